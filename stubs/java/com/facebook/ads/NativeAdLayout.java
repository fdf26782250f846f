/*
 * Stand-in for Facebook's audience network native ad container (the SDK is not served here):
 * an empty layout, as no native ad ever loads on this machine.
 */
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {
    public NativeAdLayout(Context context) {
        super(context);
    }
}
