/*
 * Binds a list of OrderItem to rows inflated from order_item_row. onCreateViewHolder inflates a
 * row and looks up its name and amount views once per holder, and onBindViewHolder fills them for
 * each position. Heading rows show getHeadingName and item rows show the product name; both show
 * getAfterTax through AppSession.formatAmount. The list, the listener and the optional company are
 * fixed at construction and read on every bind.
 */
package app.adapters;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.OrderItem;
import com.mconsumer.app.premiumshipping.R;

import java.util.List;

import listeners.BidListener;
import session.AppSession;

/**
 * An order's items, one row each with the product name and amount; a heading row shows its
 * heading name in bold instead. A row tap reaches the BidListener where one is given.
 */
public class OrderItemsAdapter extends RecyclerView.Adapter<OrderItemsAdapter.ItemViewHolder> {

    /**
     * Read live, so it must stay in step with what the RecyclerView was last told about its size
     * and contents.
     */
    private final List<OrderItem> items;
    private final BidListener listener;
    private final Company company;

    public OrderItemsAdapter(List<OrderItem> items, BidListener listener) {
        // Public entry with no company, so rows keep the layout's own text colours.
        this(items, listener, null);
    }

    /**
     * With a company, headings take its primary text colour and items its secondary one.
     */
    protected OrderItemsAdapter(List<OrderItem> items, BidListener listener, Company company) {
        this.items = items;
        this.listener = listener;
        this.company = company;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView amountView;

        public ItemViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tv_item_name);
            amountView = view.findViewById(R.id.tv_item_amount);
        }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_item_row, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final OrderItem item = items.get(position);
        // A heading row never reads its product, so only item rows need a non-null product.
        holder.nameView.setText(item.isHeading() ? item.getHeadingName() : item.getProduct().getName());
        // Set on every bind, not only for headings, because a recycled holder may still carry bold
        // text from a heading row.
        holder.nameView.setTypeface(null, item.isHeading() ? Typeface.BOLD : Typeface.NORMAL);
        holder.amountView.setText(AppSession.formatAmount(item.getAfterTax()));

        if (company != null) {
            String colour = item.isHeading() ? company.getPrimaryTextColour() : company.getSecondaryTextColour();
            // An empty string leaves the text colours unchanged; any other string must be one
            // Color.parseColor accepts, or the bind throws.
            if (colour.length() > 0) {
                int textColour = Color.parseColor(colour);
                holder.nameView.setTextColor(textColour);
                holder.amountView.setTextColor(textColour);
            }
        }

        // A new listener on each bind captures this position's item and replaces the one a
        // recycled holder had.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onOrderItemClicked(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
