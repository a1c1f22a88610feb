/*
 * Lists miscellaneous extras with their name and price, and an image from a web url or else the
 * app's own icon; each row can be toggled on and off. The on/off state lives in each row view's
 * tag, which starts as 'false' when the holder is created, and the card is drawn black when on and
 * white when off. Each row has its own view type, so a view is reused only for its own position
 * and a tag stays with its row.
 */
package app.adapters;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.mconsumer.app.models.Miscellaneous;
import com.mconsumer.app.premiumshipping.R;

import java.util.List;

public class MiscellaneousAdapter extends RecyclerView.Adapter<MiscellaneousAdapter.MiscellaneousViewHolder> {

	private MiscellaneousClickListener listener;

	private List<Miscellaneous> miscellaneous;

	Context context;

	/**
	 * Static and shared by every instance; it is written on each tap, before the listener check.
	 */
	public static int selectedPosition = -1;

	public class MiscellaneousViewHolder extends RecyclerView.ViewHolder{
		View itemView;
		public CardView card;
		public TextView nameView;
		public ImageView imageView;

		public MiscellaneousViewHolder(View v){
			super(v);
			itemView = v;
			itemView.setTag("false");
			card = itemView.findViewById(R.id.cvMain);
			nameView = itemView.findViewById(R.id.txt_name);
			imageView = itemView.findViewById(R.id.img_price);

		}
	}

	public interface MiscellaneousClickListener{
		/**
		 * state is 1 when the row turns on and 2 when it turns off.
		 */
		void onMiscellaneousClicked(Miscellaneous miscellaneousItem, int state);
	}

	public MiscellaneousAdapter(Context context, List<Miscellaneous> miscellaneous, MiscellaneousClickListener listener){
		this.miscellaneous = miscellaneous;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public MiscellaneousViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.miscellaneous_item_layout, parent, false);
		return new MiscellaneousViewHolder(itemView);
	}

	/**
	 * The position doubles as the id, so ids follow rows rather than items.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	@Override
	public void onBindViewHolder(final MiscellaneousViewHolder holder, final int position) {
		final Miscellaneous item = miscellaneous.get(position);
		holder.nameView.setText(item.getName() + " (" + item.getPrice() + ")");

		// Only a non-empty string containing 'http' loads through Glide; anything else, including
		// null, shows the app icon.
		if (item.getImage() != null && !item.getImage().isEmpty() && item.getImage().contains("http")) {

			Glide.with(context).load(item.getImage()).into(holder.imageView);

		} else {
			try {
				// Get the package name of the app
				String packageName = context.getApplicationContext().getPackageName();

				// Get the application icon drawable
				Drawable iconDrawable = context.getPackageManager().getApplicationIcon(packageName);
				holder.imageView.setImageDrawable(iconDrawable);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();

				// Reached only if the app's own package cannot be found.
				holder.imageView.setImageResource(R.drawable.default_image);
			}
		}

		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPosition = position;
				if(listener!=null){
					// Tag 'false' means off, so the tap turns the row on and reports state 1;
					// otherwise it turns the row off and reports 2. Without a listener the tag
					// does not change.
					if(holder.itemView.getTag().equals("false")){
						holder.itemView.setTag("true");
						listener.onMiscellaneousClicked(item,1);
					} else{
						holder.itemView.setTag("false");
						listener.onMiscellaneousClicked(item,2);
					}
				}
			}
		});

		// The colour follows the tag as it stands at bind time; a tap changes the tag but not the
		// colour until the row is bound again.
		if(holder.itemView.getTag().equals("true"))
			holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.black));
		else
			holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.white));
	}

	@Override
	public int getItemCount() {
		return miscellaneous.size();
	}
}
