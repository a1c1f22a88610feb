/*
 * Holds a company's display settings as parsed data: colour strings for buttons, text, the primary
 * colour and icons, plus a Currency, the reward-point and chat flags as ints, and the points
 * accrual rate. Fields have getters only.
 */
package com.mconsumer.app.models;

import java.util.Currency;

/**
 * Colours are strings that Color.parseColor accepts, such as "#RRGGBB", or empty for none.
 */
public class Company {
	private String buttonsBackgroundColour;
	/**
	 * OrderItemsAdapter colours heading rows with this value and item rows with the secondary
	 * colour.
	 */
	private String primaryTextColour;
	private String secondaryTextColour;
	private String colorPrimary;
	private String iconColour;
	private Currency company_currency;
	private int is_reward_points;
	private double points_accrual;
	private int is_chat_enabled;

	public String getButtonsBackgroundColour() {
		return buttonsBackgroundColour;
	}

	public String getPrimaryTextColour() {
		return primaryTextColour;
	}

	public String getSecondaryTextColour() {
		return secondaryTextColour;
	}

	public String getColorPrimary() {
		return colorPrimary;
	}

	public String getIconColour() {
		return iconColour;
	}

	public Currency getCompany_currency() {
		return company_currency;
	}

	public int getIs_reward_points() {
		return is_reward_points;
	}

	public double getPoints_accrual() {
		return points_accrual;
	}

	public int getIs_chat_enabled() {
		return is_chat_enabled;
	}
}
