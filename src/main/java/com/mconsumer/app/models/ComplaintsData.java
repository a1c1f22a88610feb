/*
 * A complaint as parsed: its title, its description, a type that holds only a name, and the
 * comments on it; the comment list is null when the JSON has none.
 */
package com.mconsumer.app.models;

import java.util.List;

public class ComplaintsData {
	private String title;
	private String description;
	private Type type;
	private List<ComplaintsComments> comments;

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}

	public Type getType() {
		return type;
	}

	public List<ComplaintsComments> getComments() {
		return comments;
	}

	public static class Type {
		private String name;

		public String getName() {
			return name;
		}
	}
}
