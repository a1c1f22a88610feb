/*
 * Shows the given order items through OrderItemsAdapter with the company's colours and a null
 * listener, so tapping a row does nothing; the context is not kept.
 */
package app.adapters;

import android.content.Context;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.OrderItem;

import java.util.List;

/**
 * A deal order's rows: each deal's heading (name and amount) followed by its items, coloured from
 * the company.
 */
public class DealItemAdapter extends OrderItemsAdapter {

    public DealItemAdapter(Context context, List<OrderItem> items, Company company) {
        super(items, null, company);
    }
}
