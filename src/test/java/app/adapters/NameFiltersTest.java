/*
 * Runs one scenario against the four filterable adapters: select a row, filter by part of the
 * name, then check which rows remain and which one stays highlighted. Every adapter gets the same
 * three names. The test taps 'Corner Cafe' first, so when a filter moves it to position 0, the
 * highlight check shows that the selection follows the item and not the position.
 * Screens.filterUnpublished lets the test look at the adapter between the background filtering and
 * the publish on the main thread. The static selected positions are reset before each test.
 */
package app.adapters;

import static app.adapters.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.Filterable;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.MerchantFilterTypes;
import com.mconsumer.app.models.MerchantSortFilter;
import com.mconsumer.app.models.MerchantTypes;
import com.mconsumer.app.models.Product;
import com.mconsumer.app.premiumshipping.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class NameFiltersTest {
    /**
     * Two of the three names contain 'cafe' in different letter case, and only one contains
     * 'teria'.
     */
    private static final String MERCHANTS = "[{'merchant_name': 'Grocery'}, {'merchant_name': 'Corner Cafe'}, {'merchant_name': 'Cafeteria'}]";
    private static final String PRODUCTS = "[{'name': 'Grocery'}, {'name': 'Corner Cafe'}, {'name': 'Cafeteria'}]";
    private final Activity activity = activity();
    private final Company company = json("{'buttonsBackgroundColour': '#1565C0', 'primaryTextColour': '',"
            + " 'secondaryTextColour': '', 'colorPrimary': ''}", Company.class);
    /**
     * Filter chips, sort rows and selected products all use this colour as their highlight.
     */
    private final int accept = activity.getColor(R.color.accept);
    /**
     * Merchant-style adapters are tapped on the card; ProductAdapter rows are tapped on the row
     * itself, as the last call passes View::performClick.
     */
    private static final Consumer<View> TAP_CARD = row -> row.findViewById(R.id.cv_txt_label).performClick();

    @Before
    public void noSelection() {
        MerchantAdapter.selectedPosition = 0;
        MerchantFilterAdapter.selectedPosition = -1;
        MerchantFilterAdapter2.selectedPosition = -1;
        ProductAdapter.selectedPosition = -1;
    }

    private static int cardColour(View row) {
        return ((CardView) row.findViewById(R.id.cv_txt_label)).getCardBackgroundColor().getDefaultColor();
    }

    /**
     * After 'Corner Cafe' is tapped, a query matches names that hold it in any case; the rows change
     * only when the result reaches the main thread, and the highlight stays on 'Corner Cafe'. An
     * empty query shows every row again.
     */
    private <A extends RecyclerView.Adapter<?> & Filterable> void assertFilters(A adapter, int nameId, Consumer<View> tap,
            Predicate<View> highlighted) throws Exception {
        RecyclerView recycler = show(activity, adapter);
        // Before any filtering, 'Corner Cafe' sits at position 1; the idle lets the tap's effects
        // run first.
        tap.accept(row(recycler, 1));
        idle();
        filterUnpublished(adapter, "CAFE");
        assertEquals(3, adapter.getItemCount());
        idle();
        assertEquals(2, adapter.getItemCount());
        assertEquals("Corner Cafe", text(row(recycler, 0), nameId));
        assertEquals("Cafeteria", text(row(recycler, 1), nameId));
        // 'Corner Cafe' now sits at position 0 and is still highlighted, while 'Cafeteria' at
        // position 1, the old selected position, is not.
        assertTrue(highlighted.test(row(recycler, 0)));
        assertFalse(highlighted.test(row(recycler, 1)));
        filter(adapter, "teria");
        assertEquals(1, adapter.getItemCount());
        // The empty query restores the original order, with the first name back at position 0.
        filter(adapter, "");
        assertEquals(3, adapter.getItemCount());
        assertEquals("Grocery", text(row(recycler, 0), nameId));
    }

    @Test
    public void nameFiltersIgnoreCaseKeepTheTappedRowAndEmptyQueryShowsAll() throws Exception {
        // MerchantAdapter highlights with the company button colour and the other adapters with
        // accept; each predicate reads the view its adapter uses for the highlight.
        assertFilters(new MerchantAdapter(activity, Arrays.asList(json(MERCHANTS, MerchantTypes[].class)), company,
                (merchant, position) -> {}), R.id.text_category_name, TAP_CARD, row -> cardColour(row) == Color.parseColor("#1565C0"));
        assertFilters(new MerchantFilterAdapter(activity, Arrays.asList(json(MERCHANTS, MerchantFilterTypes[].class)), company,
                (filter, checked, position) -> {}, null), R.id.text_category_name, TAP_CARD, row -> cardColour(row) == accept);
        assertFilters(new MerchantFilterAdapter2(activity, Arrays.asList(json(MERCHANTS, MerchantSortFilter[].class)), company,
                (merchant, selected, position) -> {}), R.id.text_category_name, TAP_CARD, row -> cardColour(row) == accept);
        // For ProductAdapter the check reads the tint of the selection icon instead of a card
        // colour.
        assertFilters(new ProductAdapter(activity, Arrays.asList(json(PRODUCTS, Product[].class)), company, (product, position) -> {}),
                R.id.tv_product_name, View::performClick, row -> ((PorterDuffColorFilter) ((ImageView) row
                        .findViewById(R.id.img_selection)).getColorFilter()).getColor() == accept);
    }
}
