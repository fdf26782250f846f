/*
 * Stores and reads the wallpaper app's settings as static get/set pairs over shared preferences,
 * each pair using one fixed key through PrefUtils. Getters pass their default inline, so a key
 * that was never written reads as that default. Other code, such as LiveWallApplication setting
 * the purchase flag, writes through these methods, and any caller can read the result later by
 * passing a Context.
 */
package com.quanotra.baselivewallpaper;

import android.content.Context;

import com.quanotra.baselivewallpaper.model.KindEffect;
import com.quanotra.baselivewallpaper.utils.PrefUtils;

public class Config {
    public static final int FIREFLY_EFFECT = 1;
    public static final int PANNING_EFFECT = 2;

    public static boolean isAutoChangeBg(Context context) {
        return PrefUtils.getBooleanPreference(context, "PREF_AUTO_CHANGE_BG", false);
    }

    public static void toggleAutoChangeBg(Context context, boolean isChange) {
        PrefUtils.setBooleanPreference(context, "PREF_AUTO_CHANGE_BG", isChange);
    }

    public static String getCurrentWallName(Context context) {
        return PrefUtils.getStringPreference(context, "PREF_CURRENT_WALL_NAME", "");
    }

    public static void setCurrentWallName(Context context, String name) {
        PrefUtils.setStringPreference(context, "PREF_CURRENT_WALL_NAME", name);
    }

    /**
     * Passes the schema number of KindEffect.FIREFLIES as the default, so a fresh install reports
     * the firefly effect.
     */
    public static int getCurrentEffect(Context context) {
        return PrefUtils.getIntPreference(context, "PREF_CURRENT_EFFECT", KindEffect.FIREFLIES.getSchema());
    }

    public static void setCurrentEffect(Context context, int currentEffect) {
        PrefUtils.setIntPreference(context, "PREF_CURRENT_EFFECT", currentEffect);
    }

    /**
     * Builds the label from the number stored under PREF_CURRENT_EFFECT through KindEffect; it
     * does not read PREF_WALL_EFFECT, the key that setWallpaperEffect writes.
     */
    public static String getWallpaperEffectText(Context context) {
        return KindEffect.getEffectName(context, getCurrentEffect(context));
    }

    public static void setWallpaperEffect(Context context, String effect) {
        PrefUtils.setStringPreference(context, "PREF_WALL_EFFECT", effect);
    }

    /**
     * Unlike the current wall name, which defaults to an empty string, this key defaults to the
     * literal "wallpaper".
     */
    public static String getFirstWallpaperName(Context context) {
        return PrefUtils.getStringPreference(context, "PREF_FIRST_WALLPAPER_NAME", "wallpaper");
    }

    public static void setFirstWallpaperName(Context context, String wallpaperName) {
        PrefUtils.setStringPreference(context, "PREF_FIRST_WALLPAPER_NAME", wallpaperName);
    }

    public static boolean isKnocklockEnable(Context context) {
        return PrefUtils.getBooleanPreference(context, "PREF_KNOCK_LOCK", false);
    }

    public static void toggleKnocklock(Context context, boolean isChange) {
        PrefUtils.setBooleanPreference(context, "PREF_KNOCK_LOCK", isChange);
    }

    /**
     * Defaults to true, so this reads true until toggleInitGalleryFirstTime stores false; it is a
     * separate key from PREF_INIT_FIRSTTIME.
     */
    public static boolean isInitGalleryFirstTime(Context context) {
        return PrefUtils.getBooleanPreference(context, "PREF_INIT_DATA_FIRSTTIME", true);
    }

    public static void toggleInitGalleryFirstTime(Context context, boolean isFirstTime) {
        PrefUtils.setBooleanPreference(context, "PREF_INIT_DATA_FIRSTTIME", isFirstTime);
    }

    public static void setCurrentPosWallpaper(Context context, int pos) {
        PrefUtils.setIntPreference(context, "PREF_POS_WALL_INFO", pos);
    }

    public static int getCurrrentPosWall(Context context) {
        return PrefUtils.getIntPreference(context, "PREF_POS_WALL_INFO", 0);
    }

    /**
     * Writes 0, the same value getCurrrentPosWall returns when the key is absent.
     */
    public static void resetCurrentPosWall(Context context) {
        setCurrentPosWallpaper(context, 0);
    }

    /**
     * The default comes from a string resource and so follows the device locale; it is meant to
     * describe the same default as getTimeIntervalLong.
     */
    public static String getTimeText(Context context) {
        return PrefUtils.getStringPreference(context, "PREF_TIME_TEXT", context.getString(R.string.text_5_minutes));
    }

    public static void setTimeText(Context context, String text) {
        PrefUtils.setStringPreference(context, "PREF_TIME_TEXT", text);
    }

    /**
     * 300000 is five minutes when counted in milliseconds (300000 / 1000 / 60 = 5), matching the
     * default label in getTimeText; setting one of the two without the other lets them disagree.
     */
    public static long getTimeIntervalLong(Context context) {
        return PrefUtils.getLongPreference(context, "PREF_TIME_LONG", 300000);
    }

    public static void setTimeIntervalLong(Context context, long time) {
        PrefUtils.setLongPreference(context, "PREF_TIME_LONG", time);
    }

    public static boolean isInitFirstTime(Context context) {
        return PrefUtils.getBooleanPreference(context, "PREF_INIT_FIRSTTIME", true);
    }

    public static void toggleInitFirstTime(Context context, boolean isFirstTime) {
        PrefUtils.setBooleanPreference(context, "PREF_INIT_FIRSTTIME", isFirstTime);
    }

    /**
     * Kept under its own key, apart from PREF_IS_PURCHARSE, so a premium unlock by code and a
     * purchase are stored and read independently.
     */
    public static void setPremiumByRedeemCode(Context context, boolean status) {
        PrefUtils.setBooleanPreference(context, "PREF_PREMIUM_REDEEM_CODE", status);
    }

    public static boolean isPremiumRedeemCode(Context context) {
        return PrefUtils.getBooleanPreference(context, "PREF_PREMIUM_REDEEM_CODE", false);
    }

    public static String getListAction(Context context) {
        return PrefUtils.getStringPreference(context, "PREF_LIST_ACTION", "");
    }

    public static void setListAction(Context context, String text) {
        PrefUtils.setStringPreference(context, "PREF_LIST_ACTION", text);
    }

    public static boolean isNeedShowDialogRate(Context context) {
        return PrefUtils.getBooleanPreference(context, "PREF_SHOW_DIALOG_RATE", true);
    }

    /**
     * Only ever writes false; no method in this class sets the key back to true.
     */
    public static void disableShowDialogRate(Context context) {
        PrefUtils.setBooleanPreference(context, "PREF_SHOW_DIALOG_RATE", false);
    }

    public static boolean isPurcharse(Context context) {
        return PrefUtils.getBooleanPreference(context, "PREF_IS_PURCHARSE", false);
    }

    /**
     * LiveWallApplication passes true here when restored purchase history contains the app's SKU.
     */
    public static void togglePurcharse(Context context, boolean isPurcharse) {
        PrefUtils.setBooleanPreference(context, "PREF_IS_PURCHARSE", isPurcharse);
    }
}
