/*
 * Shows merchants as selectable cards with a name and an image, and narrows them by a typed name.
 * The constructor points both the full list and the shown list at the same list. The Filter built
 * by getFilter matches names on a worker thread, and publishResults swaps in the shown list and
 * redraws. onBindViewHolder reads the shown list, picks a remote or fallback image, and wires a
 * tap that records the merchant's full-list index in the static selectedPosition before calling
 * the listener. Cards whose full-list index equals selectedPosition take the company's button
 * colour, and the rest are white.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.mconsumer.app.models.MerchantTypes;
import com.mconsumer.app.premiumshipping.R;

import java.util.ArrayList;
import java.util.List;

import session.AppSession;

public class MerchantAdapter extends RecyclerView.Adapter<MerchantAdapter.MerchantViewHolder> implements Filterable {

    /**
     * The full list, which every filter pass searches, so an earlier filter does not narrow a
     * later one.
     */
    private List<MerchantTypes> merchants;

    /**
     * The rows on screen; getItemCount and onBindViewHolder read it, and a bind position indexes
     * this list.
     */
    private List<MerchantTypes> filteredMerchants;
    private Context context;
    private Company company;
    /**
     * May be null, in which case a tap changes neither the selection nor anything else.
     */
    private MerchantAdapter.OnMerchantClickListener listener;
    /**
     * Static, so one value is shared by every MerchantAdapter; an index into the full list, so a
     * filter keeps the highlight on the same merchant. 0 means the first card is highlighted before
     * any tap.
     */
    public static int selectedPosition = 0;

    public interface OnMerchantClickListener {
        void onMerchantSelected(MerchantTypes merchant, int position);
    }

    public class MerchantViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        ImageView imageView;
        CardView cardView;

        public MerchantViewHolder(View view) {
            super(view);
            cardView = itemView.findViewById(R.id.cv_txt_label);
            imageView = itemView.findViewById(R.id.category_image);
            nameView = itemView.findViewById(R.id.text_category_name);

            // Company colours are set once per card here, not on each bind; each one is skipped
            // when there is no company or its string is empty.
            applyColorPrimary(nameView);
            applyPrimaryTextColour(nameView);
        }
    }

    public MerchantAdapter(Context context, List<MerchantTypes> merchants, Company company, MerchantAdapter.OnMerchantClickListener listener) {
        this.context = context;
        this.listener = listener;
        this.merchants = merchants;
        this.filteredMerchants = merchants;
        this.company = company;
    }

    private void applyPrimaryTextColour(TextView nameView) {
        if (company != null && company.getPrimaryTextColour().length() > 0) {
            nameView.setTextColor(Color.parseColor(company.getPrimaryTextColour()));
        }
    }

    private void applyButtonsBackgroundColour(CardView cardView) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            cardView.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    private void applyColorPrimary(TextView nameView) {
        if (company != null && company.getColorPrimary().length() > 0) {
            nameView.setBackgroundColor(Color.parseColor(company.getColorPrimary()));
        }
    }

    @Override
    public Filter getFilter() {

        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // An empty query hands back the full list itself. Otherwise the match is a
                // case-insensitive substring test, so the query "CaFe" keeps "Blue Cafe" and drops
                // "Bakery".
                String charString = charSequence.toString();
                List<MerchantTypes> matches;
                if (charString.isEmpty()) {
                    matches = merchants;
                } else {
                    List<MerchantTypes> filteredList = new ArrayList<>();
                    for (MerchantTypes row : merchants) {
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
                filteredMerchants = (List<MerchantTypes>) filterResults.values;
                notifyDataSetChanged();
            }
        };

    }

    @Override
    public int getItemCount() {
        return filteredMerchants.size();
    }

    @Override
    public void onBindViewHolder(MerchantViewHolder holder, int position) {
        final MerchantTypes merchant = this.filteredMerchants.get(position);
        holder.nameView.setText(merchant.getMerchant_name());

        // A null, empty or non-"http" URL falls back to the app's own icon ("https" also passes
        // the check); Glide loads the rest. A reused card's pending load is cleared first.
        if (merchant.getImage_url() == null || merchant.getImage_url().isEmpty() || !merchant.getImage_url().contains("http")) {
            Glide.clear(holder.imageView);
            // The app's own package icon is the fallback image. If the package lookup fails, the
            // AppSession flags pick a resource: override on with the default preferred gives
            // default_image, override on without that preference gives the other built-in
            // drawable, and override off gives default_image.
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
            // Glide loads the URL asynchronously into the card's image view.
            Glide.with(context).load(merchant.getImage_url()).into(holder.imageView);
        }

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Stores the merchant's place in the full list; the highlight is not redrawn
                    // here but on the next bind.
                    selectedPosition = merchants.indexOf(merchant);
                    // Two position spaces meet here: selectedPosition holds the full-list index,
                    // while the listener gets the row's shown-list position. After filtering down
                    // to one match whose full-list index is 3, a tap stores 3 and reports position
                    // 0.
                    listener.onMerchantSelected(filteredMerchants.get(position), position);
                }
            }
        });

        // indexOf finds the first equal merchant in the full list, so the highlight follows the
        // merchant across filters; with the starting value 0, the first full-list merchant is
        // highlighted.
        if (selectedPosition == merchants.indexOf(merchant)) {
            applyButtonsBackgroundColour(holder.cardView);
        } else {
            // Other cards are set back to white, since a recycled card may still carry the
            // highlight colour.
            holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.white));
        }

    }

    @Override
    public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated against the parent without attaching it; RecyclerView adds the view
        // itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchants, parent, false);
        return new MerchantViewHolder(itemView);
    }


}
