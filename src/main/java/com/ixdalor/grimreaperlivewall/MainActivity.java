/*
 * Hooks this app's WallpaperService into the base launcher activity and runs the wallet SDK setup
 * before anything else. On the very first launch it stores the fireflies effect before the base
 * onCreate, then clears the first-time flag. launchPOA only starts when WalletUtils reports an
 * installed wallet.
 */
package com.ixdalor.grimreaperlivewall;

import android.os.Bundle;

import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;
import com.quanotra.baselivewallpaper.Config;
import com.quanotra.baselivewallpaper.model.KindEffect;

public class MainActivity extends com.quanotra.baselivewallpaper.ui.MainActivity {

    @Override
    protected void setLiveWall() {
        setWallpapers(this, WallpaperService.class);
    }

    @Override
    public void initWallpaperService() {
        mWallService = new WallpaperService();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setApplicationContextSDK();
        launchPOA();
        boolean firstTime = Config.isInitFirstTime(this);
        if (firstTime) {
            // Stored before super.onCreate, so the default effect is already saved when the base
            // setup runs.
            Config.setCurrentEffect(this, KindEffect.FIREFLIES.getSchema());
        }
        super.onCreate(savedInstanceState);
        // Cleared only after the base setup, which skips the rate prompt on the very first launch.
        if (firstTime) {
            Config.toggleInitFirstTime(this, false);
        }
    }


    public void launchPOA() {
        if (WalletUtils.hasWalletInstalled()) {
            util.startPOA(this.getApplication(), this);
        }
    }


    public void setApplicationContextSDK() {
        WalletUtils.setContext(this.getApplicationContext());
    }
}
