package com.adyen.core.utils;

import android.graphics.Bitmap;

/**
 * STAND-IN for AsyncImageDownloader of Adyen's old Android SDK, which no registry
 * here serves: only the listener that the managed runtime's Java peers implement.
 */
public class AsyncImageDownloader {

	public interface ImageListener {
		void onImage(Bitmap bitmap, String url);
	}
}
