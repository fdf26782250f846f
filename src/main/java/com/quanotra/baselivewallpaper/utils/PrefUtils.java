/*
 * Reads and writes typed values in the context's default SharedPreferences, the same store that
 * holds LocaleUtil's keys. Each getter returns the given default when the context is null or the
 * key is missing. Each setter does nothing for a null context. Writes use commit, which saves on
 * the calling thread and returns a success flag that these setters ignore.
 */
package com.quanotra.baselivewallpaper.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PrefUtils {

	public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
		if (context != null) {
			// Reading a key that was stored under another type throws ClassCastException, so each
			// key must always be used with one type.
			return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static void setBooleanPreference(Context context, String key, boolean newValue) {
		if (context != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, newValue).commit();
		}
	}

	public static int getIntPreference(Context context, String key, int defaultValue) {
		if (context != null) {
			return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static void setIntPreference(Context context, String key, int newValue) {
		if (context != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key, newValue).commit();
		}
	}

	public static long getLongPreference(Context context, String key, long defaultValue) {
		if (context != null) {
			return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static void setLongPreference(Context context, String key, long value) {
		if (context != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, value).commit();
		}
	}

	public static String getStringPreference(Context context, String key, String defaultValue) {
		if (context != null) {
			return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
		} else {
			return defaultValue;
		}

	}

	public static void setStringPreference(Context context, String key, String newValue) {
		if (context != null) {
			// SharedPreferences.Editor treats putString with a null value the same as removing the
			// key.
			PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, newValue).commit();
		}
	}

	public static float getFloatPreference(Context context, String key, float defaultValue) {
		if (context != null) {
			return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	public static void setFloatPreference(Context context, String key, float newValue) {
		if (context != null) {
			PreferenceManager.getDefaultSharedPreferences(context).edit().putFloat(key, newValue).commit();
		}
	}

    public static void clearPref(Context context, String key) {
        // Removes the key, so later getters fall back to their default value.
        PreferenceManager.getDefaultSharedPreferences(context).edit().remove(key).commit();
    }
}
