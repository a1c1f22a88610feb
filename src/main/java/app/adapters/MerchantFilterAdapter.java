/*
 * Shows merchant filter choices as chips that can be turned on and off, one at a time, and narrows
 * them by a typed name. Chip text goes through AppSession.getLabel with the given labels. The text
 * filter runs on a worker thread and is published by swapping the shown list, and it matches the
 * raw merchant name. A tap reads the chip's tag, set by the last bind, to decide between clearing
 * and setting the static selectedPosition. It then tells the listener and redraws every row, so
 * only the chosen chip is coloured.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.MerchantFilterTypes;
import com.mconsumer.app.premiumshipping.R;

import java.util.ArrayList;
import java.util.List;

import session.AppSession;

public class MerchantFilterAdapter extends RecyclerView.Adapter<MerchantFilterAdapter.MerchantFilterViewHolder> implements Filterable {

    /**
     * The full list; each filter pass searches all of it, and selectedPosition is an index into
     * it.
     */
    private List<MerchantFilterTypes> filters;

    /**
     * The rows on screen; this starts as the same list object as filters.
     */
    private List<MerchantFilterTypes> filteredFilters;
    private Context context;
    private Company company;
    /**
     * Translation entries passed to AppSession.getLabel together with each chip's raw name.
     */
    private ArrayList<LanguageLabels> labels;
    private MerchantFilterAdapter.OnMerchantFilterClickListener listener;
    /**
     * Static and shared by every instance; an index into the full list, so a text filter keeps the
     * chosen chip. -1 means no filter is chosen.
     */
    public static int selectedPosition = -1;

    /**
     * checked is true when the tap chose the chip and false when it cleared it; position is the
     * row's place in the shown list.
     */
    public interface OnMerchantFilterClickListener {
        void onMerchantFilterSelected(MerchantFilterTypes filter, boolean checked, int position);
    }

    public class MerchantFilterViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        CardView cardView;
        public MerchantFilterViewHolder(View view) {
            super(view);
            cardView = itemView.findViewById(R.id.cv_txt_label);
            imageView = itemView.findViewById(R.id.category_image);
            nameView = itemView.findViewById(R.id.text_category_name);

        }
    }

    public MerchantFilterAdapter(Context context, List<MerchantFilterTypes> filters, Company company, MerchantFilterAdapter.OnMerchantFilterClickListener listener, ArrayList<LanguageLabels> labels) {
        this.context = context;
        this.listener = listener;
        this.filters = filters;
        // This shares the list object with filters until a non-empty filter is published.
        this.filteredFilters = filters;
        this.company = company;
        this.labels = labels;
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<MerchantFilterTypes> matches;
                if (charString.isEmpty()) {
                    // An empty query returns the full list itself. Otherwise a lower-cased
                    // substring test runs on the raw name, so a chip shown with a translated label
                    // is found by its untranslated name.
                    matches = filters;
                } else {
                    List<MerchantFilterTypes> filteredList = new ArrayList<>();
                    for (MerchantFilterTypes row : filters) {
                        if (row.getMerchant_name().toLowerCase().contains(charString.toLowerCase())) {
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
                filteredFilters = (List<MerchantFilterTypes>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }

    @Override
    public int getItemCount() {
        return filteredFilters.size();
    }

    @Override
    public void onBindViewHolder(MerchantFilterViewHolder holder, int position) {
        final MerchantFilterTypes filter = this.filteredFilters.get(position);
        holder.nameView.setText(AppSession.getLabel(filter.getMerchant_name(), labels));

        // Null, empty or non-"http" URLs show the app icon; Glide loads the rest. A reused chip's
        // pending load is cleared first.
        if (filter.getImage_url()==null || filter.getImage_url().isEmpty() || !filter.getImage_url().contains("http")) {
            Glide.clear(holder.imageView);
            // When the app's icon lookup fails, AppSession decides. Override on with the default
            // preferred, or override off, gives default_image; override on without that preference
            // gives the other built-in drawable.
            try {
                String pkgName = context.getApplicationContext().getPackageName();
                PackageManager manager = context.getPackageManager();
                Drawable icon = manager.getApplicationIcon(pkgName);
                holder.imageView.setImageDrawable(icon);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                if (AppSession.isIconOverrideEnabled()) {
                    if (AppSession.prefersDefaultImage()){
                        holder.imageView.setImageResource(R.drawable.default_image);
                    } else {
                        holder.imageView.setImageResource(R.drawable.default_whoosh_icon);
                    }
                } else {
                    holder.imageView.setImageResource(R.drawable.default_image);
                }
            }
        }
        else {
            Glide.with(context).load(filter.getImage_url()).into(holder.imageView);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The tag is "true" only on the chip drawn as chosen. Tapping that chip clears
                    // the choice to -1 and reports false. Tapping any other chip makes it the
                    // choice and reports true, along with its shown-list row and position.
                    if (holder.cardView.getTag().equals("true")) {
                        holder.cardView.setTag("false");
                        selectedPosition = -1;
                        listener.onMerchantFilterSelected(filteredFilters.get(position), false, position);
                    } else {
                        selectedPosition = filters.indexOf(filter);
                        holder.cardView.setTag("true");
                        listener.onMerchantFilterSelected(filteredFilters.get(position), true, position);
                    }

                }
                // Redraws every row so the chip chosen before loses its colours and its tag; this
                // runs even when there is no listener.
                notifyDataSetChanged();

            }
        });

        // The chosen chip gets white text on the accept colour and the tag "true"; the others get
        // black text on white with the tag "false". Both branches set all three, so a recycled
        // chip carries nothing over, and the tap handler reads this tag.
        if (selectedPosition == filters.indexOf(filter)) {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.accept));
            holder.cardView.setTag("true");
        } else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
            holder.cardView.setTag("false");
        }

    }

    @Override
    public MerchantFilterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item_merchants, parent, false);
        return new MerchantFilterViewHolder(itemView);
    }


}
