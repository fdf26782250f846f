/*
 * Sends Google Analytics screen views and events through one tracker built from the global_tracker
 * XML config. The screen overloads set the screen name first so the view hit carries it. The
 * static start method builds a fresh tracker for a single screen view.
 */
package com.quanotra.baselivewallpaper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.quanotra.baselivewallpaper.R;

public class AnalyticUtils extends ContextWrapper {

	Tracker mTracker;
	public AnalyticUtils(Context base) {
		super(base);
		GoogleAnalytics ga = GoogleAnalytics.getInstance(base);
		mTracker = ga.newTracker(R.xml.global_tracker);
	}
	
	public void send(Activity act) {
		// The screen name is the activity's fully qualified class name, so renaming or moving the
		// class changes the reported screen.
		send(act.getClass().getName());
	}
	
	public void send(String screenName) {
		mTracker.setScreenName(screenName);
		sendSimpleParam();
	}
	
	public void send(String category, String actionName) {
		sendEventDetail(category, actionName);
	}
	
	private void sendSimpleParam() {
		mTracker.send(new HitBuilders.AppViewBuilder().build());
	}
	
	/*
	 * Send User Event Details
	 */
	private void sendEventDetail(String category, String actionName) {
		mTracker.send(new HitBuilders.EventBuilder(category, actionName)
			.build());
	}
	
	public static void start(Activity act) {
		GoogleAnalytics ga = GoogleAnalytics.getInstance(act);
		Tracker tracker = ga.newTracker(R.xml.global_tracker);
		tracker.setScreenName(act.getClass().getName());
		tracker.send(new HitBuilders.AppViewBuilder().build());
	}
}
