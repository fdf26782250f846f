/*
 * Stand-in for Facebook's audience network interstitial (the SDK is not served here): with no ad
 * network on this machine, no interstitial is ever loaded, so there is nothing to show.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd {
    public InterstitialAd(Context context, String placementId) {
    }

    public void loadAd() {
    }

    public boolean isAdLoaded() {
        return false;
    }

    public boolean show() {
        return false;
    }
}
