package com.quanotra.baselivewallpaper.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class BitmapUtils {

	/**
	 * Decodes the asset at the given path; null when the asset can't be opened or decoded.
	 */
	public Bitmap getBitmapFromAsset(AssetManager assetManager, String path) {
		try (InputStream is = assetManager.open(path)) {
			return BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			return null;
		}
	}
}
