/*
 * Feeds a list of countries to a spinner, showing each name in both the closed view and the
 * drop-down, with colours taken from the Company when it gives non-empty values. Both views reuse
 * a recycled view and the holder tagged on it, and they inflate and style a view only when none is
 * passed in. Out-of-range positions give a null item, an empty label and an id of 0 instead of
 * throwing.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mconsumer.app.BaseApplication;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.Countries;
import com.mconsumer.app.premiumshipping.R;

import java.util.ArrayList;
import java.util.List;

public class CountrySpinnerAdapter extends BaseAdapter {

	private LayoutInflater     inflater;
	private List<Countries> countries = new ArrayList<>();
	private Context            context;
	private Company company;
	/**
	 * Holds the looked-up views in the row's tag, so a recycled row skips findViewById.
	 */
	private static class SpinnerViewHolder{
		TextView nameView;
		LinearLayout layout;
	}

	public CountrySpinnerAdapter(Context context,List<Countries> countries, Company company) {
		this.countries = countries;
		this.context = context;
		this.company = company;
		inflater = LayoutInflater.from(context);
	}

	private void applyButtonsBackground(View view){
		if(company!=null && company.getButtonsBackgroundColour().length()>0){
			view.setBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
		}
	}

	private void applySecondaryTextColor(TextView nameView){
		if(company!=null && company.getSecondaryTextColour().length()>0){
			nameView.setTextColor(Color.parseColor(company.getSecondaryTextColour()));
		}
	}

	/**
	 * Any exception from the list, such as an index out of range, yields null.
	 */
	@Override
	public Countries getItem(int i) {
		try{
			return countries.get(i);
		}catch(Exception e){
			return null;
		}
	}

	@Override
	public int getCount() {
		return countries.size();
	}

	/**
	 * Uses the country's id, or 0 for a position past the end, a null entry or any exception.
	 */
	@Override
	public long getItemId(int i) {
		try{
			if(i >= countries.size() || countries.get(i) == null)
				return 0;
			return countries.get(i).getId();
		} catch (Exception e) {
			return 0;
		}
	}

	@Override
	public View getDropDownView(int i, View view, ViewGroup viewGroup){

		SpinnerViewHolder holder = null;

		View    v    = view;

		if(v == null){

			holder = new SpinnerViewHolder();

			v = inflater.inflate(R.layout.spinner_dropdown_item, null);
			holder.layout = v.findViewById(R.id.ll_spinner);

			holder.nameView = v.findViewById(R.id.spinner_name);
			applySecondaryTextColor(holder.nameView);

			v.setTag(holder);

			// With no company the drop-down row uses the app's default background; with a company
			// that has no button colour, the layout keeps its own background.
			if(company==null){
				holder.layout.setBackgroundColor(BaseApplication.defaultBackgroundColor);
			}else{
				applyButtonsBackground(holder.layout);
			}

		}else{
			// Reuses the holder stored on the recycled view, so only the text changes below.
			holder = (SpinnerViewHolder)view.getTag();
		}
		holder.nameView.setText(getItem(i) != null ? getItem(i).getName() : "");
		return    v;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup){

		SpinnerViewHolder holder = null;

		View  v = view;

		if(v == null){
			holder = new SpinnerViewHolder();

			// The closed view's holder has no layout set, so its background is never set here.
			v = inflater.inflate(R.layout.spinner_item,null);

			holder.nameView = v.findViewById(R.id.spinner_name);
			applySecondaryTextColor(holder.nameView);

			v.setTag(holder);
		}else{
			holder = (SpinnerViewHolder)view.getTag();
		}
		holder.nameView.setText(getItem(i) != null ? getItem(i).getName() : "");
		return    v;
	}

}
