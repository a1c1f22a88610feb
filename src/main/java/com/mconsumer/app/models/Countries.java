/*
 * A country's id and name, as read from JSON.
 */
package com.mconsumer.app.models;

public class Countries {
	private long id;
	private String name;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
