/*
 * Lists the effect kinds with integer codes 1 to 6. fromInt turns a stored code back into a
 * constant, and getEffectName gives its display label. Codes outside 1 to 6 fall back to
 * FIREFLIES.
 */
package com.quanotra.baselivewallpaper.model;

import android.content.Context;

import com.quanotra.baselivewallpaper.R;

public enum KindEffect {

    NONE(1),
    FIREFLIES(2),
    PARALLAX(3),
    RAIN(4),
    PARALAX_RAIN(5),
    PARALAX_STAR(6);
    private int mSchema;

    KindEffect(int mSchema) {
        this.mSchema = mSchema;
    }

    /**
     * Matches literal numbers, not mSchema. Example: 0 or 7 both return FIREFLIES.
     */
    public static KindEffect fromInt(int val) {
        return val == 1 ? NONE : val == 2 ? FIREFLIES : val == 3 ? PARALLAX : val == 4 ? RAIN : val == 5 ? PARALAX_RAIN : val == 6 ? PARALAX_STAR : FIREFLIES;
    }

    public static String getEffectName(Context mC, int val) {
        // Unknown values show the fireflies label, as fromInt maps them to FIREFLIES.
        return val == 1 ? mC.getString(R.string.none) : val == 2 ? mC.getString(R.string.fireflies) : val == 3 ? mC.getString(R.string.parallax) : val == 4 ? mC.getString(R.string.rain_drop) : val == 5 ? mC.getString(R.string.parallax_rain) : val == 6 ? mC.getString(R.string.parallax_star) : mC.getString(R.string.fireflies);
    }

    public int getSchema() {
        return mSchema;
    }

    /**
     * Enum constants are single shared instances, so this changes the code for every user of the
     * constant; fromInt still maps by the fixed literals.
     */
    public void setSchema(int mSchema) {
        this.mSchema = mSchema;
    }

}
