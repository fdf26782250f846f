/*
 * Stand-in for Facebook's audience network banner view (the SDK is not served here): an empty
 * view of the banner's height; with no ad network on this machine nothing ever loads into it.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setMinimumHeight((int) (adSize.getHeight() * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
    }
}
