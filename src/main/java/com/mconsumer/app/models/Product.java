/*
 * A product's name, image URL and category, where the category holds only its name;
 * OrderItemsAdapter shows the name on item rows.
 */
package com.mconsumer.app.models;

public class Product {
	private String name;
	private String image_url;
	private Category category;

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}

	public Category getCategory() {
		return category;
	}

	public static class Category {
		private String name;

		public String getName() {
			return name;
		}
	}
}
