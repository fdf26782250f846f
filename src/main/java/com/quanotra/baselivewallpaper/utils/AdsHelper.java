/*
 * Shows full-screen interstitial ads at most once every 20 seconds, preferring the AdMob ad and
 * falling back to the FacebookUtils ad. The constructor loads an AdMob ad only when
 * Config.isPurcharse returns false. After each AdMob ad closes, the next one is loaded, and a
 * failed load asks FacebookUtils to load its own ad. displayInterstitial checks the time of the
 * last shown ad and runs the caller's callback either at once or after the AdMob ad closes.
 */
package com.quanotra.baselivewallpaper.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.quanotra.baselivewallpaper.Config;
import com.quanotra.baselivewallpaper.R;

public class AdsHelper extends ContextWrapper {

	private InterstitialAd interstitial;
	private Runnable mCallback;
	private final static long TIME_TRIGGER = 20 * 1000; // ms
	/**
	 * Time of the last shown ad in milliseconds; starting at zero lets the first call pass the
	 * time check.
	 */
	private long mTriggerTime = 0;
	FacebookUtils fbUtils;

	public AdsHelper(Context base, boolean isDisplayAdsImmediately, FacebookUtils fbUtils) {
		super(base);
        if (!Config.isPurcharse(base)) {  //* Check if load or not ads base by get billing completed or not
            initAds(isDisplayAdsImmediately);
        }
		this.fbUtils = fbUtils;
	}

	public void initAds(boolean isDisplayAdsImmediately) {
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.ad_unit_id));

		Bundle extras = new Bundle();
		extras.putString("max_ad_content_rating", "G");
		
		final AdRequest adRequest = new AdRequest.Builder()
				.addNetworkExtrasBundle(AdMobAdapter.class, extras).build();

		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded() {
			}

			@Override
			public void onAdClosed() {
				super.onAdClosed();
				interstitial.loadAd(adRequest);

				if (mCallback != null) {
					mCallback.run();
					mCallback = null;
				}
			}

			@Override
			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
				fbUtils.loadInterstitialFacebookAd();
			}
		});
	}

	public boolean displayInterstitial(Runnable callback) {
		// Example: with the last ad at 100000 ms and a call at 115000 ms, 15000 < 20000, so no ad
		// is shown and the callback runs at once.
		if (System.currentTimeMillis() - mTriggerTime >= TIME_TRIGGER) {
			if (interstitial!= null && interstitial.isLoaded()) {
				interstitial.show();
				mTriggerTime = System.currentTimeMillis();
				if (callback != null) {
					// The callback is held until onAdClosed runs, so the caller continues only
					// after the user dismisses the ad.
					mCallback = callback;
				}
				return true;
			}
			
			if (fbUtils.isLoaded()) {
				fbUtils.showInterstitial();
				mTriggerTime = System.currentTimeMillis();
				if (callback != null) {
					callback.run();
				}
				return true;
			}
		}
		if (callback != null) {
			callback.run();
		}
		return false;
	}

	public boolean displayInterstitial() {
		return displayInterstitial(null);
	}
}
