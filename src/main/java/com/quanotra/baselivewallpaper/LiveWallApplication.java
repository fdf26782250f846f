/*
 * Sets up billing and crash handling when the process starts, and turns restored purchase history
 * into the stored purchase flag in Config. onCreate builds a BillingProcessor for the SKU string
 * resource, asks it to load owned purchases, then installs a process-wide uncaught exception
 * handler. The restore callback scans owned product ids for that SKU.
 */
package com.quanotra.baselivewallpaper;

import android.app.Application;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.quanotra.baselivewallpaper.exception.ExceptionHandler;

import java.util.Iterator;

public class LiveWallApplication extends Application implements BillingProcessor.IBillingHandler {
    private BillingProcessor bp;
    private ExceptionHandler mHandler;

    @Override
    public void onCreate() {
        super.onCreate();
        this.bp = new BillingProcessor(this, getString(R.string.sku), this);
        this.bp.loadOwnedPurchasesFromGoogle();
        // The anonymous override only delegates to super.
        this.mHandler = new ExceptionHandler(this, true) {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                super.uncaughtException(thread, ex);
            }
        };
        // Replaces the default handler for every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(this.mHandler);
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
    }

    @Override
    public void onPurchaseHistoryRestored() {
        String _mySKU = getString(R.string.sku);
        Iterator<String> it = this.bp.listOwnedProducts().iterator();
        // Stops at the first id equal to the SKU; if none matches, the stored flag is left as it
        // was and is never cleared to false here.
        while (it.hasNext()) {
            if (_mySKU.equals(it.next())) {
                Config.togglePurcharse(getApplicationContext(), true);
                return;
            }
        }
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
    }

    @Override
    public void onBillingInitialized() {
    }
}
