/*
 * Lists orders as rows, each with a collapsible list of its items inside. onBindViewHolder fills
 * the header fields and gives each row its own layout manager. When an order has items, the row
 * also gets a new OrderItemsAdapter, which reports item taps back through this adapter's
 * BidListener method, and that method shows a toast. Tapping the header or the detail text shows
 * or hides the item list, and tapping the arrow hands the order to the listener. bindOrder runs
 * last and writes the amount fields.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.Order;
import com.mconsumer.app.models.OrderItem;
import com.mconsumer.app.premiumshipping.R;

import java.util.List;

import listeners.BidListener;
import listeners.OrderActionListener2;
import session.AppSession;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.OrderViewHolder> implements BidListener {

    private final List<Order> orders;
    private Context context;
    private OrderActionListener2 listener;
    private int selectedPosition = -1;
    /**
     * Both hold whatever the most recent bind created, not one object per row.
     */
    private LinearLayoutManager layoutManager;
    private OrderItemsAdapter itemAdapter;

    public OrderAdapter(Context context, List<Order> orders) {
        this.orders = orders;
        this.context = context;
        // Taken from the context when it implements OrderActionListener2, and null otherwise, in
        // which case arrow taps do nothing.
        this.listener = context instanceof OrderActionListener2 ? (OrderActionListener2) context : null;
    }

    @Override
    public void onBindViewHolder(final OrderViewHolder holder, final int position) {
        final Order order = this.orders.get(position);

        holder.customerNameView.setText(order.getCustomer().getName());
        holder.orderNoView.setText(String.valueOf(order.getIdOrMId()));
        // This is overwritten by bindOrder at the end of this method, which adds the " AED"
        // suffix.
        holder.subtotalView.setText(String.valueOf(order.getOrder_total_amount_after_tax()));

        // A LayoutManager can serve only one RecyclerView, so each bind makes a new one for the
        // row's nested list.
        layoutManager = new LinearLayoutManager(context);
        holder.itemsList.setLayoutManager(layoutManager);
        // setHasFixedSize(true) tells RecyclerView that item changes do not alter the nested
        // list's own size, so it can skip a full relayout.
        holder.itemsList.setHasFixedSize(true);
        holder.itemsList.setItemAnimator(new DefaultItemAnimator());
        // An order with no items gets no new items adapter, and a reused row drops the old one.
        if (order.getOrderItems().size() > 0) {
            // Passing this adapter as the BidListener routes nested item taps to
            // onOrderItemClicked.
            itemAdapter = new OrderItemsAdapter(order.getOrderItems(), this);
            holder.itemsList.setAdapter(itemAdapter);
        } else {
            holder.itemsList.setAdapter(null);
        }

        // Every bind starts the row collapsed.
        holder.itemsList.setVisibility(View.GONE);
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // One toggle for the header and the detail text; it reads the row's own list visibility.
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if(holder.itemsList.getVisibility() == View.VISIBLE) {
                    //closing detail layout
                    holder.itemsList.setVisibility(View.GONE);
                }else{
                    //opening detail layout
                    holder.itemsList.setVisibility(View.VISIBLE);
                }
            }
        };
        holder.headerDetailLayout.setOnClickListener(toggle);
        holder.detailView.setOnClickListener(toggle);

        holder.arrowIcon.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    if (listener != null) {
                                                        // Hands over the order with action code 0; the
                                                        // meaning of the code is up to the listener.
                                                        listener.onOrderAction(order, 0);
                                                    }
                                                }
                                            }

        );

        // This runs last, so its texts replace the subtotal set above.
        holder.bindOrder(context, order);
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.routesettlement_header_item_layout, parent, false);
        return new OrderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.orders.size();
    }

    @Override
    public void onOrderItemClicked(OrderItem item) {
        // Shows a short fixed toast; the tapped item itself is not used.
        Toast.makeText(context, "OrderItemClicked", Toast.LENGTH_SHORT).show();
    }


    public class OrderViewHolder extends RecyclerView.ViewHolder {
        public TextView orderNoView;
        public TextView customerNameView;
        public TextView subtotalView;
        public TextView subValueView;
        public TextView taxView;
        public TextView dueCreditView;
        public TextView receivedView;
        public TextView paymentTypeView;
        public RecyclerView itemsList;
        public LinearLayout headerDetailLayout;
        public RelativeLayout detailLayout;
        public ImageView arrowIcon;
        public TextView detailView;

        public LinearLayout itemsContainer;
        public View rootView;

        /**
         * Every child view is looked up once here, so later binds reuse the found views.
         */
        public OrderViewHolder(View view) {
            super(view);
            rootView = view;

            orderNoView = rootView.findViewById(R.id.order_no_value);
            customerNameView = rootView.findViewById(R.id.customer_name_value);
            subtotalView = rootView.findViewById(R.id.subtotal_amout);
            subValueView = rootView.findViewById(R.id.sub_value);
            dueCreditView = rootView.findViewById(R.id.due_credit_value);
            receivedView = rootView.findViewById(R.id.received_value);
            itemsList = rootView.findViewById(R.id.order_item_list);
            detailLayout = rootView.findViewById(R.id.detail_layout);
            arrowIcon = rootView.findViewById(R.id.arrow_icon);
            itemsContainer = rootView.findViewById(R.id.item_recyler);
            paymentTypeView = rootView.findViewById(R.id.payment_type_value);
            headerDetailLayout = rootView.findViewById(R.id.ll_header_detail);
            detailView = rootView.findViewById(R.id.txt_detail);
            taxView = rootView.findViewById(R.id.tax_value);

        }

        /**
         * A null order leaves all amount fields as they were.
         */
        public void bindOrder(Context context, Order order) {
            if (order != null) {
                // subTotal = Amount including tax.
                subtotalView.setText(order.getOrder_total_amount_after_tax()+" AED");
                // The plain amount and the tax are written as bare numbers with no suffix, unlike
                // the subtotal.
                subValueView.setText(order.getOrder_total_amount_after_tax()+"");
                taxView.setText(order.getOrder_total_amount_tax()+"");
                // Due credit is the after-discount total, parsed from text, minus the received
                // payment, so "150.0" and 50.0 give "100.0". Double.parseDouble throws
                // NumberFormatException for non-numeric text and NullPointerException for null.
                dueCreditView.setText(Double.parseDouble(order.getOrder_total_after_discount()) - order.getReceivedPayment() + "");
                receivedView.setText(order.getReceivedPayment() + "");
                // The payment-type text is formatted by AppSession rather than shown as stored.
                paymentTypeView.setText(AppSession.formatPaymentType(order.getPayment_type()));

            }
        }
    }
}
