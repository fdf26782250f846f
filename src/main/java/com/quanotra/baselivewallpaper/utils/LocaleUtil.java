/*
 * Stores the chosen language code and display text in the default shared preferences through
 * PrefUtils, and applies a code to the app's resources. setLocale(Context) re-applies the stored
 * code and does nothing if no code was ever saved.
 */
package com.quanotra.baselivewallpaper.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.quanotra.baselivewallpaper.R;

import java.util.Locale;

public class LocaleUtil {
	private static final String PREF_LANG = "PREF_LANG";
	private static final String PREF_LANG_TEXT = "PREF_LANG_TEXT";
	private static String TRANSLATE = "translate";
	public static String LANGUAGE="language";

	public static String getLangCode(Context context) {
		return PrefUtils.getStringPreference(context,
				PREF_LANG, null);
	}

	public static void setLangCode(Context context, String countryCode) {
		PrefUtils.setStringPreference(context,
				PREF_LANG, countryCode);
	}

	public static String getLangText(Context context) {
		return PrefUtils.getStringPreference(context,
				PREF_LANG_TEXT, context.getString(R.string.default_text));
	}

	public static void setLangText(Context context, String countryCode) {
		PrefUtils.setStringPreference(context,
				PREF_LANG_TEXT, countryCode);
	}

	public static void setLocale(Context c, String countryCode) {
		Locale locale;
		if (!TextUtils.isEmpty(countryCode)) {
			// Codes longer than two characters are split on underscores. pt_BR gives Locale(pt,
			// BR). A code with no underscore, or with several, such as zh_Hant_TW, becomes a
			// language-only Locale made from the whole string.
			if (countryCode.length() > 2) {
				String[] split = countryCode.split("_");
				if (split.length == 2) {
					locale = new Locale(split[0], split[1]);
				} else {
					locale = new Locale(countryCode);
				}
			} else {
				locale = new Locale(countryCode);
			}
			Log.e("LocaleUtil", "set locale " + countryCode);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			c.getResources().updateConfiguration(config,
					c.getResources().getDisplayMetrics());
			// The code is saved only after a non-empty code has been applied; null or empty input
			// changes nothing.
			setLangCode(c, countryCode);
		}
	}

	public static void setLocale(Context c) {
		String countryCode = getLangCode(c);
		if (countryCode != null) {
			Log.e("LocaleUtil", "lang " + countryCode);
			setLocale(c, countryCode);
		}
	}
}
