/*
 * Holds an order as parsed data, with getters only. It carries the ids, the customer, the amounts,
 * the payment, the items, the merchant, the status, the addresses, the deals, the charges, the
 * invoice and the feedback. Totals and charges are strings, while receivedPayment and afterTax are
 * doubles, so callers must format the two kinds differently. Customer, merchant, status, deal and
 * feedback are small nested classes holding only the fields shown. getIdOrMId is the only method
 * that derives a value rather than returning a field.
 */
package com.mconsumer.app.models;

import java.util.List;

public class Order {
	private long id;
	/**
	 * Preferred over id by getIdOrMId whenever it is non-null and non-empty.
	 */
	private String m_id;
	private Customer customer;
	private String order_total_amount_after_tax;
	private String order_total_amount_tax;
	private String order_total_after_discount;
	private double receivedPayment;
	private String payment_type;
	private List<OrderItem> orderItems;
	private String delivery_date;
	private double afterTax;
	private Merchant order_merchant;
	private Status status;
	private int is_bid;
	private String order_type;
	private String receiver_address;
	private String create_address;
	private int isDeal;
	private List<Deal> dealsArray;
	private String destination_charges;
	private String destination_charges_with_tax;
	private long invoice_id;
	private Feedback feedback;

	public long getId() {
		return id;
	}

	/**
	 * The order's m_id where it has one, else its id.
	 */
	public String getIdOrMId() {
		// Example: with m_id null or "" and id 42 the result is "42"; with m_id "M-7" the result
		// is "M-7" whatever the id.
		return m_id != null && m_id.length() > 0 ? m_id : String.valueOf(id);
	}

	public Customer getCustomer() {
		return customer;
	}

	public String getOrder_total_amount_after_tax() {
		return order_total_amount_after_tax;
	}

	public String getOrder_total_amount_tax() {
		return order_total_amount_tax;
	}

	public String getOrder_total_after_discount() {
		return order_total_after_discount;
	}

	public double getReceivedPayment() {
		return receivedPayment;
	}

	public String getPayment_type() {
		return payment_type;
	}

	public List<OrderItem> getOrderItems() {
		return orderItems;
	}

	public String getDelivery_date() {
		return delivery_date;
	}

	public double getAfterTax() {
		return afterTax;
	}

	public Merchant getOrder_merchant() {
		return order_merchant;
	}

	public Status getStatus() {
		return status;
	}

	public int getIs_bid() {
		return is_bid;
	}

	public String getOrder_type() {
		return order_type;
	}

	public String getReceiver_address() {
		return receiver_address;
	}

	public String getCreate_address() {
		return create_address;
	}

	public int getIsDeal() {
		return isDeal;
	}

	public List<Deal> getDealsArray() {
		return dealsArray;
	}

	public String getDestination_charges() {
		return destination_charges;
	}

	public String getDestination_charges_with_tax() {
		return destination_charges_with_tax;
	}

	public long getInvoice_id() {
		return invoice_id;
	}

	public Feedback getFeedback() {
		return feedback;
	}

	public static class Customer {
		private String name;

		public String getName() {
			return name;
		}
	}

	public static class Merchant {
		private String long_name;

		public String getLong_name() {
			return long_name;
		}
	}

	public static class Status {
		private String name;

		public String getName() {
			return name;
		}
	}

	/**
	 * One deal of the order; deal_amount is a string, like the order totals.
	 */
	public static class Deal {
		private long id;
		private String name;
		private String deal_amount;

		public long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getDeal_amount() {
			return deal_amount;
		}
	}

	/**
	 * A rating, kept as a string, and the comments given with it.
	 */
	public static class Feedback {
		private String rating;
		private String comments;

		public String getRating() {
			return rating;
		}

		public String getComments() {
			return comments;
		}
	}
}
