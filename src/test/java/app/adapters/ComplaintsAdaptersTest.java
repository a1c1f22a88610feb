/*
 * Robolectric tests for the two complaint adapters. ComplaintsAdapter shows a comment thread as
 * chat rows. ComplaintsAdapter2 shows complaints, each with its own thread, a reply row that can
 * be toggled and a send button that reports to a listener. The shared JSON gives three comments:
 * one by an admin, one by a Customer and one with no creator. The company's button colour is the
 * one expected on customer bubbles and on the complaint type card.
 */
package app.adapters;

import static app.adapters.Screens.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.ComplaintsComments;
import com.mconsumer.app.models.ComplaintsData;
import com.mconsumer.app.premiumshipping.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ComplaintsAdaptersTest {
    /**
     * Timestamps are in UTC with a trailing Z, so the times shown depend on the default time zone.
     */
    private static final String COMMENTS = "[{'comments': 'We are on it', 'created_by': {'type': 'admin'}, 'created_on': {'date': '2026-03-05T14:07:09Z'}},"
            + "{'comments': 'Thanks', 'created_by': {'type': 'Customer'}, 'created_on': {'date': '2026-03-05T15:00:00Z'}},"
            + "{'comments': 'Closed', 'created_on': {'date': '2026-03-06T09:30:00Z'}}]";
    private final Activity activity = activity();
    private final Company company = json("{'buttonsBackgroundColour': '#1565C0', 'primaryTextColour': '#212121',"
            + " 'secondaryTextColour': '#424242', 'colorPrimary': '#6A1B9A'}", Company.class);
    /**
     * Captured at construction so restoreZone can undo the UTC default; the default zone is
     * JVM-wide and would otherwise leak into later tests.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final List<String> sent = new ArrayList<>();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    private static int cardColour(View row, int id) {
        // Assumes the view with this id is a CardView; getDefaultColor reads its background colour
        // state list.
        return ((CardView) row.findViewById(id)).getCardBackgroundColor().getDefaultColor();
    }

    @Test
    public void showsCommentsAsChatWithAdminAndCreatorlessOnTheLeft() {
        // With UTC as the default, 14:07:09 Z must read back as 02:07:09 PM in the row.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        List<ComplaintsComments> comments = json(COMMENTS, new TypeToken<List<ComplaintsComments>>() {});
        RecyclerView recycler = show(activity, new ComplaintsAdapter(comments, activity, company));

        int accept = activity.getColor(R.color.accept);
        View admin = row(recycler, 0);
        assertEquals("admin", text(admin, R.id.txt_name));
        assertEquals("We are on it", text(admin, R.id.show_message));
        assertEquals("05 Mar 02:07:09 PM", text(admin, R.id.txt_time));
        // Admin rows take the app's accept colour, not a company colour.
        assertEquals(accept, cardColour(admin, R.id.cvMain));
        // View type 0 is the left-hand side, used for admin comments and comments without a
        // creator; type 1 is the customer side.
        assertEquals(0, recycler.findViewHolderForAdapterPosition(0).getItemViewType());

        View customer = row(recycler, 1);
        assertEquals("Customer", text(customer, R.id.txt_name));
        // Customer bubbles take buttonsBackgroundColour, which parses to 0xFF1565C0 here.
        assertEquals(Color.parseColor("#1565C0"), cardColour(customer, R.id.cvMain));
        assertEquals(1, recycler.findViewHolderForAdapterPosition(1).getItemViewType());

        View creatorless = row(recycler, 2);
        // A comment with no created_by shows an empty name and is laid out like an admin one.
        assertEquals("", text(creatorless, R.id.txt_name));
        assertEquals(accept, cardColour(creatorless, R.id.cvMain));
        assertEquals(0, recycler.findViewHolderForAdapterPosition(2).getItemViewType());
    }

    private RecyclerView showComplaints(String json) {
        List<ComplaintsData> complaints = json(json, new TypeToken<List<ComplaintsData>>() {});
        return show(activity, new ComplaintsAdapter2(complaints, activity, company,
                (data, position, message) -> sent.add(data.getTitle() + "/" + position + "/" + message)));
    }

    @Test
    public void showsComplaintWithThreadTogglesCommentRowAndSendsMessage() {
        RecyclerView recycler = showComplaints("[{'title': 'Late delivery', 'description': 'Two hours late',"
                + " 'type': {'name': 'Delivery'}, 'comments': " + COMMENTS + "}]");
        View row = row(recycler, 0);
        assertEquals("Late delivery", text(row, R.id.complaint_title));
        assertEquals("Two hours late", text(row, R.id.complaint_description));
        assertEquals("Delivery", text(row, R.id.tv_complaint_type));
        assertEquals(Color.parseColor("#1565C0"), cardColour(row, R.id.cvComplaintType));
        // A complaint with comments shows the thread block, whose nested RecyclerView keeps the
        // comments in order, with Thanks second.
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_comments).getVisibility());
        RecyclerView thread = row.findViewById(R.id.recycler_comments);
        assertEquals("Thanks", text(thread.findViewHolderForAdapterPosition(1).itemView, R.id.show_message));

        View sendRow = row.findViewById(R.id.ll_comment_send);
        // img_comments toggles the reply row: the first tap shows it and the second hides it.
        click(row, R.id.img_comments);
        assertEquals(View.VISIBLE, sendRow.getVisibility());
        ((EditText) row.findViewById(R.id.ed_message)).setText("Any news?");
        // Sends the typed text together with the complaint and its position 0.
        click(row, R.id.img_send);
        assertEquals(List.of("Late delivery/0/Any news?"), sent);
        click(row, R.id.img_comments);
        assertEquals(View.GONE, sendRow.getVisibility());
    }

    @Test
    public void emptyMessageShowsToastAndReachesNoListener() {
        // There is no comments key, so the complaint's comment list is null.
        RecyclerView recycler = showComplaints("[{'title': 'Broken seal', 'description': '', 'type': {'name': 'Quality'}}]");
        View row = row(recycler, 0);
        assertEquals(View.GONE, row.findViewById(R.id.ll_comments).getVisibility());
        // An empty message field must stop at the toast, and the listener must see nothing.
        click(row, R.id.img_send);
        assertEquals("Please enter you message.", ShadowToast.getTextOfLatestToast());
        assertTrue(sent.isEmpty());
    }
}
