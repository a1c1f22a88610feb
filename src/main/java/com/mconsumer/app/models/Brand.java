/*
 * A brand as read from JSON: its id, its name and its image URL, with getters only.
 */
package com.mconsumer.app.models;

public class Brand {
	private long id;
	private String name;
	private String image_url;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getImage_url() {
		return image_url;
	}
}
