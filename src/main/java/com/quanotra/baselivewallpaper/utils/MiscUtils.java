package com.quanotra.baselivewallpaper.utils;

import android.util.Log;

import java.util.Random;

/**
 * Small helpers shared by the drawing code.
 */
public class MiscUtils {

	private static final String TAG = "MiscUtils";

	private static final Random sRandom = new Random();

	/**
	 * Random number between min and max, both ends included.
	 */
	public static int randInt(int min, int max) {
		return sRandom.nextInt((max - min) + 1) + min;
	}

	public static void logcatResult(String result) {
		Log.d(TAG, result);
	}
}
