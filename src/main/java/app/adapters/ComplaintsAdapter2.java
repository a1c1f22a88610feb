/*
 * Lists complaints, each showing a title, a description and a type name, plus the complaint's
 * comments in a nested list when it has any, and a row for typing a new comment. Colours come from
 * the Company when it supplies non-empty values, and otherwise from fixed defaults; the holder
 * applies them once when it is created. Sending passes the complaint, its position and the typed
 * text to a ComplaintCommentListener, and this adapter does not change its own list.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.ComplaintsData;
import com.mconsumer.app.premiumshipping.R;

import java.util.List;

import helpers.ActivityHelper;

public class ComplaintsAdapter2 extends RecyclerView.Adapter<ComplaintsAdapter2.ComplaintViewHolder> {

	private List<ComplaintsData>       complaints;
	private Activity                   activity;
	private ActivityHelper             themeHelper;
	/**
	 * May be null; a send is then dropped after the empty-text check.
	 */
	private ComplaintCommentListener   listener;
	/**
	 * May be null; every colour helper checks for that and keeps its default.
	 */
	private Company                    company;

	/**
	 * Inner rather than static, so the constructor can use the adapter's activity and colour
	 * helpers; all styling happens here once per view instead of on every bind.
	 */
	class ComplaintViewHolder extends RecyclerView.ViewHolder {
		public TextView title;
		public TextView commentsCount;
		public TextView type;
		public TextView description;
		private LinearLayout commentsContainer;
		private RecyclerView commentsRecycler;
		public ImageView commentsButton;
		public EditText messageInput;
		public ImageView sendButton;
		private LinearLayout commentSendLayout;
		public CardView typeCard;
		public ComplaintsData complaint;

		public ComplaintViewHolder(View view) {
			super(view);

			title = view.findViewById(R.id.complaint_title);

			description = view.findViewById(R.id.complaint_description);

			type = view.findViewById(R.id.tv_complaint_type);

			typeCard = view.findViewById(R.id.cvComplaintType);

			commentSendLayout = view.findViewById(R.id.ll_comment_send);

			commentsButton = view.findViewById(R.id.img_comments);

			// Toggles the comment input row
			commentsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if(commentSendLayout.getVisibility()==View.VISIBLE)
						commentSendLayout.setVisibility(View.GONE);
					else
						commentSendLayout.setVisibility(View.VISIBLE);
				}
			});

			sendButton = view.findViewById(R.id.img_send);

			messageInput = view.findViewById(R.id.ed_message);

			commentsCount = view.findViewById(R.id.complaint_comments);

			commentsContainer = view.findViewById(R.id.ll_comments);

			commentsRecycler = view.findViewById(R.id.recycler_comments);

			// The comments list is laid out vertically, and nested scrolling is turned off so
			// scrolling is handled by the outer list.
			commentsRecycler.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));

			commentsRecycler.setNestedScrollingEnabled(false);

			commentsCount.setTextColor(getSecondaryTextColor());
			title.setTextColor(getSecondaryTextColor());
			description.setTextColor(getSecondaryTextColor());
			type.setTextColor(getPrimaryTextColor());
			applyButtonsBackground(typeCard);
			commentsButton.setColorFilter(getPrimaryColor());
			sendButton.setColorFilter(getPrimaryColor());
		}
	}

	/**
	 * Receives the text exactly as typed, and never an empty string.
	 */
	public interface ComplaintCommentListener {
		void onCommentSubmitted(ComplaintsData data, int position, String message);
	}

	public ComplaintsAdapter2(List<ComplaintsData> complaints, Activity activity, Company company,ComplaintCommentListener commentListener) {

		this.complaints = complaints;

		this.activity = activity;

		this.company = company;

		this.listener = commentListener;

		themeHelper = new ActivityHelper(activity);

	}

	/**
	 * Returns the company's primary text colour when it is a non-empty string, and the fixed grey
	 * otherwise; Color.parseColor throws IllegalArgumentException on a string it cannot parse.
	 */
	private int getPrimaryTextColor() {
		int color = Color.parseColor("#4a4a4a");
		if(company!=null && company.getPrimaryTextColour().length()>0){
			color = Color.parseColor(company.getPrimaryTextColour());
		}
		return color;
	}

	private int getSecondaryTextColor() {
		int color = Color.parseColor("#4a4a4a");
		if(company!=null && company.getSecondaryTextColour().length()>0){
			color = Color.parseColor(company.getSecondaryTextColour());
		}
		return color;
	}

	/**
	 * Leaves the card's own colour in place when the company gives no button colour.
	 */
	private void applyButtonsBackground(CardView view){
		if(company!=null && company.getButtonsBackgroundColour().length()>0){
			view.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
		}
	}

	@Override
	public ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.complaints_item_row, parent, false);

		return new ComplaintViewHolder(itemView);
	}

	/**
	 * Tints the comment and send icons; falls back to a fixed purple when the company gives no
	 * primary colour.
	 */
	public int getPrimaryColor(){
		int color = Color.parseColor("#7E57C2");
		if(company!=null && company.getColorPrimary().length()>0){
			color = Color.parseColor(company.getColorPrimary());
		}
		return color;
	}

	@Override
	public void onBindViewHolder(final ComplaintViewHolder holder, final int position) {
		holder.complaint = complaints.get(position);

		themeHelper.applyTheme(activity);

		holder.title.setText(holder.complaint.getTitle());

		holder.description.setText(holder.complaint.getDescription());

		// Requires a non-null type on every complaint.
		holder.type.setText(holder.complaint.getType().getName());

		// The nested list is built only when the complaint has at least one comment; otherwise the
		// whole comments block is hidden, which also hides whatever a recycled holder showed
		// before.
		if (holder.complaint.getComments() != null && holder.complaint.getComments().size() > 0) {

			holder.commentsContainer.setVisibility(View.VISIBLE);

			// A new adapter is made on each bind, so the nested list shows this complaint's
			// current comments.
			ComplaintsAdapter adapter = new ComplaintsAdapter(holder.complaint.getComments(), activity, company);

			holder.commentsRecycler.setAdapter(adapter);

		} else
			holder.commentsContainer.setVisibility(View.GONE);

		// Replaced on each bind, so the click reports the complaint and position of the current
		// binding.
		holder.sendButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String message = holder.messageInput.getText().toString();

				// Empty text shows a toast and nothing is sent; text made only of spaces is not
				// empty and is passed on. The input is not cleared here.
				if (message.isEmpty())
					Toast.makeText(activity, "Please enter you message.", Toast.LENGTH_LONG).show();

				else {

					if (listener != null)
						listener.onCommentSubmitted(holder.complaint, position, message);
				}
			}
		});
	}

	@Override
	public int getItemCount() {
		return complaints.size();
	}
}
