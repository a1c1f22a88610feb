/*
 * Drives three merchant list adapters on a Robolectric activity and checks what their rows show
 * and how taps move the highlight. Each test parses merchant JSON through Screens.json, puts the
 * adapter on a RecyclerView with Screens.show, reads rows with Screens.row and taps the card
 * inside a row. The adapters keep their selected position in static fields that every test shares,
 * so noSelection resets them before each test. Listener calls are collected in reports as strings,
 * so one equality check covers a whole test. Image tests point rows at a local ImageServer and
 * install a green drawable as the application icon, so the fallback image can be recognised.
 */
package app.adapters;

import static app.adapters.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.MerchantFilterTypes;
import com.mconsumer.app.models.MerchantSortFilter;
import com.mconsumer.app.models.MerchantTypes;
import com.mconsumer.app.premiumshipping.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MerchantAdaptersTest {
    /**
     * Two entries in the server's shape; the first name is also the key of the translated label in
     * filterChipsShowLabelsAndSecondTapUnchecks.
     */
    private static final String MERCHANTS = "[{'merchant_name': 'Restaurants', 'image_url': ''}, {'merchant_name': 'Corner Cafe', 'image_url': 'cafe.png'}]";
    private final Activity activity = activity();
    /**
     * buttonsBackgroundColour is the only colour asserted: MerchantAdapter paints its selected
     * card with it, and MerchantFilterAdapter2 paints its unselected rows with it.
     */
    private final Company company = json("{'buttonsBackgroundColour': '#1565C0', 'primaryTextColour': '#212121',"
            + " 'secondaryTextColour': '#424242', 'colorPrimary': '#6A1B9A'}", Company.class);
    /**
     * Each listener appends one string per call, so a test can compare the whole sequence of calls
     * at once.
     */
    private final List<String> reports = new ArrayList<>();

    @Before
    public void noSelection() {
        // MerchantAdapter starts with its first row selected, while the two filter adapters start
        // with nothing checked; without this reset, taps in one test would carry into the next
        // through the static fields.
        MerchantAdapter.selectedPosition = 0;
        MerchantFilterAdapter.selectedPosition = -1;
        MerchantFilterAdapter2.selectedPosition = -1;
    }

    /**
     * Reads the colour of the card that wraps the label; only the default state of its colour list
     * is compared.
     */
    private static int cardColour(View row) {
        return ((CardView) row.findViewById(R.id.cv_txt_label)).getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Taps the card inside the row, then idles the main looper so anything the click posts has run
     * before the next assertion.
     */
    private void tap(RecyclerView recycler, int position) {
        row(recycler, position).findViewById(R.id.cv_txt_label).performClick();
        idle();
    }

    @Test
    public void merchantCardsShowImagesAndTapSelectsInCompanyColour() throws Exception {
        // try-with-resources releases any held request and stops the server even when an assertion
        // fails.
        try (ImageServer images = new ImageServer()) {
            List<MerchantTypes> merchants = json("[{'merchant_name': 'Grocery', 'image_url': '" + images.url("grocery.png") + "'},"
                    + "{'merchant_name': 'Pharmacy'}]", new TypeToken<List<MerchantTypes>>() {});
            // A distinct drawable instance lets assertSame prove that a row shows exactly the
            // application icon and not another placeholder.
            Drawable appIcon = new ColorDrawable(Color.GREEN);
            shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), appIcon);
            MerchantAdapter adapter = new MerchantAdapter(activity, merchants, company,
                    (merchant, position) -> reports.add(merchant.getMerchant_name() + "/" + position));
            RecyclerView recycler = show(activity, adapter);

            assertEquals("Grocery", text(row(recycler, 0), R.id.text_category_name));
            // The first card's image url points at the local server, so a recorded request proves
            // the adapter started loading it.
            assertTrue(images.asked("grocery.png"));
            // Pharmacy has no image_url, and the test expects the application icon in its place.
            assertSame(appIcon, ((ImageView) row(recycler, 1).findViewById(R.id.category_image)).getDrawable());
            // Row 0 is selected because of the reset, so it shows the button colour before any
            // tap.
            assertEquals(Color.parseColor("#1565C0"), cardColour(row(recycler, 0)));

            tap(recycler, 1);
            assertEquals(List.of("Pharmacy/1"), reports);
            // The full rebind makes the colour checks reflect the stored selection, whether or not
            // the adapter refreshes rows on its own.
            adapter.notifyDataSetChanged();
            idle();
            assertEquals(Color.parseColor("#1565C0"), cardColour(row(recycler, 1)));
            // Only one card is highlighted at a time: the old selection at position 0 goes back to
            // white.
            assertEquals(Color.WHITE, cardColour(row(recycler, 0)));
        }
    }

    @Test
    public void reusedCardsKeepAppIconWhenOldImageLoadEnds() throws Exception {
        try (ImageServer images = new ImageServer()) {
            // %s takes a different image url for each adapter, so the second check waits for its
            // own request and not for the first one's.
            String merchants = "[{'merchant_name': 'Grocery', 'image_url': '%s'}, {'merchant_name': 'Pharmacy'}]";
            Drawable appIcon = new ColorDrawable(Color.GREEN);
            shadowOf(activity.getPackageManager()).setApplicationIcon(activity.getPackageName(), appIcon);
            List<MerchantTypes> types = json(String.format(merchants, images.url("a.png")), new TypeToken<List<MerchantTypes>>() {});
            // Row 0 is rebound to the item without an image while its old load is still held; once
            // that load ends, the card must still show the application icon.
            View card = rowAfterLateImage(activity, images, "a.png", new MerchantAdapter(activity, types, company, null), types, R.id.category_image);
            assertSame(appIcon, ((ImageView) card.findViewById(R.id.category_image)).getDrawable());
            List<MerchantFilterTypes> chips = json(String.format(merchants, images.url("b.png")), new TypeToken<List<MerchantFilterTypes>>() {});
            // MerchantFilterAdapter is checked the same way with its own item type; its listener
            // and labels are null because neither is used here.
            card = rowAfterLateImage(activity, images, "b.png", new MerchantFilterAdapter(activity, chips, company, null, null), chips, R.id.category_image);
            assertSame(appIcon, ((ImageView) card.findViewById(R.id.category_image)).getDrawable());
        }
    }

    @Test
    public void filterChipsShowLabelsAndSecondTapUnchecks() {
        List<MerchantFilterTypes> filters = json(MERCHANTS, new TypeToken<List<MerchantFilterTypes>>() {});
        // The label key matches only the first merchant name, so the first row is translated and
        // the second keeps its own name.
        ArrayList<LanguageLabels> labels = json("[{'key': 'Restaurants', 'text': 'Restaurantes'}]",
                new TypeToken<ArrayList<LanguageLabels>>() {});
        RecyclerView recycler = show(activity, new MerchantFilterAdapter(activity, filters, company,
                (filter, checked, position) -> reports.add(filter.getMerchant_name() + "/" + checked + "/" + position), labels));

        assertEquals("Restaurantes", text(row(recycler, 0), R.id.text_category_name));
        assertEquals("Corner Cafe", text(row(recycler, 1), R.id.text_category_name));
        // Before any tap every chip is white, because MerchantFilterAdapter.selectedPosition
        // starts at -1.
        assertEquals(Color.WHITE, cardColour(row(recycler, 0)));

        // Checking a chip paints its card with the accept colour and turns its label white.
        tap(recycler, 0);
        assertEquals(activity.getColor(R.color.accept), cardColour(row(recycler, 0)));
        assertEquals(Color.WHITE, ((TextView) row(recycler, 0).findViewById(R.id.text_category_name)).getCurrentTextColor());
        // Checking a second chip unchecks the first, so at most one chip is checked at a time.
        tap(recycler, 1);
        assertEquals(Color.WHITE, cardColour(row(recycler, 0)));
        // A second tap on the checked chip unchecks it, and the listener receives false.
        tap(recycler, 1);
        assertEquals(Color.WHITE, cardColour(row(recycler, 1)));
        assertEquals(List.of("Restaurants/true/0", "Corner Cafe/true/1", "Corner Cafe/false/1"), reports);
    }

    @Test
    public void sortFilterRowsToggleOnSecondTap() {
        List<MerchantSortFilter> sorts = json("[{'merchant_name': 'Nearest'}, {'merchant_name': 'Top rated'}]",
                new TypeToken<List<MerchantSortFilter>>() {});
        RecyclerView recycler = show(activity, new MerchantFilterAdapter2(activity, sorts, company,
                (merchant, selected, position) -> reports.add(merchant.getMerchant_name() + "/" + selected + "/" + position)));

        // Unlike the merchant cards, unselected sort rows show the company button colour, and the
        // selected row shows the accept colour.
        assertEquals("Top rated", text(row(recycler, 1), R.id.text_category_name));
        assertEquals(Color.parseColor("#1565C0"), cardColour(row(recycler, 1)));
        tap(recycler, 1);
        assertEquals(activity.getColor(R.color.accept), cardColour(row(recycler, 1)));
        // A second tap on the same row clears the selection, which the listener sees as
        // selected=false.
        tap(recycler, 1);
        assertEquals(Color.parseColor("#1565C0"), cardColour(row(recycler, 1)));
        assertEquals(List.of("Top rated/true/1", "Top rated/false/1"), reports);
    }
}
