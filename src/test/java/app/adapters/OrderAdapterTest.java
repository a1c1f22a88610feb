/*
 * Checks the settlement order list: the header fields derived from each order, the nested item
 * list that a header tap opens and a detail tap closes, and the arrow that reports to the hosting
 * screen. The adapter is given only the activity, so SettlementScreen implements
 * OrderActionListener2 and records each call for the test to inspect. A last step binds one holder
 * to two orders to check that the nested list does not carry items over.
 */
package app.adapters;

import static app.adapters.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mconsumer.app.models.Order;
import com.mconsumer.app.premiumshipping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import listeners.OrderActionListener2;

@RunWith(RobolectricTestRunner.class)
public class OrderAdapterTest {

    /** A settlement screen, which takes the arrow's actions itself. */
    public static class SettlementScreen extends Activity implements OrderActionListener2 {
        /**
         * Each entry pairs the order object with the action number, in call order.
         */
        final List<Object[]> actions = new ArrayList<>();

        @Override
        public void onOrderAction(Order order, int action) {
            actions.add(new Object[]{order, action});
        }
    }

    @Test
    public void headerShowsTotalsTapShowsItemsAndArrowReportsToScreen() {
        // Built through Robolectric so the adapter gets a real, set-up activity that is also its
        // listener.
        SettlementScreen screen = Robolectric.buildActivity(SettlementScreen.class).setup().get();
        List<Order> orders = json("[{'id': 7, 'm_id': 'M-1007', 'customer': {'name': 'Sara'},"
                + " 'order_total_amount_after_tax': '157.50', 'order_total_amount_tax': '7.50',"
                + " 'order_total_after_discount': '150.00', 'receivedPayment': 40, 'payment_type': 'cash_on_delivery',"
                + " 'orderItems': [{'product': {'name': 'Water'}, 'afterTax': 2.5}, {'product': {'name': 'Bread'}, 'afterTax': 4}]},"
                + " {'id': 8, 'customer': {'name': 'Omar'}, 'order_total_amount_after_tax': '20', 'order_total_after_discount': '20',"
                + " 'receivedPayment': 20, 'orderItems': []}]", new TypeToken<List<Order>>() {});
        OrderAdapter adapter = new OrderAdapter(screen, orders);
        RecyclerView recycler = show(screen, adapter);

        View row = row(recycler, 0);
        assertEquals("Sara", text(row, R.id.customer_name_value));
        assertEquals("M-1007", text(row, R.id.order_no_value));
        // The subtotal shows the after-tax total as given, with AED appended.
        assertEquals("157.50 AED", text(row, R.id.subtotal_amout));
        assertEquals("157.50", text(row, R.id.sub_value));
        assertEquals("7.50", text(row, R.id.tax_value));
        // Due credit is expected to be the after-discount total minus the received payment: 150.00
        // - 40 = 110.0.
        assertEquals("110.0", text(row, R.id.due_credit_value));
        assertEquals("40.0", text(row, R.id.received_value));
        // A snake-case payment_type is shown as capitalised words.
        assertEquals("Cash On Delivery", text(row, R.id.payment_type_value));
        // Without m_id, the order number falls back to the id.
        assertEquals("8", text(row(recycler, 1), R.id.order_no_value));
        // 20 - 20 leaves 0.0 due.
        assertEquals("0.0", text(row(recycler, 1), R.id.due_credit_value));

        row = row(recycler, 0);
        RecyclerView items = row.findViewById(R.id.order_item_list);
        assertEquals(View.GONE, items.getVisibility());
        click(row, R.id.ll_header_detail);
        assertEquals(View.VISIBLE, items.getVisibility());
        assertEquals("Bread", text(items.findViewHolderForAdapterPosition(1).itemView, R.id.tv_item_name));
        // Tapping an item row raises a toast with a fixed text.
        items.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("OrderItemClicked", ShadowToast.getTextOfLatestToast());
        click(row, R.id.txt_detail);
        assertEquals(View.GONE, items.getVisibility());

        // The arrow passes the very Order from the list, compared by identity, with action 0.
        click(row, R.id.arrow_icon);
        assertEquals(1, screen.actions.size());
        assertSame(orders.get(0), screen.actions.get(0)[0]);
        assertEquals(0, screen.actions.get(0)[1]);

        // One holder is bound first to the order with two items and then to the one with none; it
        // must not keep the old items, and a missing nested adapter counts as empty.
        RecyclerView.Adapter<?> reusedItems = ((RecyclerView) reused(recycler, adapter, 0, 1).findViewById(R.id.order_item_list)).getAdapter();
        assertTrue(reusedItems == null || reusedItems.getItemCount() == 0);
    }
}
