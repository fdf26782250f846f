/*
 * Turns a caught throwable into its stack-trace text, carries that text to a new activity as an
 * intent extra, and shows it in a scrollable text view built in code, with no layout resource.
 */
package com.quanotra.baselivewallpaper.exception;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Crash report screen: shows the stack trace of the error that ExceptionHandler caught.
 */
public class ExceptionActivity extends Activity {

	private static final String EXTRA_ERROR = "extra_error";

	public static void startActivity(Context context, Throwable exception) {
		Intent intent = new Intent(context, ExceptionActivity.class);
		intent.putExtra(EXTRA_ERROR, Log.getStackTraceString(exception));
		// Needed because the caller may pass an application or service context, and starting an
		// activity from a context that is not an activity requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setText(getIntent().getStringExtra(EXTRA_ERROR));
		ScrollView scroll = new ScrollView(this);
		scroll.addView(text);
		setContentView(scroll);
	}
}
