/*
 * Shows the comments of one complaint as a two-sided list of cards. getItemViewType sorts each
 * comment into type 0 (creator type "Admin" in any letter case, or no creator) or type 1 (any
 * other creator). onCreateViewHolder inflates the right-hand layout for type 1 and the left-hand
 * one otherwise. onBindViewHolder fills in the creator type, the text and the time, then colours
 * the card by the same type: the accept colour for 0 and the company's button colour for 1.
 */
package app.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.ComplaintsComments;
import com.mconsumer.app.premiumshipping.R;

import java.text.SimpleDateFormat;
import java.util.List;

import helpers.ActivityHelper;

public class ComplaintsAdapter extends RecyclerView.Adapter<ComplaintsAdapter.ComplaintViewHolder> {

    private List<ComplaintsComments> comments;
    private Activity activity;
    private ActivityHelper helper;
    /**
     * May be null, in which case type-1 cards get no company colour.
     */
    private Company company;

    public ComplaintsAdapter(List<ComplaintsComments> comments, Activity activity, Company company) {
        this.comments = comments;
        this.activity = activity;
        this.company = company;
        helper = new ActivityHelper(activity);
    }

    class ComplaintViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView, messageView, timeView;
        public CardView cardView;

        public ComplaintViewHolder(View view) {
            super(view);

            cardView = view.findViewById(R.id.cvMain);
            nameView = view.findViewById(R.id.txt_name);
            messageView = view.findViewById(R.id.show_message);
            timeView = view.findViewById(R.id.txt_time);
        }
    }

    /**
     * Runs only with a company and a non-empty colour string; Color.parseColor throws
     * IllegalArgumentException for text it cannot read.
     */
    private void applyButtonsBackgroundColour(CardView cardView) {
        if (company != null && company.getButtonsBackgroundColour().length() > 0) {
            cardView.setCardBackgroundColor(Color.parseColor(company.getButtonsBackgroundColour()));
        }
    }

    @Override
    public void onBindViewHolder(ComplaintViewHolder holder, int position) {
        ComplaintsComments complaint = this.comments.get(position);

        // The helper is refreshed with the activity on every bind, before any view is filled.
        helper.update(activity);

        if (complaint.getCreated_by() != null) {
            holder.nameView.setText(complaint.getCreated_by().getType());
        }
        holder.messageView.setText(complaint.getComments());

        // The pattern gives a two-digit day, a short month name and 12-hour time with seconds and
        // an AM/PM marker, with no year, in the device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("dd MMM hh:mm:ss a");

        holder.timeView.setText(sdf.format(complaint.getCreated_on().getDate()));

        // The colour is chosen by the same view type as the layout, so left-hand cards get the
        // accept colour and right-hand cards get the company colour.
        if (getItemViewType(position) == 0) {
            holder.cardView.setCardBackgroundColor(activity.getResources().getColor(R.color.accept));
        } else {
            applyButtonsBackgroundColour(holder.cardView);
        }
    }

    @Override
    public ComplaintsAdapter.ComplaintViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 1 gets the right-hand layout; 0, and any other value, gets the left-hand one.
        if (viewType == 1) {
            View rightView = LayoutInflater.from(activity).inflate(R.layout.comment_item_right, parent, false);
            return new ComplaintViewHolder(rightView);
        } else {
            View leftView = LayoutInflater.from(activity).inflate(R.layout.comment_item_left, parent, false);
            return new ComplaintViewHolder(leftView);
        }

    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Admin comments and comments without a creator use view type 0, all others 1.
        if (comments.get(position).getCreated_by() != null) {
            if (comments.get(position).getCreated_by().getType().equalsIgnoreCase("Admin")) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 0;
        }


    }

}
