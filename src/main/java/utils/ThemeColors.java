/*
 * Holds two mutable static ARGB colours; ActivityHelper.applyTheme reads the theme colour for the
 * status bar, and the brand test expects an unselected brand card in the accent colour.
 */
package utils;

/**
 * The app's theme and accent colours, as ARGB ints; the app may set its own.
 */
public class ThemeColors {
	public static int themeColor = 0xFF7E57C2;
	public static int accentColor = 0xFF26A69A;

	public static int getThemeColor() {
		return themeColor;
	}

	public static int getAccentColor() {
		return accentColor;
	}
}
