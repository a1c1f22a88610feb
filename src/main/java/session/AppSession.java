/*
 * Static helpers with no instance state: label lookup, date, digit, amount and payment-type
 * formatting, plus three public static build switches read through getters. formatDate creates its
 * SimpleDateFormat objects on each call, so no formatter state is shared between callers.
 */
package session;

import com.mconsumer.app.models.LanguageLabels;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Labels, formats and build settings shared by the screens.
 */
public class AppSession {

	/** Build settings; each is off unless the app turns it on. */
	public static boolean speedo, iconOverrideEnabled, defaultImagePreferred;

	/**
	 * The translation stored for key, or the key itself when the labels hold none.
	 */
	public static String getLabel(String key, List<LanguageLabels> labels) {
		// Searches in list order, so with duplicate keys the first one wins; null or empty labels
		// fall back to the key.
		if (labels != null) {
			for (LanguageLabels label : labels) {
				if (key.equals(label.getKey())) {
					return label.getText();
				}
			}
		}
		return key;
	}

	/**
	 * "2026-03-05 14:07:09" gives "05 Mar 2026" in English; text that does not start with a
	 * "yyyy-MM-dd" date comes back as given.
	 */
	public static String formatDate(String date, String language) {
		if (date != null) {
			SimpleDateFormat input = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
			// Non-lenient, so an impossible date such as month 13 is rejected and the text comes
			// back unchanged.
			input.setLenient(false);
			// With a ParsePosition, parsing stops after the date and ignores any trailing time,
			// and it returns null instead of throwing when the start does not match.
			Date parsed = input.parse(date, new ParsePosition(0));
			if (parsed != null) {
				// Month names come from the given language, so the same date gives a different
				// month word per language.
				return new SimpleDateFormat("dd MMM yyyy", new Locale(language)).format(parsed);
			}
		}
		return date;
	}

	/**
	 * Arabic-Indic digits for "ar"; other languages get the text unchanged.
	 */
	public static String localizeDigits(String text, String language) {
		if (text == null || !"ar".equals(language)) {
			return text;
		}
		StringBuilder localized = new StringBuilder(text.length());
		for (char c : text.toCharArray()) {
			// Example: '7' minus '0' is 7, and U+0660 plus 7 is U+0667; characters that are not
			// ASCII digits pass through unchanged.
			localized.append(c >= '0' && c <= '9' ? (char) ('\u0660' + (c - '0')) : c);
		}
		return localized.toString();
	}

	/**
	 * Two decimals: 12.5 gives "12.50".
	 */
	public static String formatAmount(double amount) {
		// Locale.US keeps a dot as the decimal separator whatever the device locale, with no
		// grouping: 1234.5 gives "1234.50".
		return String.format(Locale.US, "%.2f", amount);
	}

	/**
	 * "cash_on_delivery" gives "Cash On Delivery"; null gives "".
	 */
	public static String formatPaymentType(String paymentType) {
		StringBuilder readable = new StringBuilder();
		if (paymentType != null) {
			// Splits on runs of underscores and whitespace, and skips empty pieces such as one
			// left by a leading underscore; "CARD_payment" gives "Card Payment".
			for (String word : paymentType.split("[_\\s]+")) {
				if (word.length() > 0) {
					// A space goes in only before the second and later words, so there is never a
					// leading or doubled space.
					readable.append(readable.length() > 0 ? " " : "")
							.append(Character.toUpperCase(word.charAt(0)))
							.append(word.substring(1).toLowerCase(Locale.US));
				}
			}
		}
		return readable.toString();
	}

	public static boolean isSpeedo() {
		return speedo;
	}

	public static boolean isIconOverrideEnabled() {
		return iconOverrideEnabled;
	}

	public static boolean prefersDefaultImage() {
		return defaultImagePreferred;
	}
}
