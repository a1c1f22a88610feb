/*
 * One comment on a complaint: its text, who wrote it (identified by creator type) and when. The
 * creator and the time are small nested objects, matching the JSON.
 */
package com.mconsumer.app.models;

import java.util.Date;

public class ComplaintsComments {
	private String comments;
	/**
	 * May be absent; the tests expect a comment without a creator to show an empty name.
	 */
	private Creator created_by;
	private CreatedOn created_on;

	public String getComments() {
		return comments;
	}

	public Creator getCreated_by() {
		return created_by;
	}

	public CreatedOn getCreated_on() {
		return created_on;
	}

	public static class Creator {
		private String type;

		public String getType() {
			return type;
		}
	}

	public static class CreatedOn {
		private Date date;

		public Date getDate() {
			return date;
		}
	}
}
