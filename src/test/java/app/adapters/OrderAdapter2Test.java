/*
 * Checks the order history rows of OrderAdapter2: dates, totals, reward points, status, address
 * with order type, nested item rows, price details, feedback faces, and the buttons that report
 * actions. showOrders parses the orders and a company built from COLOURS plus per-test flags,
 * shows them, and records every action as id/action in actions. The nested item list is read
 * through rows, which joins each item's name and amount. One test saves Arabic as the selected
 * language to check translated labels and digits.
 */
package app.adapters;

import static app.adapters.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.Order;
import com.mconsumer.app.premiumshipping.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import helpers.ActivityHelper;

@RunWith(RobolectricTestRunner.class)
public class OrderAdapter2Test {
    /**
     * These are the company fields all tests share; each test appends its own reward and chat
     * flags, so the string ends with a comma and a space.
     */
    private static final String COLOURS = "'buttonsBackgroundColour': '', 'primaryTextColour': '#212121', 'secondaryTextColour': '#424242',"
            + " 'colorPrimary': '#6A1B9A', 'iconColour': '#616161', 'company_currency': 'AED', 'points_accrual': 10, ";
    private final Activity activity = activity();
    private final List<String> actions = new ArrayList<>();

    /**
     * company is a JSON fragment without braces that is joined to COLOURS; labels may be null when
     * no translation is needed.
     */
    private RecyclerView showOrders(String orders, String company, ArrayList<LanguageLabels> labels) {
        return show(activity, new OrderAdapter2(activity, json(orders, new TypeToken<List<Order>>() {}),
                json("{" + COLOURS + company + "}", Company.class), labels, (id, action) -> actions.add(id + "/" + action)));
    }

    /**
     * Reads every nested item row by adapter position, which assumes the inner list has laid out
     * all its rows, since findViewHolderForAdapterPosition gives null for a row that is not laid
     * out.
     */
    private static List<String> rows(RecyclerView items) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View row = items.findViewHolderForAdapterPosition(i).itemView;
            rows.add(text(row, R.id.tv_item_name) + " " + text(row, R.id.tv_item_amount));
        }
        return rows;
    }

    @Test
    public void showsOrderHistoryRowAndReportsInvoiceAndChat() {
        RecyclerView recycler = showOrders("[{'id': 1042, 'delivery_date': '2026-03-05 18:30:00', 'afterTax': 120,"
                + " 'order_merchant': {'long_name': 'Corner Cafe'}, 'status': {'name': 'Delivered'}, 'order_type': '3',"
                + " 'receiver_address': 'Villa 12, Jumeirah', 'create_address': 'Office', 'destination_charges': '10',"
                + " 'destination_charges_with_tax': '10.50', 'invoice_id': 555, 'feedback': {'rating': '4', 'comments': 'Quick'},"
                + " 'orderItems': [{'product': {'name': 'Water'}, 'afterTax': 2.5},"
                + " {'product': {'name': 'Delivery Service'}, 'unitPrice': 10, 'additional_price': 2, 'tax': 0.5}]}]",
                "'is_reward_points': 1, 'is_chat_enabled': 1", null);

        View row = row(recycler, 0);
        // The stored date and time are shown as the day, the short month name and the year.
        assertEquals("05 Mar 2026", text(row, R.id.tv_order_date));
        assertEquals("1042", text(row, R.id.tv_order_no));
        // The total shows afterTax with one decimal, followed by the company currency.
        assertEquals("Total : 120.0 AED", text(row, R.id.tv_total_amount));
        // img_bid stays hidden because this order has no is_bid flag.
        assertEquals(View.GONE, row.findViewById(R.id.img_bid).getVisibility());
        assertEquals("Merchant Name (Corner Cafe)", text(row, R.id.tv_merchant_name));
        // A total of 120 with points_accrual 10 is expected to give 12.00 points, shown with two
        // decimals.
        assertEquals(" Earned POINTS : 12.00", text(row, R.id.tv_order_rewards));
        assertEquals("Delivered", text(row, R.id.tv_order_status));
        // order_type '3' is expected to read as Dine In, on a line after the receiver address;
        // create_address is not shown when a receiver address exists.
        assertEquals("Villa 12, Jumeirah\nOrder Type: Dine In", text(row, R.id.tv_delivery_address));
        // The Delivery Service item is expected to be left out of the item list; its prices appear
        // in the details below.
        assertEquals(List.of("Water 2.50"), rows(row.findViewById(R.id.recycler_order_items)));
        // destination_charges_with_tax is shown, not destination_charges.
        assertEquals(" AED 10.50", text(row, R.id.tv_delivery_charges));
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_price_details).getVisibility());
        // The four detail fields are expected to read 10.0, 2.0, 0.5 and 12.5: the Delivery
        // Service item's unitPrice, additional_price and tax, then the sum of the three.
        assertEquals("10.0 2.0 0.5 12.5", text(row, R.id.txt_value_price) + " " + text(row, R.id.txt_value_additional)
                + " " + text(row, R.id.txt_vale_destination) + " " + text(row, R.id.txt_value_vat));
        // A rating of 4 is expected to pick the goodselected face.
        assertEquals(R.drawable.goodselected, shadowOf(((ImageView) row.findViewById(R.id.order_ratting)).getDrawable()).getCreatedFromResId());
        assertEquals("Feedback :Quick", text(row, R.id.order_commits));

        // The invoice button reports invoice_id with action 1, and the chat button reports the
        // order id with action 3.
        click(row, R.id.img_invoice);
        click(row, R.id.img_chat);
        assertEquals(List.of("555/1", "1042/3"), actions);
    }

    @Test
    public void dealOrderGroupsItemsUnderDealsThenOtherAndBidReports() {
        // Each item names its deal id and deal_index; in the expected list, items with deal id 0
        // end up under Other.
        String deal = "'itemDeal': {'id': %d, 'deal_index': %d}";
        RecyclerView recycler = showOrders("[{'id': 77, 'afterTax': 90, 'isDeal': 1, 'is_bid': 1, 'create_address': 'Office',"
                + " 'dealsArray': [{'id': 5, 'name': 'Family Meal', 'deal_amount': '45'}, {'id': 6, 'name': 'Kids Box', 'deal_amount': '20'}],"
                + " 'orderItems': [{'product': {'name': 'Burger'}, 'afterTax': 30, " + String.format(deal, 5, -1) + "},"
                + " {'product': {'name': 'Juice'}, 'afterTax': 8, " + String.format(deal, 6, 1) + "},"
                + " {'product': {'name': 'Fries'}, 'afterTax': 15, " + String.format(deal, 5, -1) + "},"
                + " {'product': {'name': 'Stray'}, 'afterTax': 1, " + String.format(deal, 6, 3) + "},"
                + " {'product': {'name': 'Cake'}, 'afterTax': 12, " + String.format(deal, 0, -1) + "},"
                + " {'product': {'name': 'Delivery Service'}, 'afterTax': 5, " + String.format(deal, 0, -1) + "},"
                + " {'product': {'name': 'Napkins'}, 'afterTax': 1}]}]",
                "'is_reward_points': 0, 'is_chat_enabled': 0", null);

        View row = row(recycler, 0);
        // The expected order is each deal as a heading with its deal_amount, followed by its items
        // in their original order, then an Other heading at 0.00 with the items outside any deal.
        // Stray, which has deal 6 with deal_index 3, and the Delivery Service item are not listed.
        assertEquals(List.of("Family Meal 45.00", "Burger 30.00", "Fries 15.00", "Kids Box 20.00", "Juice 8.00", "Other 0.00", "Cake 12.00", "Napkins 1.00"),
                rows(row.findViewById(R.id.recycler_order_items)));
        // Rewards are hidden by is_reward_points 0, the total is hidden for this deal and bid
        // order, and chat is hidden by is_chat_enabled 0.
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_rewards).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.tv_total_amount).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_chat).getVisibility());
        // Without a receiver address, create_address is shown, followed by an empty order type
        // line.
        assertEquals("Office\n", text(row, R.id.tv_delivery_address));
        // The bid button reports the order id with action 2.
        click(row, R.id.img_bid);
        assertEquals(List.of("77/2"), actions);
    }

    @Test
    public void withoutCompanyRowsUseAedAndReusedRowShowsItsAddress() {
        // With a null company, the rows still show AED as the currency, and rewards and chat stay
        // hidden.
        OrderAdapter2 adapter = new OrderAdapter2(activity, json("[{'id': 1, 'afterTax': 8, 'orderItems': []},"
                + " {'id': 2, 'afterTax': 9, 'receiver_address': 'Villa 12', 'orderItems': []}]", new TypeToken<List<Order>>() {}),
                null, null, (id, action) -> actions.add(id + "/" + action));
        RecyclerView recycler = show(activity, adapter);

        View row = row(recycler, 0);
        assertEquals("Total : 8.0 AED", text(row, R.id.tv_total_amount));
        assertEquals(View.GONE, row.findViewById(R.id.tv_order_rewards).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_chat).getVisibility());
        // Order 1 has no receiver address; binding the same holder to order 2 must make the
        // address view visible again, showing that order's address.
        row = reused(recycler, adapter, 0, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_delivery_address).getVisibility());
        assertEquals("Villa 12\n", text(row, R.id.tv_delivery_address));
    }

    @Test
    public void arabicShowsTranslatedLabelsAndArabicIndicDigitsAndKeepsUnreadableDates() {
        // commit writes the language synchronously, so the adapter already sees Arabic when it
        // binds.
        activity.getSharedPreferences(ActivityHelper.PREFERENCES, Context.MODE_PRIVATE).edit()
                .putString(ActivityHelper.KEY_SELECTED_LANGUAGE, "ar").commit();
        // Only the total label has a translation, and its key includes the colon.
        ArrayList<LanguageLabels> labels = json("[{'key': 'Total :', 'text': 'المجموع :'}]", new TypeToken<ArrayList<LanguageLabels>>() {});
        RecyclerView recycler = showOrders("[{'id': 1042, 'delivery_date': 'tomorrow', 'afterTax': 75, 'orderItems': []},"
                + " {'id': -1, 'afterTax': 5, 'orderItems': []}]", "'is_chat_enabled': 0", labels);

        assertEquals("١٠٤٢", text(row(recycler, 0), R.id.tv_order_no));
        // A date that cannot be parsed is shown as stored.
        assertEquals("tomorrow", text(row(recycler, 0), R.id.tv_order_date));
        // The total uses Arabic-Indic digits, including the decimal part, while the currency code
        // stays in Latin letters.
        assertEquals("المجموع : ٧٥.٠ AED", text(row(recycler, 0), R.id.tv_total_amount));
        // The second order has id -1 and is expected to show the Arabic-Indic digit two.
        assertEquals("٢", text(row(recycler, 1), R.id.tv_order_no));
    }

    @Test
    public void feedbackFacesFollowRating() {
        // Each rating gets its own order, in this order, so row i shows ratings[i].
        String[] ratings = {"1", "2", "3", "5", "9", ""};
        StringBuilder orders = new StringBuilder("[");
        for (String rating : ratings) {
            orders.append("{'id': 1, 'invoice_id': 1, 'orderItems': [], 'feedback': {'rating': '").append(rating).append("', 'comments': ''}},");
        }
        RecyclerView recycler = showOrders(orders.append("]").toString(), "'is_chat_enabled': 0", null);

        // Ratings 1, 2 and 3 map to the terrible, bad and okay faces; 5 and the out-of-range 9
        // both show excellent.
        int[] faces = {R.drawable.terribleselected, R.drawable.badselected, R.drawable.okayselected,
                R.drawable.excellentselected, R.drawable.excellentselected};
        for (int i = 0; i < faces.length; i++) {
            ImageView face = row(recycler, i).findViewById(R.id.order_ratting);
            assertEquals(faces[i], shadowOf(face.getDrawable()).getCreatedFromResId());
        }
        // An empty rating hides the whole feedback block.
        assertEquals(View.GONE, row(recycler, 5).findViewById(R.id.ll_feedback).getVisibility());
    }
}
