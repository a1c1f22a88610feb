/*
 * Shows products as selectable rows with a name, a category name and an image, and narrows them by
 * a typed product name. Both lists start as the same list. The Filter matches on a worker thread,
 * and publishResults swaps the shown list and redraws. A tap stores the product's full-list index
 * in the static selectedPosition and calls the listener. Each bind tints the selection icon with
 * the accept colour for that index and grey for the rest.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.Product;
import com.mconsumer.app.premiumshipping.R;

import java.util.ArrayList;
import java.util.List;

import session.AppSession;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> implements Filterable {

    /**
     * Static and shared by every ProductAdapter; an index into the full list, so a filter keeps the
     * chosen product. -1 means no row is selected.
     */
    public static int selectedPosition = -1;
    /**
     * The full list that every filter pass searches; selectedPosition indexes it.
     */
    private List<Product> products;
    /**
     * The rows on screen; bind positions index this list.
     */
    private List<Product> filteredProducts;
    private Context context;
    /**
     * May be null, in which case taps change no selection.
     */
    private OnProductClickListener listener;
    private Company company;

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView descriptionView;
        ImageView imageView;
        /**
         * The icon whose tint marks the chosen product.
         */
        ImageView selectionView;
        View rootView;

        public ProductViewHolder(View view) {
            super(view);
            rootView = view;
            imageView = rootView.findViewById(R.id.iv_product_image);
            selectionView = rootView.findViewById(R.id.img_selection);
            nameView = rootView.findViewById(R.id.tv_product_name);
            descriptionView = rootView.findViewById(R.id.tv_product_description);
        }
    }

    public interface OnProductClickListener {
        void onProductSelected(Product product, int position);
    }


    public ProductAdapter(Context context, List<Product> products, Company company, ProductAdapter.OnProductClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.products = products;
        this.filteredProducts = products;
        this.company = company;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<Product> matches;
                // An empty query gives back the full list itself. Otherwise a lower-cased
                // substring test runs on the name, so "milk" keeps "Fresh Milk 1L".
                if (charString.isEmpty()) {
                    matches = products;
                } else {
                    List<Product> filteredList = new ArrayList<>();
                    for (Product row : products) {
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    matches = filteredList;
                }
                FilterResults filterResults = new FilterResults();
                filterResults.values = matches;
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The rows' list changes only here, on the main thread, just before the notify.
                filteredProducts = (List<Product>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }

    @Override
    public int getItemCount() {
        // Counts the shown rows, so a filter that matches nothing leaves the list empty.
        return this.filteredProducts.size();
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        final Product product = this.filteredProducts.get(position);
        holder.nameView.setText(product.getName());
        // Without a category the text is cleared, so a recycled row shows no stale category.
        if (product.getCategory() != null) {
            holder.descriptionView.setText(product.getCategory().getName());
        } else {
            holder.descriptionView.setText("");
        }

        // Null, empty or non-"http" URLs show the app icon; Glide loads the rest. A reused row's
        // pending load is cleared first, so it cannot land on the icon later.
        if (product.getImage_url() == null || product.getImage_url().isEmpty() || !product.getImage_url().contains("http")) {
            Glide.clear(holder.imageView);
            // If the app's own icon cannot be found, AppSession picks a drawable. It gives
            // default_image when the override is off or prefers it, and the other built-in
            // drawable when the override is on without that preference.
            try {
                String pkgName = context.getApplicationContext().getPackageName();
                PackageManager manager = context.getPackageManager();
                Drawable icon = manager.getApplicationIcon(pkgName);
                holder.imageView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                if (AppSession.isIconOverrideEnabled()) {
                    if (AppSession.prefersDefaultImage()) {
                        holder.imageView.setImageResource(R.drawable.default_image);
                    } else {
                        holder.imageView.setImageResource(R.drawable.default_whoosh_icon);
                    }
                } else {
                    holder.imageView.setImageResource(R.drawable.default_image);
                }
            }
        } else {
            // Glide fetches and sets the image asynchronously.
            Glide.with(context).load(product.getImage_url()).into(holder.imageView);
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Stores the product's place in the full list; the tint changes on the next
                    // bind, since no notify call is made here.
                    selectedPosition = products.indexOf(product);
                    // The listener receives the product and its shown-list position, while
                    // selectedPosition keeps the full-list index. A product at full index 5 that
                    // is shown as row 1 stores 5 and reports 1.
                    listener.onProductSelected(product, position);
                }
            }
        });

        // SRC_IN keeps the icon's shape and replaces its colours with the tint. Both branches set
        // a tint, so a recycled row loses an old highlight; with the starting value -1, rows start
        // grey.
        if (selectedPosition == products.indexOf(product)) {
            holder.selectionView.setColorFilter(ContextCompat.getColor(context, R.color.accept), PorterDuff.Mode.SRC_IN);
        } else {
            holder.selectionView.setColorFilter(ContextCompat.getColor(context, R.color.colorGrey500), PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use ride_item_layout, inflated without attaching to the parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ride_item_layout, parent, false);
        return new ProductViewHolder(itemView);
    }


}
