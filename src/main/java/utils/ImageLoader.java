/*
 * Puts an image into an ImageView, either fetched from a URL by Glide, bound to the view's
 * context, or set at once from a drawable resource.
 */
package utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

	/**
	 * Loads url with Glide, showing placeholderRes until it arrives.
	 */
	public static void loadImage(String url, int placeholderRes, ImageView imageView) {
		Glide.with(imageView.getContext()).load(url).placeholder(placeholderRes).into(imageView);
	}

	public static void loadResource(int res, ImageView imageView) {
		imageView.setImageResource(res);
	}
}
