/*
 * Receives the OrderItem of a tapped row from OrderItemsAdapter, heading rows included.
 */
package listeners;

import com.mconsumer.app.models.OrderItem;

public interface BidListener {
	void onOrderItemClicked(OrderItem item);
}
