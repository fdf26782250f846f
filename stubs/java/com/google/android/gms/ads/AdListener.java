/*
 * Stand-in for play-services-ads' AdListener (not served here): the ad events, all empty by
 * default.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }
}
