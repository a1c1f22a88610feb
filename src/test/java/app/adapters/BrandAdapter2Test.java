/*
 * Robolectric tests for BrandAdapter2. Each test shows brands parsed from JSON in a RecyclerView
 * and records every selection the adapter reports. Image addresses come from an ImageServer whose
 * recorded paths reveal which URLs were requested. The cache written to the preferences is what
 * decides which image URLs the rows request. The static selectedPosition is reset before each test
 * because it outlives adapter instances.
 */
package app.adapters;

import static app.adapters.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mconsumer.app.models.Brand;
import com.mconsumer.app.premiumshipping.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import helpers.ActivityHelper;
import utils.ThemeColors;

@RunWith(RobolectricTestRunner.class)
public class BrandAdapter2Test {
    /**
     * JUnit builds a new instance for each test, so each test gets a fresh activity and an empty
     * selections list.
     */
    private final Activity activity = activity();
    private final List<Object[]> selections = new ArrayList<>();

    @Before
    public void noSelection() {
        // Static state: without this reset, a selection made in one test would still highlight a
        // row in the next.
        BrandAdapter2.selectedPosition = -1;
    }

    private List<Brand> brands(String json) {
        return json(json, new TypeToken<List<Brand>>() {});
    }

    private void cache(String json) {
        // commit writes synchronously, so the cache is in place before the adapter is shown.
        activity.getSharedPreferences(ActivityHelper.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(ActivityHelper.KEY_CACHED_BRANDS, json).commit();
    }

    private RecyclerView showBrands(List<Brand> brands) {
        // The lambda stores brand and position as a pair, for the later identity and index checks.
        return show(activity, new BrandAdapter2(brands, (brand, position) -> selections.add(new Object[]{brand, position})));
    }

    @Test
    public void showsBrandsWithCachedImageAndMovesHighlightOnTap() throws Exception {
        try (ImageServer images = new ImageServer()) {
            // Gson's default lenient parsing accepts the single-quoted JSON used throughout.
            cache("[{'id': 9, 'name': 'Cached', 'image_url': '" + images.url("cached.png") + "'}]");
            List<Brand> brands = brands("[{'id': 1, 'name': 'Acme', 'image_url': '" + images.url("acme.png") + "'},"
                    + "{'id': 2, 'name': 'Zenith', 'image_url': '" + images.url("zenith.png") + "'}]");
            RecyclerView recycler = showBrands(brands);

            View first = row(recycler, 0);
            assertEquals("Acme", text(first, R.id.tv_product_name));
            assertEquals("Zenith", text(row(recycler, 1), R.id.tv_product_name));
            // Checks only that some typeface is set, not which one.
            assertNotNull(((TextView) first.findViewById(R.id.tv_product_name)).getTypeface());
            assertEquals(ThemeColors.getAccentColor(),
                    ((CardView) first.findViewById(R.id.cv)).getCardBackgroundColor().getDefaultColor());
            assertEquals(R.drawable.gray_rect_stroke, shadowOf(first.getBackground()).getCreatedFromResId());
            // The single cached URL is fetched for the first row in place of the brand's own
            // acme.png, and zenith.png is not requested either.
            assertTrue(images.asked("cached.png"));
            assertFalse(images.paths.contains("/acme.png"));
            assertFalse(images.paths.contains("/zenith.png"));

            // Tapping row 1 must report that very brand object and index 1 exactly once, then move
            // the dark stroke to row 1 and leave row 0 light. Rows are looked up again because a
            // rebind may give them new views.
            row(recycler, 1).performClick();
            idle();
            assertEquals(1, selections.size());
            assertSame(brands.get(1), selections.get(0)[0]);
            assertEquals(1, selections.get(0)[1]);
            assertEquals(R.drawable.gray_rect_stroke_dark, shadowOf(row(recycler, 1).getBackground()).getCreatedFromResId());
            assertEquals(R.drawable.gray_rect_stroke, shadowOf(row(recycler, 0).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void emptyCacheLoadsOwnImagesAndLargerCacheIsReadByPosition() throws Exception {
        try (ImageServer images = new ImageServer()) {
            // With nothing cached, the brand's own URL is fetched.
            showBrands(brands("[{'id': 1, 'name': 'Acme', 'image_url': '" + images.url("acme.png") + "'}]"));
            assertTrue(images.asked("acme.png"));

            // Two cached brands without names; only their image URLs matter here.
            cache("[{'id': 8, 'image_url': '" + images.url("c0.png") + "'}, {'id': 9, 'image_url': '" + images.url("c1.png") + "'}]");
            RecyclerView recycler = showBrands(brands("[{'id': 1, 'name': 'Acme', 'image_url': '" + images.url("a.png") + "'},"
                    + "{'id': 2, 'name': 'Zenith', 'image_url': '" + images.url("z.png") + "'},"
                    + "{'id': 3, 'name': 'Nova', 'image_url': '" + images.url("n.png") + "'}]"));
            // Positions 0 and 1 take c0 and c1 in order, so a.png is not fetched. Position 2 has
            // no cached entry, so it fetches its own n.png and still shows its own name.
            assertTrue(images.asked("c0.png"));
            assertTrue(images.asked("c1.png"));
            assertFalse(images.paths.contains("/a.png"));
            assertEquals("Nova", text(row(recycler, 2), R.id.tv_product_name));
            assertTrue(images.asked("n.png"));
        }
    }

    @Test
    public void noBrandsShowNoRows() {
        // A null list must give no rows rather than fail, just like an empty one.
        assertEquals(0, showBrands(null).getChildCount());
        assertEquals(0, showBrands(new ArrayList<>()).getChildCount());
    }
}
