/*
 * Holds one order row as parsed data, plus heading fields that can be set, so a list can mix real
 * items with heading rows built in code. OrderItemsAdapter shows headingName for a heading and the
 * product name otherwise, and shows getAfterTax for both.
 */
package com.mconsumer.app.models;

/**
 * An item of an order, or a heading row (a deal's name and amount) that an item list puts before
 * the deal's items.
 */
public class OrderItem {
	/**
	 * A heading row needs this flag, headingName and afterTax set through the setters. Its product
	 * may stay null because the adapter never reads the product for a heading.
	 */
	private boolean heading;
	private String headingName;
	private double afterTax;
	private double unitPrice;
	private double additional_price;
	private double tax;
	private Product product;
	private ItemDeal itemDeal;

	public boolean isHeading() {
		return heading;
	}

	public void setHeading(boolean heading) {
		this.heading = heading;
	}

	public String getHeadingName() {
		return headingName;
	}

	public void setHeadingName(String headingName) {
		this.headingName = headingName;
	}

	public double getAfterTax() {
		return afterTax;
	}

	public void setAfterTax(double afterTax) {
		this.afterTax = afterTax;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public double getAdditional_price() {
		return additional_price;
	}

	public double getTax() {
		return tax;
	}

	public Product getProduct() {
		return product;
	}

	public ItemDeal getItemDeal() {
		return itemDeal;
	}

	/**
	 * The deal an item belongs to (id 0 for none) and the deal's position in the order.
	 */
	public static class ItemDeal {
		private long id;
		private int deal_index;

		public long getId() {
			return id;
		}

		public int getDeal_index() {
			return deal_index;
		}
	}
}
