/*
 * Works on one private preferences file, PREFERENCES, which holds the brand cache as JSON and the
 * selected language code. Cached brands are parsed with Gson through the context given to the
 * constructor. The language is read through whatever context or activity is passed in, then set as
 * the activity's locale. applyTheme paints the status bar from ThemeColors, which it reads at call
 * time. Every writer must use the same file name and keys for these reads to see its data.
 */
package helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mconsumer.app.models.Brand;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import utils.ThemeColors;

/**
 * Reads what the app stores in its preferences (the brand cache and the selected language) and
 * applies the language and theme to an activity.
 */
public class ActivityHelper {
	public static final String PREFERENCES = "app_preferences";
	/** The cached brands, as a JSON array. */
	public static final String KEY_CACHED_BRANDS = "cached_brands";
	/** A language code such as "en" or "ar". */
	public static final String KEY_SELECTED_LANGUAGE = "selected_language";

	private final Context context;

	public ActivityHelper(Context context) {
		this.context = context;
	}

	private static SharedPreferences preferences(Context context) {
		// MODE_PRIVATE keeps the file to this app; every read here opens the same file by name.
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}

	/**
	 * Never null: an empty list when nothing is cached.
	 */
	public List<Brand> getCachedBrands() {
		String json = preferences(context).getString(KEY_CACHED_BRANDS, null);
		// Gson needs the TypeToken to build a List of Brand; without it the elements would come
		// back as maps. Stored text "null" also parses to null, which the next line turns into an
		// empty list.
		List<Brand> brands = json == null ? null
				: new Gson().<List<Brand>>fromJson(json, new TypeToken<List<Brand>>() {}.getType());
		return brands != null ? brands : new ArrayList<Brand>();
	}

	/**
	 * "en" when no language is stored.
	 */
	public String getSelectedLanguage(Context context) {
		return preferences(context).getString(KEY_SELECTED_LANGUAGE, "en");
	}

	/**
	 * Puts the selected language's Locale on the activity's resources.
	 */
	public void update(Activity activity) {
		Resources resources = activity.getResources();
		Configuration configuration = resources.getConfiguration();
		// The code is used as given, with no country, so "ar" yields a language-only Arabic
		// locale.
		configuration.setLocale(new Locale(getSelectedLanguage(activity)));
		// Only this activity's resources change, so views inflated before this call keep their old
		// strings.
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	/**
	 * Colours the activity's status bar with the theme colour.
	 */
	public void applyTheme(Activity activity) {
		// Window.setStatusBarColor needs API 21 or later.
		activity.getWindow().setStatusBarColor(ThemeColors.getThemeColor());
	}
}
