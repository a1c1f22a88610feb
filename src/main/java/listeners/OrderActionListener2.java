/*
 * One callback carries an order and an int action code, so a single listener can handle several
 * actions.
 */
package listeners;

import com.mconsumer.app.models.Order;

/**
 * Receives an order and an action code; OrderAdapter's arrow sends action 0.
 */
public interface OrderActionListener2 {
	void onOrderAction(Order order, int action);
}
