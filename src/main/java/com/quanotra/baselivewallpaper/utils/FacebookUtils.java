/*
 * Keeps one activity and three placement ids. The banner and native calls each add a new view to
 * the given container on every call and start a load. The interstitial must be created and loaded
 * first, polled with isLoaded, and only then shown.
 */
package com.quanotra.baselivewallpaper.utils;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

/**
 * Facebook banner, native and interstitial ads for one activity, each with its own placement id.
 */
public class FacebookUtils {

	private Activity mActivity;
	private String mBannerId;
	private String mNativeId;
	private String mInterstitialId;
	private InterstitialAd mInterstitialAd;

	public FacebookUtils(Activity activity, String bannerId, String nativeId, String interstitialId) {
		mActivity = activity;
		mBannerId = bannerId;
		mNativeId = nativeId;
		mInterstitialId = interstitialId;
	}

	public void setupBanner(ViewGroup container) {
		AdView adView = new AdView(mActivity, mBannerId, AdSize.BANNER_HEIGHT_50);
		container.addView(adView);
		adView.loadAd();
	}

	public void setupNativeAd(ViewGroup container) {
		NativeAdLayout adLayout = new NativeAdLayout(mActivity);
		container.addView(adLayout);
		new NativeAd(mActivity, mNativeId).loadAd();
	}

	/**
	 * Each call replaces any earlier interstitial, so isLoaded reports on the newest one.
	 */
	public void loadInterstitialFacebookAd() {
		mInterstitialAd = new InterstitialAd(mActivity, mInterstitialId);
		mInterstitialAd.loadAd();
	}

	public boolean isLoaded() {
		return mInterstitialAd != null && mInterstitialAd.isAdLoaded();
	}

	/**
	 * Precondition: loadInterstitialFacebookAd has run; checking isLoaded first avoids showing an
	 * ad that has not arrived.
	 */
	public void showInterstitial() {
		mInterstitialAd.show();
	}
}
