package app.adapters;

import static app.adapters.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mconsumer.app.models.MerchantFilterTypes;
import com.mconsumer.app.models.MerchantSortFilter;
import com.mconsumer.app.models.MerchantTypes;
import com.mconsumer.app.models.Product;
import com.mconsumer.app.premiumshipping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class NameFiltersTest {
    private static final String MERCHANTS = "[{'merchant_name': 'Grocery'}, {'merchant_name': 'Corner Cafe'}, {'merchant_name': 'Cafeteria'}]";
    private static final String PRODUCTS = "[{'name': 'Grocery'}, {'name': 'Corner Cafe'}, {'name': 'Cafeteria'}]";
    private final Activity activity = activity();

    /** A query matches names that hold it in any case; an empty query shows every row again. */
    private <A extends RecyclerView.Adapter<?> & Filterable> void assertFilters(A adapter, int nameId) throws Exception {
        RecyclerView recycler = show(activity, adapter);
        filter(adapter, "CAFE");
        assertEquals(2, adapter.getItemCount());
        assertEquals("Corner Cafe", text(row(recycler, 0), nameId));
        assertEquals("Cafeteria", text(row(recycler, 1), nameId));
        filter(adapter, "teria");
        assertEquals(1, adapter.getItemCount());
        filter(adapter, "");
        assertEquals(3, adapter.getItemCount());
        assertEquals("Grocery", text(row(recycler, 0), nameId));
    }

    @Test
    public void nameFiltersIgnoreCaseAndEmptyQueryShowsAll() throws Exception {
        assertFilters(new MerchantAdapter(activity, json(MERCHANTS, new TypeToken<ArrayList<MerchantTypes>>() {}), null, null),
                R.id.text_category_name);
        assertFilters(new MerchantFilterAdapter(activity, json(MERCHANTS, new TypeToken<ArrayList<MerchantFilterTypes>>() {}), null, null, null),
                R.id.text_category_name);
        assertFilters(new MerchantFilterAdapter2(activity, json(MERCHANTS, new TypeToken<ArrayList<MerchantSortFilter>>() {}), null, null),
                R.id.text_category_name);
        assertFilters(new ProductAdapter(activity, json(PRODUCTS, new TypeToken<ArrayList<Product>>() {}), null, null),
                R.id.tv_product_name);
    }
}
