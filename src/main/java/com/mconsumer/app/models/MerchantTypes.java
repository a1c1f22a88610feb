/*
 * A merchant type's name and image URL; MerchantFilterTypes extends it unchanged.
 */
package com.mconsumer.app.models;

public class MerchantTypes {
	private String merchant_name;
	private String image_url;

	public String getMerchant_name() {
		return merchant_name;
	}

	public String getImage_url() {
		return image_url;
	}
}
