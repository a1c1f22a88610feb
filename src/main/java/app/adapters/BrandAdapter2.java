/*
 * Shows a list of brands as cards in a RecyclerView, each with its name in a font loaded from
 * assets and an image taken either from cached brands or from the brand's own url.
 * onCreateViewHolder loads the cached brand list and the typeface that onBindViewHolder then
 * reads, and RecyclerView always creates a holder before it binds one. A tap reports the brand to
 * the listener, stores the tapped position in a static field and rebinds every row, so only that
 * row draws the darker outline.
 */
package app.adapters;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.Brand;
import com.mconsumer.app.premiumshipping.R;

import java.util.List;

import helpers.ActivityHelper;
import listeners.BrandSelectListener;
import utils.ImageLoader;
import utils.ThemeColors;

public class BrandAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private final BrandSelectListener listener;
	private final List<Brand> brands;
	/**
	 * Brands read from ActivityHelper's cache; reloaded on every onCreateViewHolder call and
	 * indexed by position when binding.
	 */
	private List<Brand> brandsCache;
	private ActivityHelper helper;
	/**
	 * Static, so one selection is shared by all instances of this adapter; -1 means no row is
	 * selected, since no position equals it.
	 */
	public static int selectedPosition = -1;
	private Typeface typeface;
	/**
	 * Read once from ThemeColors in the constructor; holders use accentColor for both the bottom
	 * bar and the card background.
	 */
	int themeColor, accentColor;

	/**
	 * Non-static so its constructor can read the adapter's accentColor.
	 */
	public class BrandViewHolder extends RecyclerView.ViewHolder {
		public final View itemView;
		public final ImageView imageView;
		public final TextView nameView;
		public final RelativeLayout bottomBar;
		/**
		 * The brand last bound to this holder; it may be null when the list holds a null entry.
		 */
		public Brand brand;

		public BrandViewHolder(View v) {
			super(v);
			itemView = v;
			imageView = v.findViewById(R.id.iv_product_image);
			nameView = v.findViewById(R.id.tv_product_name);
			bottomBar = v.findViewById(R.id.bottom_bar);
			bottomBar.setBackgroundColor(accentColor);
			CardView cv = itemView.findViewById(R.id.cv);
			cv.setCardBackgroundColor(accentColor);
		}

		@Override
		public String toString() {
			return super.toString() + " '" + nameView.getText() + "'";
		}
	}

	public BrandAdapter2(List<Brand> brands,
			   BrandSelectListener listener) {
		this.brands = brands;
		this.listener = listener;
		themeColor = ThemeColors.getThemeColor();
		accentColor = ThemeColors.getAccentColor();
	}

	/**
	 * Only stores the index; rows redraw with the new outline only after a notify call or a
	 * rebind.
	 */
	public void setSelectedPosition(int position){
		selectedPosition = position;
	}

	/**
	 * A null or empty list has no rows.
	 */
	@Override
	public int getItemCount() {
		if(brands==null)
			return 0;
		return brands.size();
	}

	/**
	 * Every row uses the same view type, so all holders are interchangeable in the recycle pool.
	 */
	@Override
	public int getItemViewType(int position) {
		return 2;
	}

	/**
	 * Uses the brand's id; with a null list it returns -1, and getItemCount then reports no rows.
	 */
	@Override
	public long getItemId(int position) {
		if(brands==null)
			return -1;
		return brands.get(position).getId();
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
		if (holder instanceof BrandViewHolder) {
			final BrandViewHolder brandViewHolder = (BrandViewHolder) holder;
			// Stored even when null; the name step and the image steps below each check for a null
			// brand on their own.
			brandViewHolder.brand = brands.get(position);
			if(brands.get(position)!=null){
				brandViewHolder.nameView.setText(brands.get(position).getName());
				brandViewHolder.nameView.setTypeface(typeface);
			}

			// Cached brand images take precedence over the brand's own image url
			if(position%2==0) {
				if (brands.get(position) != null && brands.get(position).getImage_url() != null) {
					// An empty cache uses the brand's own url. A cache with one entry supplies
					// that image for every row. A larger cache is indexed by position, e.g.
					// position 2 loads brandsCache.get(2); a row past the cache's end uses the
					// brand's own url.
					ImageLoader.loadImage(brandsCache.size() == 1 || brandsCache.size() > position ? brandsCache.size() == 1 ? brandsCache.get(0).getImage_url() : brandsCache.get(position).getImage_url() : brands.get(position).getImage_url(), R.drawable.default_image_loading, brandViewHolder.imageView);
				} else {
					// With no image url the loading placeholder is shown, so a recycled holder
					// does not keep the previous brand's image.
					ImageLoader.loadResource(R.drawable.default_image_loading, brandViewHolder.imageView);
				}
			}else {
				if (brands.get(position) != null && brands.get(position).getImage_url() != null) {
					ImageLoader.loadImage(brandsCache.size() == 1 || brandsCache.size() > position ? brandsCache.size() == 1 ? brandsCache.get(0).getImage_url() : brandsCache.get(position).getImage_url() : brands.get(position).getImage_url(), R.drawable.default_image_loading, brandViewHolder.imageView);
				} else {
					ImageLoader.loadResource(R.drawable.default_image_loading, brandViewHolder.imageView);
				}
			}

			// Each bind sets one of the two outlines, so a recycled view never carries a stale
			// highlight.
			if(selectedPosition==position){
				brandViewHolder.itemView.setBackgroundResource(R.drawable.gray_rect_stroke_dark);
			}else{
				brandViewHolder.itemView.setBackgroundResource(R.drawable.gray_rect_stroke);
			}

			brandViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// Uses the position captured at bind time; notifyDataSetChanged then
						// rebinds all rows, redrawing both the old and the new highlighted row.
						// With no listener the tap does nothing, not even the highlight.
						listener.onBrandSelected(brands.get(position),position);
						selectedPosition = position;
						notifyDataSetChanged();
					}
				}
			});
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Runs on every holder creation, so the cache and the font are loaded again each time a
		// new row view is inflated.
		helper = new ActivityHelper(parent.getContext());
		brandsCache = helper.getCachedBrands();
		typeface = Typeface.createFromAsset(parent
				.getContext().getResources().getAssets(), "DidactGothic-Regular.ttf");
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.products_item_layout_new, parent, false);
		return new BrandViewHolder(view);
	}
}
