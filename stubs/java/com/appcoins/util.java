/*
 * Stand-in for the AppCoins SDK's proof-of-attention starter (not served here): with no wallet on
 * this machine there is nothing to start.
 */
package com.appcoins;

import android.app.Activity;
import android.app.Application;

public class util {
    public static void startPOA(Application application, Activity activity) {
    }
}
