/*
 * Stand-in for Facebook's audience network AdSize (the SDK is not served here): the banner
 * height that FacebookUtils asks for.
 */
package com.facebook.ads;

public class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int mHeight;

    private AdSize(int height) {
        mHeight = height;
    }

    public int getHeight() {
        return mHeight;
    }
}
