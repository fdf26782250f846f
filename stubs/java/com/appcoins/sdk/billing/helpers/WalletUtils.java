/*
 * Stand-in for the AppCoins SDK's WalletUtils (not served here): there is no AppCoins wallet on
 * this machine.
 */
package com.appcoins.sdk.billing.helpers;

import android.content.Context;

public class WalletUtils {
    private static Context sContext;

    public static void setContext(Context context) {
        sContext = context;
    }

    public static boolean hasWalletInstalled() {
        return false;
    }
}
