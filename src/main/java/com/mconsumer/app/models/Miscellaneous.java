/*
 * A named extra with its price and image, all three kept as strings.
 */
package com.mconsumer.app.models;

public class Miscellaneous {
	private String name;
	private String price;
	private String image;

	public String getName() {
		return name;
	}

	public String getPrice() {
		return price;
	}

	public String getImage() {
		return image;
	}
}
