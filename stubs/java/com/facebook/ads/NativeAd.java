/*
 * Stand-in for Facebook's audience network native ad (the SDK is not served here): with no ad
 * network on this machine, loading never succeeds.
 */
package com.facebook.ads;

import android.content.Context;

public class NativeAd {
    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
    }
}
