/*
 * AsyncTask base that turns its lifecycle into TaskCallBack calls. Subclasses do their work in
 * doInBackground, call fail to record an error instead of throwing, and publish progress that
 * reaches onReport. onPostExecute then reports either onFail followed by onComplete(null), or
 * onSuccess followed by onComplete(result), and reports neither when the task was cancelled. Each
 * excuteWithTimeout variant starts a task and posts a delayed check that cancels it and reports a
 * Timeout failure if it has not finished in time.
 */
package com.quanotra.baselivewallpaper.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

/**
 * AsyncTask with progress report support
 * 
 * @param <Report>  	Report type 
 * @param <Result>		Result type
 */
public abstract class BaseTask<Params, Report, Result> extends AsyncTask<Params, Report, Result> {
	protected TaskCallBack<Report, Result> mCallback;
	private Context mContext = null; // Context
	/**
	 * Written by fail inside doInBackground and read by onPostExecute, so the failure is reported
	 * on the main thread once the work ends.
	 */
	private Throwable mError = null;
	private boolean mIsFailed = false;
	private boolean mIsDone = false;

	protected BaseTask(Context context) {
		mContext = context;
	}

	
	
	/*****************************************************
	 * Quick action
	 *****************************************************/
	protected Context getContext() {
		return mContext;
	}

	/**
	 * Set Callback
	 * @param callback
	 * @return
	 */
	public final BaseTask<Params, Report, Result> setCallback(TaskCallBack<Report, Result> callback) {
		mCallback = callback;
		return this;
	}

	/**
	 * Report progress
	 */
	@Override
	protected void onProgressUpdate(Report... values) {
		// Only the first value of each publishProgress call reaches the callback.
		if (mCallback != null)
			mCallback.onReport(values[0]);
	};

	@Override
	protected final void onPostExecute(Result result) {
		mIsDone = true;
		// A cancelled task stays silent here, so a timeout is not followed by a second onFail or
		// by onSuccess.
		if (!isCancelled() && mCallback != null) {
			if (mIsFailed) {
				mCallback.onFail(mError);
				mCallback.onComplete(null);
			} else {
				mCallback.onSuccess(result);
				mCallback.onComplete(result);
			}
		}
	}

	/**
	 * Return failed status to Callback. This method should be call in
	 * doInBackground.
	 * @param msgResId
	 */
	protected final void fail(int msgResId) {
		fail(mContext.getString(msgResId));
	}

	/**
	 * Return failed status to Callback. This method should be call in
	 * doInBackground.
	 * @param message
	 */
	protected final void fail(String message) {
		fail(new Throwable(message));
	}

	protected final void fail(Throwable ex) {
		mIsFailed = true;
		mError = ex;
	}

	public boolean isFailed() {
		return mIsFailed;
	}

	public boolean isDone() {
		return mIsDone;
	}
	
	public boolean isRunning() {
		// Turns false as soon as fail is called, even while doInBackground is still running.
		return !isDone() && !isFailed();
	}
	
	@SuppressLint("NewApi")
	public void myExcute(Params... params) {
		// From Honeycomb on, the thread pool lets tasks run in parallel instead of queueing one
		// after another.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.executeOnExecutor(BaseTask.THREAD_POOL_EXECUTOR, params); 
		} else {
			this.execute(params);
		}
		
	}
	
	public void excuteWithTimeout(TaskCallBack<Report, Result> callback, long timeOut, Params... params) {
		mCallback = callback;
		myExcute(params);

		// new Handler() binds to the calling thread's Looper, so this must be called from a thread
		// that has one, normally the main thread.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Example: with a 5000 ms timeout, a task still working at 5000 ms is cancelled
				// and reports RuntimeException("Timeout") followed by onComplete(null).
				if (!isDone() && !isCancelled()) {
					cancel(true);
					callback.onFail(new RuntimeException("Timeout"));
					callback.onComplete(null);
				}
			}
		}, timeOut);

	}
	
	public static <Params, Result> void excuteWithTimeout(final BaseTask<Params, ?, ?> task, final TaskCallBack.SimpleTaskCallback<Result> callback, long timeOut, Params... params) {
		// Uses execute rather than myExcute, and reports the timeout to the callback passed in,
		// not to the task's own mCallback.
		task.execute(params);

		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (!task.isDone() && !task.isCancelled()) {
					task.cancel(true);
					callback.onFail(new RuntimeException("Timeout"));
					callback.onComplete(null);
				}
			}
		}, timeOut);
	}
	
	public void excuteWithTimeout(final BaseTask<Params, ?, ?> task, long timeOut, Params... params) {
		task.execute(params);

		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (!task.isDone() && !task.isCancelled()) {
					task.cancel(true);
					// The timeout belongs to the task passed in, but it is reported through this
					// instance's mCallback, which must be set before the timer fires.
					mCallback.onFail(new RuntimeException("Timeout"));
					mCallback.onComplete(null);
				}
			}
		}, timeOut);
	}
	

	/*****************************************************
	 * Helper
	 *****************************************************/

	/**
	 * Helper for excuting task
	 */
	public static class ExcutorHelper {
		@SuppressLint("NewApi")
		public static <P> void executeParallel(AsyncTask<P, ?, ?> task, P... params) {
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				task.executeOnExecutor(BaseTask.THREAD_POOL_EXECUTOR, params); 
			} else {
				task.execute(params);
			}
		}
	}


	/**
	 * Simple Task doesn't report Progress
	 * 
	 * @param <Params>
	 *            Parameters
	 * @param <Result>
	 *            Result
	 */
	public static abstract class SimpleTask<Params, Result> extends BaseTask<Params, Void, Result> {

		protected SimpleTask(Context context) {
			super(context);
		}
	}

	public static abstract class LoadImageTask<Params, Result> extends BaseTask<Params, Void, Result> {
		private ImageView mImageView;

		protected LoadImageTask(Context context, ImageView img) {
			super(context);
			setImageView(img);
		}

		public void setImageView(ImageView mImageView) {
			this.mImageView = mImageView;
		}

		public ImageView getImageView() {
			return mImageView;
		}

	}
}
