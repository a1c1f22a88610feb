/*
 * Holds one merchant name read from JSON, with a getter.
 */
package com.mconsumer.app.models;

public class MerchantSortFilter {
	private String merchant_name;

	public String getMerchant_name() {
		return merchant_name;
	}
}
