/*
 * Shows merchants as selectable chips that can be narrowed by a name search, with at most one chip
 * highlighted at a time. The rows show filteredMerchants, while merchants stays the full list; the
 * Filter builds the matching subset on a worker thread and swaps it in when it publishes. The
 * highlight is kept in a static selectedPosition holding the merchant's index in the full list,
 * and each card's tag mirrors whether its row is drawn as selected, which the click handler uses
 * to toggle.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.MerchantSortFilter;
import com.mconsumer.app.premiumshipping.R;

import java.util.ArrayList;
import java.util.List;

public class MerchantFilterAdapter2 extends RecyclerView.Adapter<MerchantFilterAdapter2.MerchantViewHolder> implements Filterable {

	/**
	 * Static, so it is shared by every instance; -1 means nothing is selected.
	 */
	public static int selectedPosition = -1;

	private MerchantSelectListener listener;

	private List<MerchantSortFilter> merchants;

	/**
	 * Starts as the same list object as merchants and is replaced by the filter's result list on
	 * each publish.
	 */
	private List<MerchantSortFilter> filteredMerchants;

	private Context context;

	private Company company;

	public class MerchantViewHolder extends RecyclerView.ViewHolder {

		CardView cardView;
		TextView nameView;

		public MerchantViewHolder(View v){
			super(v);
			cardView = itemView.findViewById(R.id.cv_txt_label);
			nameView = itemView.findViewById(R.id.text_category_name);
		}
	}

	public interface MerchantSelectListener{
		void onMerchantSelected(MerchantSortFilter merchant, boolean isSelected, int position);
	}

	public MerchantFilterAdapter2(Context context, List<MerchantSortFilter> merchants, Company company,MerchantSelectListener listener){
		this.context = context;
		this.listener = listener;
		this.merchants = merchants;
		filteredMerchants = merchants;
		this.company = company;
	}

	private void applySecondaryTextColor(TextView nameView){
		if(company!=null && company.getSecondaryTextColour().length()>0){
			nameView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
		}
	}

	private void applyButtonsBackground(CardView cardView){
		if(company!=null && company.getButtonsBackgroundColour().length()>0){
			cardView.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
		}
	}

	@Override
	public Filter getFilter() {
		return new Filter() {
			@Override
			protected FilterResults performFiltering(CharSequence charSequence) {
				// An empty query gives back the full list; for example, 'ca' keeps both 'Cafe' and
				// 'Arcade', since a match can fall anywhere in the name.
				String charString = charSequence.toString();
				List<MerchantSortFilter> matches;
				if (charString.isEmpty()) {
					matches = merchants;
				} else {
					List<MerchantSortFilter> filteredList = new ArrayList<>();
					for (MerchantSortFilter merchantSortFilter : merchants) {
						// case-insensitive match on the merchant name
						if (merchantSortFilter.getMerchant_name().toLowerCase().contains(charString.toLowerCase())) {
							filteredList.add(merchantSortFilter);
						}
					}

					matches = filteredList;
				}

				FilterResults filterResults = new FilterResults();
				filterResults.values = matches;
				return filterResults;
			}

			@Override
			protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
				// The cast is unchecked but holds, because performFiltering only puts a list of
				// merchants in values.
				filteredMerchants = (List<MerchantSortFilter>) filterResults.values;
				notifyDataSetChanged();
			}
		};
	}

	@Override
	public MerchantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_sort_item_merchants, parent, false);
		return new MerchantViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final MerchantViewHolder holder, final int position) {

		// selectedPosition is the merchant's index in the full list, so a filter keeps it on the
		// same merchant.
		final MerchantSortFilter merchant = filteredMerchants.get(position);

		holder.nameView.setText(merchant.getMerchant_name());

		holder.cardView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (listener != null) {

				// The tag was set at bind time to match the highlight, so it tells whether this
				// tap deselects or selects.
				if(holder.cardView.getTag().equals("true")){
					holder.cardView.setTag("false");
					selectedPosition = -1;
					// Reports the filtered row's position, not the merchant's index in the full
					// list.
					listener.onMerchantSelected(filteredMerchants.get(position), false, position);

				} else {
						// Selecting replaces any earlier selection, since only one index is
						// stored; notifyDataSetChanged below redraws the old and new chips. With
						// no listener neither branch runs, and the tap only rebinds.
						selectedPosition = merchants.indexOf(merchant);
						holder.cardView.setTag("true");
						listener.onMerchantSelected(filteredMerchants.get(position), true, position);
					}
				}

				notifyDataSetChanged();
			}
		});

		// Both branches set the colours and the tag, so a recycled card never keeps another
		// merchant's state.
		if(selectedPosition==merchants.indexOf(merchant)){
			holder.nameView.setTextColor(context.getResources().getColor(R.color.white));
			holder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.accept));
			holder.cardView.setTag("true");
		}else{
			applySecondaryTextColor(holder.nameView);
			applyButtonsBackground(holder.cardView);
			holder.cardView.setTag("false");
		}
	}

	@Override
	public int getItemCount() {
		return filteredMerchants.size();
	}
}
