/*
 * Binds a list of orders into cards inflated from my_order_item_row, styling them from an optional
 * Company and translating labels through AppSession.getLabel with the supplied languageLabels.
 * onCreateViewHolder builds an OrderViewHolder, whose constructor sets the fixed colours, header
 * labels and nested-list setup once per row view. onBindViewHolder then fills that reused row for
 * one order: date and number, total, merchant, rewards, status, address, a nested item list (deal
 * headings or plain items), the delivery price breakdown and feedback. Icon taps go to the
 * OrderActionListener with action 1 (invoice), 2 (bid) or 3 (chat), reading the holder's current
 * order at tap time.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mconsumer.app.models.Company;
import com.mconsumer.app.models.LanguageLabels;
import com.mconsumer.app.models.Order;
import com.mconsumer.app.models.OrderItem;
import com.mconsumer.app.premiumshipping.R;

import helpers.ActivityHelper;
import session.AppSession;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class OrderAdapter2 extends RecyclerView.Adapter<OrderAdapter2.OrderViewHolder> {
    /**
     * Assigned as passed, not copied, so later changes to this list show up on the next bind or
     * count.
     */
    private List<Order> orders;
    /**
     * May be null; the colour getters, currency, rewards and chat checks all fall back to defaults
     * in that case.
     */
    private Company company;
    private Context context;
    /**
     * May be null; each click handler checks it before calling.
     */
    private OrderActionListener listener;
    private ArrayList<LanguageLabels> languageLabels;
    /**
     * Used only to read the selected language on every bind, which drives date formatting and
     * digit localization.
     */
    private ActivityHelper localeHelper;
    public OrderAdapter2(Context context, List<Order> orders, Company company, ArrayList<LanguageLabels> languageLabels, OrderActionListener listener) {
        this.orders = orders;
        this.company = company;
        this.context = context;
        this.listener = listener;
        this.languageLabels = languageLabels;
        this.localeHelper = new ActivityHelper(context);
    }

    /**
     * Formats the current device time as yyyy-MM-dd in the default locale; used only for orders
     * with id -1, which have no delivery date of their own.
     */
    private String getTodayDate() {
        Date today = Calendar.getInstance().getTime();

        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        return df.format(today);
    }

    /**
     * Falls back to grey #4a4a4a when there is no company or its icon colour is empty; a non-empty
     * value goes to Color.parseColor, which throws IllegalArgumentException if it cannot parse it.
     */
    private int getIconColor() {
        int color = Color.parseColor("#4a4a4a");
        if (company != null) {
            if (company.getIconColour().length() > 0) {
                color = Color.parseColor(company.getIconColour());
            }
        }
        return color;
    }

    /**
     * Same fallback rule as the icon colour, for headers and labels in the price breakdown.
     */
    private int getPrimaryTextColor() {
        int color = Color.parseColor("#4a4a4a");
        if (company != null) {
            if (company.getPrimaryTextColour().length() > 0) {
                color = Color.parseColor(company.getPrimaryTextColour());
            }
        }
        return color;
    }

    /**
     * Same fallback rule, used for most value texts in each row.
     */
    private int getSecondaryTextColor() {
        int color = Color.parseColor("#4a4a4a");
        if (company != null) {
            if (company.getSecondaryTextColour().length() > 0) {
                color = Color.parseColor(company.getSecondaryTextColour());
            }
        }
        return color;
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    /**
     * Default purple #7E57C2; the holder uses it to tint the bid, invoice, chat, date, pin and
     * merchant icons.
     */
    public int getPrimaryColor() {
        int colorPrimary = Color.parseColor("#7E57C2");
        if (company != null) {
            if (company.getColorPrimary().length() > 0) {
                colorPrimary = Color.parseColor(company.getColorPrimary());
            }
        }
        return colorPrimary;
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        // Stored first because the click listeners below read holder.order when tapped, so a
        // recycled row always acts on the order it currently shows.
        holder.order = orders.get(position);
        // AED is the currency unless a company is present, in which case its currency code
        // replaces it.
        String currency = "AED";

        if (company != null) {
            currency = company.getCompany_currency().getCurrencyCode();
        }

        String selectedLanguage = localeHelper.getSelectedLanguage(context);

        // An id of -1 shows today's date and a 1-based position as the order number, so position 0
        // shows "1"; other orders show their delivery date and their own id.
        if (holder.order.getId() == -1) {
            holder.dateText.setText("" + AppSession.formatDate(getTodayDate(), selectedLanguage));
            holder.orderNoText.setText(AppSession.localizeDigits(String.valueOf(position + 1), selectedLanguage));
        } else {
            holder.dateText.setText("" + AppSession.formatDate(holder.order.getDelivery_date(), selectedLanguage));
            holder.orderNoText.setText(AppSession.localizeDigits(String.valueOf(holder.order.getId()), selectedLanguage));
        }
        // The after-tax amount is turned to text with String.valueOf before digit localization, so
        // 12.5 becomes "12.5" followed by the currency code.
        holder.totalText.setText(AppSession.getLabel("Total :", languageLabels) + " " + AppSession.localizeDigits(String.valueOf(holder.order.getAfterTax()), selectedLanguage) + " " + currency);
        // The merchant row is shown only when both the merchant and its long name are non-null;
        // every other case hides both the text and its layout.
        if (holder.order.getOrder_merchant() != null) {

            if (holder.order.getOrder_merchant().getLong_name() != null) {
                holder.merchantNameText.setText(AppSession.getLabel("Merchant Name", languageLabels) + " (" + holder.order.getOrder_merchant().getLong_name() + ")");
                holder.merchantNameText.setVisibility(View.VISIBLE);
                holder.merchantNameLayout.setVisibility(View.VISIBLE);
            } else {
                holder.merchantNameText.setVisibility(View.GONE);
                holder.merchantNameLayout.setVisibility(View.GONE);
            }
        } else {
            holder.merchantNameText.setVisibility(View.GONE);
            holder.merchantNameLayout.setVisibility(View.GONE);
        }

        // Points are the after-tax amount divided by the company's accrual rate, e.g. 100 after
        // tax with an accrual of 10 shows 10 points, formatted by AppSession.formatAmount.
        if (company != null && company.getIs_reward_points() == 1) {
            holder.rewardsText.setVisibility(View.VISIBLE);
            double rewardAmount = (holder.order.getAfterTax() / company.getPoints_accrual());
            holder.rewardsText.setText(AppSession.getLabel(" Earned POINTS :", languageLabels) + " " + AppSession.formatAmount(rewardAmount));
        } else {
            holder.rewardsText.setVisibility(View.GONE);
        }

        // Bid orders swap the total for the bid icon, whose tap reports action 2 with the order
        // id.
        if (holder.order.getIs_bid() == 1) {
            holder.totalText.setVisibility(View.GONE);
            holder.bidImage.setVisibility(View.VISIBLE);
        } else {
            holder.totalText.setVisibility(View.VISIBLE);
            holder.bidImage.setVisibility(View.GONE);
        }

        // The status name is used as a label key; String.valueOf turns a null name into the key
        // "null".
        if (holder.order.getStatus() != null) {
            holder.statusText.setText(AppSession.getLabel(String.valueOf(holder.order.getStatus().getName()), languageLabels));
        } else {
            holder.statusText.setText("");
        }

        String orderTypeText = "";

        // Order type codes are strings: "4" pickup, "3" dine-in, "5" taxi. Any other code leaves
        // orderTypeText empty, so the address ends with a bare newline.
        if (holder.order.getOrder_type() != null && holder.order.getOrder_type().equalsIgnoreCase("4")) {
            orderTypeText = "Order Type: Customer Pickup";
        } else if (holder.order.getOrder_type() != null && holder.order.getOrder_type().equalsIgnoreCase("3")) {
            orderTypeText = "Order Type: Dine In";
        }else if (holder.order.getOrder_type() != null && holder.order.getOrder_type().equalsIgnoreCase("5")) {
            orderTypeText = "Order Type: Taxi Ride";
        }

        // The receiver address is preferred over the create address; when both are null or empty
        // the address view is hidden, and the order-type text is not shown either.
        holder.deliveryAddressText.setVisibility(View.VISIBLE);
        if (holder.order.getReceiver_address() != null && holder.order.getReceiver_address().length() > 0) {
            holder.deliveryAddressText.setText(holder.order.getReceiver_address() + "\n" + orderTypeText);
        } else if (holder.order.getCreate_address() != null && holder.order.getCreate_address().length() > 0) {
            holder.deliveryAddressText.setText(holder.order.getCreate_address() + "\n" + orderTypeText);
        } else {
            holder.deliveryAddressText.setVisibility(View.GONE);
        }

        // The deal layout is hidden in both branches. Deal contents are shown as heading rows
        // inside the items list. A reused row first drops the previous order's rows.
        holder.itemsRecycler.setAdapter(null);
        // Builds one flat list: for each deal i, a heading row with its name and parsed amount,
        // then items whose deal id matches deal i. For the first deal only items with deal_index
        // -1 qualify; for later deals the deal_index must equal i. With deals [A, B], an item
        // carrying B's id and index 1 lands under B. A null or empty deals array leaves the nested
        // list without an adapter.
        if (holder.order.getIsDeal() == 1) {
            holder.dealLayout.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            if (holder.order.getDealsArray() != null) {
                if (holder.order.getDealsArray().size() > 0) {
                    List<OrderItem> orderItems = new ArrayList<OrderItem>();
                    for (int i = 0; i < holder.order.getDealsArray().size(); i++) {
                        OrderItem heading = new OrderItem();
                        heading.setHeading(true);
                        heading.setHeadingName(holder.order.getDealsArray().get(i).getName());
                        // Double.parseDouble throws NumberFormatException for a non-numeric amount
                        // and NullPointerException for a null one, which would abort the bind.
                        heading.setAfterTax(Double.parseDouble(holder.order.getDealsArray().get(i).getDeal_amount()));
                        orderItems.add(heading);
                        for (int j = 0; j < holder.order.getOrderItems().size(); j++) {
                            OrderItem orderItem = holder.order.getOrderItems().get(j);
                            if (orderItem.getItemDeal() != null && orderItem.getItemDeal().getId() == holder.order.getDealsArray().get(i).getId()) {
                                if(i==0)
                                {
                                    if(orderItem.getItemDeal().getDeal_index()==-1)
                                    {
                                        orderItems.add(orderItem);
                                    }
                                }
                               else if (orderItem.getItemDeal().getDeal_index() == i) {
                                    orderItems.add(orderItem);
                                }
                            }
                        }
                    }

                    // For Not deal Items.
                    OrderItem heading = new OrderItem();
                    heading.setHeading(true);
                    heading.setHeadingName("Other");

                    List<OrderItem> orderItemList = new ArrayList<OrderItem>();
                    for (int k = 0; k < holder.order.getOrderItems().size(); k++) {
                        OrderItem orderItem = holder.order.getOrderItems().get(k);
                        if(orderItem.getItemDeal()!=null)
                        {
                            if(orderItem.getItemDeal().getId()==0 && !orderItem.getProduct().getName().equalsIgnoreCase("Delivery Service"))
                            {
                                orderItemList.add(orderItem);
                            }
                        }
                        else
                        {
                            if(!orderItem.getProduct().getName().equalsIgnoreCase("Delivery Service"))
                            {
                                orderItemList.add(orderItem);
                            }
                        }
                    }
                    if(orderItemList.size()>0) {
                        orderItems.add(heading);
                        orderItems.addAll(orderItemList);
                    }
                    // The adapter is attached only for a non-empty list; otherwise the recycler
                    // keeps the null adapter set above and whatever visibility a previous bind
                    // gave it.
                    if(orderItems.size()>0) {
                        holder.itemsRecycler.setVisibility(View.VISIBLE);
                        DealItemAdapter dealItemAdapter = new DealItemAdapter(context, orderItems, company);
                        holder.itemsRecycler.setAdapter(dealItemAdapter);
                    }

                }
            }

        } else {
            // Non-deal orders list every item except the "Delivery Service" product, which is
            // shown in the price breakdown instead.
            holder.dealLayout.setVisibility(View.GONE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            holder.itemsRecycler.setVisibility(View.VISIBLE);
            // With no items the nested recycler stays visible but keeps the null adapter set
            // before the branch, so it shows nothing.
            if (holder.order.getOrderItems().size() > 0) {
                List<OrderItem> orderItemList = new ArrayList<>();
                for (int k = 0; k < holder.order.getOrderItems().size(); k++) {
                    OrderItem orderItem = holder.order.getOrderItems().get(k);
                    if (!orderItem.getProduct().getName().equalsIgnoreCase("Delivery Service")) {
                        orderItemList.add(orderItem);
                    }
                }
                // The null, false and 3 arguments are passed as they stand to OrderItemAdapter;
                // their meaning is defined there.
                OrderItemAdapter itemAdapter = new OrderItemAdapter(context, orderItemList, null, false, company, 3, languageLabels);
                holder.itemsRecycler.setAdapter(itemAdapter);
            }
        }
        // Visibility depends on destination_charges being non-empty, but the text shown comes from
        // destination_charges_with_tax.
        if (holder.order.getDestination_charges() != null) {
            if (holder.order.getDestination_charges().length() > 0) {
                holder.deliveryChargesText.setVisibility(View.VISIBLE);
                String chargesWithTax = holder.order.getDestination_charges_with_tax();
                holder.deliveryChargesText.setText(" " + currency + " " + AppSession.localizeDigits(chargesWithTax, selectedLanguage));
            } else {
                holder.deliveryChargesText.setVisibility(View.GONE);
            }
        } else {
            holder.deliveryChargesText.setVisibility(View.GONE);
        }
        String valuePrice = "";
        String valueAdditional = "";
        String valueDest = "";
        double totalVal = 0;
        // Reset on every bind because the holder is reused; a stale true would leave the price
        // breakdown showing for an order without a delivery item.
        holder.hasDeliveryItem = false;
        if (holder.order.getOrderItems().size() > 0) {
            // If several items are "Delivery Service", the last one wins. The total is unit price
            // + additional price + tax held in a double, so 10 + 2 + 1 shows "13.0".
            for (int j = 0; j < holder.order.getOrderItems().size(); j++) {
                if (holder.order.getOrderItems().get(j).getProduct().getName().equalsIgnoreCase("Delivery Service")) {
                    holder.hasDeliveryItem = true;
                    valuePrice = "" + holder.order.getOrderItems().get(j).getUnitPrice();
                    valueAdditional = "" + holder.order.getOrderItems().get(j).getAdditional_price();
                    valueDest = "" + holder.order.getOrderItems().get(j).getTax();
                    totalVal = holder.order.getOrderItems().get(j).getUnitPrice() + holder.order.getOrderItems().get(j).getAdditional_price() + holder.order.getOrderItems().get(j).getTax();
                }
            }
        }
        holder.valuePriceText.setText(valuePrice);
        holder.valueAdditionalText.setText(valueAdditional);
        holder.valueDestinationText.setText(valueDest);
        // Shows the computed total, which the header labelled "Total Amt" sits above; it stays
        // "0.0" when no delivery item exists, though the whole breakdown is then hidden.
        holder.valueVatText.setText(String.valueOf(totalVal));

        if (holder.hasDeliveryItem) {
            holder.priceDetailsLayout.setVisibility(View.VISIBLE);
        } else {
            holder.priceDetailsLayout.setVisibility(View.GONE);
        }
        
        // Speedo mode hides the tax value, matching the tax header that the holder constructor
        // hides in the same mode.
        boolean isSpeedo = AppSession.isSpeedo();
        if (isSpeedo) {
            holder.valueDestinationText.setVisibility(View.GONE);
        } else {
            holder.valueDestinationText.setVisibility(View.VISIBLE);
        }

        // Without an invoice both the invoice icon and feedback are hidden, but the feedback check
        // that follows can show feedback again when a rating exists.
        if (holder.order.getInvoice_id() != 0) {
            holder.invoiceImage.setVisibility(View.VISIBLE);
        } else {
            holder.invoiceImage.setVisibility(View.GONE);
            holder.feedbackLayout.setVisibility(View.GONE);
        }

        // Ratings "1" to "5" pick the matching face image; any other non-empty rating falls back
        // to the excellent image.
        if ((holder.order.getFeedback() != null && holder.order.getFeedback().getRating() != null) && (holder.order.getFeedback().getRating().length() != 0)) {
            holder.feedbackLayout.setVisibility(View.VISIBLE);
            if (holder.order.getFeedback().getRating().equalsIgnoreCase("1")) {
                holder.ratingImage.setImageResource(R.drawable.terribleselected);
            } else if (holder.order.getFeedback().getRating().equalsIgnoreCase("2")) {
                holder.ratingImage.setImageResource(R.drawable.badselected);
            } else if (holder.order.getFeedback().getRating().equalsIgnoreCase("3")) {
                holder.ratingImage.setImageResource(R.drawable.okayselected);
            } else if (holder.order.getFeedback().getRating().equalsIgnoreCase("4")) {
                holder.ratingImage.setImageResource(R.drawable.goodselected);
            } else if (holder.order.getFeedback().getRating().equalsIgnoreCase("5")) {
                holder.ratingImage.setImageResource(R.drawable.excellentselected);
            } else {
                holder.ratingImage.setImageResource(R.drawable.excellentselected);
            }

            // The label and comments are joined with no separator, and a null comment appears as
            // "null".
            holder.feedbackText.setText(AppSession.getLabel("Feedback :", languageLabels) + holder.order.getFeedback().getComments());
        } else {
            holder.feedbackLayout.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so each tap reflects the current holder.order
        // rather than the order bound when the row was created.
        holder.invoiceImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Action 1 carries the invoice id, not the order id.
                    listener.onOrderAction(holder.order.getInvoice_id(), 1);
                }
            }
        });

        holder.bidImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOrderAction(holder.order.getId(), 2);
                }
            }
        });

        // The chat icon appears only when the company has chat enabled; its tap reports action 3
        // with the order id.
        if (company != null && company.getIs_chat_enabled() == 1) {
            holder.chatImage.setVisibility(View.VISIBLE);
        } else {
            holder.chatImage.setVisibility(View.GONE);
        }

        holder.chatImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOrderAction(holder.order.getId(), 3);
                }
            }
        });

        holder.cardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so layout params resolve.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_order_item_row, parent, false);
        return new OrderViewHolder(v);
    }

    /**
     * An inner class so the constructor can use the adapter's context, languageLabels and colour
     * getters; its styling runs once per created view, not on each bind.
     */
    class OrderViewHolder extends RecyclerView.ViewHolder {
        public Order order;
        /**
         * Recomputed on every bind; controls whether the delivery price breakdown is visible.
         */
        public boolean hasDeliveryItem = false;
        public TextView dateText, orderNoText, totalText, rewardsText, statusText, deliveryAddressText, deliveryChargesText, merchantNameText;
        public RecyclerView itemsRecycler;
        public TextView dealNameHeaderText, headDealNameText, dealHeadPriceText, dealNameText, dealPriceText;
        public CardView cardView;
        private ImageView ratingImage, invoiceImage, bidImage, chatImage, dateImage, pinImage, merchantImage;
        private TextView feedbackText;
        public LinearLayout priceDetailsLayout;
        public TextView headPriceText, headAdditionalText, headDestinationText, headVatText;
        public TextView valuePriceText, valueAdditionalText, valueDestinationText, valueVatText, detailText;
        private LinearLayout dealLayout, itemLayout, feedbackLayout, merchantNameLayout;

        public OrderViewHolder(View v) {

            super(v);
            dateText = v.findViewById(R.id.tv_order_date);
            orderNoText = v.findViewById(R.id.tv_order_no);
            totalText = v.findViewById(R.id.tv_total_amount);
            rewardsText = v.findViewById(R.id.tv_order_rewards);
            statusText = v.findViewById(R.id.tv_order_status);
            deliveryAddressText = v.findViewById(R.id.tv_delivery_address);
            deliveryChargesText = v.findViewById(R.id.tv_delivery_charges);
            merchantNameText = v.findViewById(R.id.tv_merchant_name);
            cardView = v.findViewById(R.id.cv);
            priceDetailsLayout = v.findViewById(R.id.layout_price_details);
            merchantNameLayout = v.findViewById(R.id.ll_merchant_name);
            detailText = v.findViewById(R.id.txt_detail);
            // Labels and colours set here are fixed per row view; onBindViewHolder only fills
            // values and toggles visibility.
            detailText.setText(AppSession.getLabel("Delivery charges for your order", languageLabels));
            detailText.setTextColor(getSecondaryTextColor());
            headPriceText = v.findViewById(R.id.txt_head_price);
            headPriceText.setText(AppSession.getLabel("Dlv. Charge", languageLabels));
            headPriceText.setTextColor(getPrimaryTextColor());
            headAdditionalText = v.findViewById(R.id.txt_head_additional);
            headAdditionalText.setText(AppSession.getLabel("Add. Price", languageLabels));
            headAdditionalText.setTextColor(getPrimaryTextColor());
            headDestinationText = v.findViewById(R.id.txt_head_destination);
            headDestinationText.setText(AppSession.getLabel("Tax", languageLabels));
            headDestinationText.setTextColor(getPrimaryTextColor());
            headVatText = v.findViewById(R.id.txt_head_vat);
            headVatText.setText(AppSession.getLabel("Total Amt", languageLabels));
            headVatText.setTextColor(getPrimaryTextColor());
            valuePriceText = v.findViewById(R.id.txt_value_price);
            valuePriceText.setTextColor(getSecondaryTextColor());
            valueAdditionalText = v.findViewById(R.id.txt_value_additional);
            valueAdditionalText.setTextColor(getSecondaryTextColor());
            valueDestinationText = v.findViewById(R.id.txt_vale_destination);
            valueDestinationText.setTextColor(getSecondaryTextColor());
            valueVatText = v.findViewById(R.id.txt_value_vat);
            valueVatText.setTextColor(getSecondaryTextColor());
            feedbackLayout = v.findViewById(R.id.ll_feedback);
            ratingImage = v.findViewById(R.id.order_ratting);
            invoiceImage = v.findViewById(R.id.img_invoice);
            bidImage = v.findViewById(R.id.img_bid);
            chatImage = v.findViewById(R.id.img_chat);
            dateImage = v.findViewById(R.id.img_date);
            pinImage = v.findViewById(R.id.img_pin);
            merchantImage = v.findViewById(R.id.img_merchant);
            feedbackText = v.findViewById(R.id.order_commits);
            itemLayout = v.findViewById(R.id.item_layout);
            dealLayout = v.findViewById(R.id.deal_layout);
            dealNameHeaderText = v.findViewById(R.id.deal_name_header);
            headDealNameText = v.findViewById(R.id.head_deal_name);
            dealHeadPriceText = v.findViewById(R.id.head_price);
            dealNameText = v.findViewById(R.id.deal_name);
            dealPriceText = v.findViewById(R.id.deal_price);
            itemsRecycler = v.findViewById(R.id.recycler_order_items);
            // The nested item list uses its own vertical LinearLayoutManager with nested scrolling
            // off, so the outer list handles all scrolling.
            itemsRecycler.setHasFixedSize(true);
            // use a linear layout manager
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            itemsRecycler.setLayoutManager(layoutManager);
            itemsRecycler.setNestedScrollingEnabled(false);
            // Tints the rating face image with the company icon colour or the grey fallback.
            ImageViewCompat.setImageTintList(ratingImage, ColorStateList.valueOf(getIconColor()));

            dateText.setTextColor(getSecondaryTextColor());
            boolean isSpeedo = AppSession.isSpeedo();
            // Speedo mode colours the order number and merchant name with a fixed resource colour
            // instead of the company's secondary text colour.
            if (isSpeedo) {
                orderNoText.setTextColor(context.getResources().getColor(R.color.speedo_yellow));
                merchantNameText.setTextColor(context.getResources().getColor(R.color.speedo_yellow));
            } else {
                orderNoText.setTextColor(getSecondaryTextColor());
                merchantNameText.setTextColor(getSecondaryTextColor());
            }
            totalText.setTextColor(getSecondaryTextColor());
            rewardsText.setTextColor(getSecondaryTextColor());
            deliveryAddressText.setTextColor(getSecondaryTextColor());
            deliveryChargesText.setTextColor(getSecondaryTextColor());

            // Hides the tax header in Speedo mode; the matching value is hidden on each bind.
            if (isSpeedo) {
                headDestinationText.setVisibility(View.GONE);
            } else {
                headDestinationText.setVisibility(View.VISIBLE);
            }

            // getPrimaryColor is called once per icon; each call parses the colour string again.
            bidImage.setColorFilter(getPrimaryColor());
            invoiceImage.setColorFilter(getPrimaryColor());
            chatImage.setColorFilter(getPrimaryColor());
            dateImage.setColorFilter(getPrimaryColor());
            pinImage.setColorFilter(getPrimaryColor());
            merchantImage.setColorFilter(getPrimaryColor());
        }
    }

    /**
     * Receives row actions: 1 with the invoice id, 2 and 3 with the order id.
     */
    public interface OrderActionListener {
        void onOrderAction(long id, int action);
    }
}
