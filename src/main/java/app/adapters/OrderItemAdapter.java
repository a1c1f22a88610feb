/*
 * Shows the given items through OrderItemsAdapter, which receives only the list, the listener and
 * the company; rows take the company's colours when one is given, and taps go to the listener.
 */
package app.adapters;

import android.content.Context;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.OrderItem;

import java.util.ArrayList;
import java.util.List;

import listeners.BidListener;

/**
 * The items of an order that is not a deal, coloured from the company.
 */
public class OrderItemAdapter extends OrderItemsAdapter {

    /**
     * flag, mode and labels are taken as the caller passes them; no row depends on them.
     */
    public OrderItemAdapter(Context context, List<OrderItem> items, BidListener listener, boolean flag,
                            Company company, int mode, ArrayList<LanguageLabels> labels) {
        super(items, listener, company);
    }
}
