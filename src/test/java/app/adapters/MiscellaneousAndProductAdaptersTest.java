/*
 * Checks the extra-items list and the product list: the row text, the state each tap reports, the
 * tint that marks the selected product, and which image a product row falls back to. Rows come
 * from Screens.show and Screens.row over models parsed from JSON. ProductAdapter keeps its
 * selection in a static field that is reset before each test. The AppSession flags read by the
 * image fallback are also static, so they are put back after each test.
 */
package app.adapters;

import static app.adapters.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mconsumer.app.models.Miscellaneous;
import com.mconsumer.app.models.Product;
import com.mconsumer.app.premiumshipping.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import session.AppSession;

@RunWith(RobolectricTestRunner.class)
public class MiscellaneousAndProductAdaptersTest {
    private final Activity activity = activity();
    private final List<String> reports = new ArrayList<>();

    @Before
    public void noSelection() {
        // Nothing is selected at the start, so every product row begins with the grey tint.
        ProductAdapter.selectedPosition = -1;
    }

    @After
    public void defaultSettings() {
        // Restored after every test because missingAppIconFallsBackToSettingsImage turns both
        // flags on, and later tests in the same process would otherwise see them.
        AppSession.iconOverrideEnabled = false;
        AppSession.defaultImagePreferred = false;
    }

    @Test
    public void miscellaneousRowsShowNameWithPriceAndEachTapToggles() {
        List<Miscellaneous> items = json("[{'name': 'Gift wrap', 'price': '5.00'}, {'name': 'Card', 'price': '2.50'}]",
                new TypeToken<List<Miscellaneous>>() {});
        RecyclerView recycler = show(activity, new MiscellaneousAdapter(activity, items,
                (item, state) -> reports.add(item.getName() + "/" + state)));

        View row = row(recycler, 0);
        assertEquals("Gift wrap (5.00)", text(row, R.id.txt_name));
        // Three taps on one row report states 1, 2 and then 1 again, so each tap flips that item
        // between two states. The last tap, on row 1, shows that each item keeps its own state.
        row.performClick();
        row.performClick();
        row.performClick();
        row(recycler, 1).performClick();
        assertEquals(List.of("Gift wrap/1", "Gift wrap/2", "Gift wrap/1", "Card/1"), reports);
    }

    /**
     * Reads the colour of the PorterDuff filter on the selection icon; the cast fails if the
     * adapter has set no colour filter.
     */
    private int tint(RecyclerView recycler, int position) {
        return ((PorterDuffColorFilter) ((ImageView) row(recycler, position).findViewById(R.id.img_selection)).getColorFilter()).getColor();
    }

    @Test
    public void productRowsShowNameAndCategoryAndTapSelects() {
        // Bread has no category, so its description is expected to be empty.
        List<Product> products = json("[{'name': 'Water 1L', 'category': {'name': 'Drinks'}}, {'name': 'Bread'}]",
                new TypeToken<List<Product>>() {});
        ProductAdapter adapter = new ProductAdapter(activity, products, null,
                (product, position) -> reports.add(product.getName() + "/" + position));
        RecyclerView recycler = show(activity, adapter);

        assertEquals("Water 1L", text(row(recycler, 0), R.id.tv_product_name));
        assertEquals("Drinks", text(row(recycler, 0), R.id.tv_product_description));
        assertEquals("", text(row(recycler, 1), R.id.tv_product_description));
        // Unselected rows carry the grey tint in SRC_IN mode.
        assertEquals(new PorterDuffColorFilter(activity.getColor(R.color.colorGrey500), PorterDuff.Mode.SRC_IN),
                ((ImageView) row(recycler, 0).findViewById(R.id.img_selection)).getColorFilter());

        // The whole row takes the click here; no inner view is tapped as with the merchant cards.
        row(recycler, 1).performClick();
        assertEquals(List.of("Bread/1"), reports);
        // After a full rebind, the selected row shows the accept tint and the other row returns to
        // grey.
        adapter.notifyDataSetChanged();
        idle();
        assertEquals(activity.getColor(R.color.accept), tint(recycler, 1));
        assertEquals(activity.getColor(R.color.colorGrey500), tint(recycler, 0));
    }

    @Test
    public void reusedProductRowDropsOldCategoryAndLateImage() throws Exception {
        try (ImageServer images = new ImageServer()) {
            List<Product> products = json("[{'name': 'Water 1L', 'category': {'name': 'Drinks'}, 'image_url': '" + images.url("water.png")
                    + "'}, {'name': 'Bread'}]", new TypeToken<List<Product>>() {});
            Drawable appIcon = new ColorDrawable(Color.GREEN);
            shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), appIcon);
            // Row 0 starts loading water.png from the held server, is rebound to Bread, and is
            // checked after the late load ends.
            View row = rowAfterLateImage(activity, images, "water.png", new ProductAdapter(activity, products, null, null),
                    products, R.id.iv_product_image);
            // The category text from the first binding must be cleared when the holder shows an
            // item that has no category.
            assertEquals("", text(row, R.id.tv_product_description));
            assertSame(appIcon, ((ImageView) row.findViewById(R.id.iv_product_image)).getDrawable());
        }
    }

    @Test
    public void missingAppIconFallsBackToSettingsImage() {
        List<Product> products = json("[{'name': 'Water 1L', 'image_url': 'water.png'}]", new TypeToken<List<Product>>() {});
        // With the override on and no application icon installed in this test, the row is expected
        // to show the default_whoosh_icon drawable.
        AppSession.iconOverrideEnabled = true;
        RecyclerView recycler = show(activity, new ProductAdapter(activity, products, null, null));
        ImageView image = row(recycler, 0).findViewById(R.id.iv_product_image);
        assertEquals(R.drawable.default_whoosh_icon, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Preferring the default image switches the same row to default_image once it is bound
        // again.
        AppSession.defaultImagePreferred = true;
        // notifyItemChanged rebinds only row 0, and idling runs that rebind before the drawable is
        // read again.
        recycler.getAdapter().notifyItemChanged(0);
        idle();
        image = row(recycler, 0).findViewById(R.id.iv_product_image);
        assertEquals(R.drawable.default_image, shadowOf(image.getDrawable()).getCreatedFromResId());
    }
}
