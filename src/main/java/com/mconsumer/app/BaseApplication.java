package com.mconsumer.app;

import android.app.Application;
import android.graphics.Color;

/**
 * The application registered in the manifest.
 */
public class BaseApplication extends Application {

	/**
	 * Background of a country dropdown row when no company is given.
	 */
	public static int defaultBackgroundColor = Color.WHITE;
}
