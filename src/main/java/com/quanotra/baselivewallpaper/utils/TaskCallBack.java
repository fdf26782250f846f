package com.quanotra.baselivewallpaper.utils;

/**
 * Task call back
 * 
 * @param <Report>
 *            Report for progress dialog
 * @param <Result>
 *            Result Object
 */
public interface TaskCallBack<Report, Result> {
	/**
	 * BaseTask calls onSuccess or onFail first, then always calls onComplete.
	 */
	public void onSuccess(Result result);

	public void onReport(Report report);

	public void onComplete(Result result);

	public void onFail(Throwable ex);

	/*****************************************************
	 * Helper
	 *****************************************************/

	/**
	 * Simple task does not need to report progress
	 * 
	 * @param <Result>
	 *            Result Object
	 */
	public abstract class SimpleTaskCallback<Result> implements TaskCallBack<Void, Result> {
		@Override
		public void onReport(Void report) {
		}

		@Override
		public void onComplete(Result result) {
		}
	}

	/**
	 * Only onSuccess is left to implement, so failures are silently ignored.
	 */
	public abstract class SimplestTaskCallback<Result> implements TaskCallBack<Void, Result> {

		@Override
		public void onReport(Void report) {

		}

		@Override
		public void onFail(Throwable ex) {

		}

		@Override
		public void onComplete(Result result) {

		}
	}
	
	/**
	 * Only onComplete is left to implement. It receives null on failure or timeout, so null marks
	 * a failed run.
	 */
	public abstract class SimpleTaskCallbackWithoutKnowingState<Result>  implements TaskCallBack<Void, Result> {

		@Override
		public void onReport(Void report) {
		}

		@Override
		public void onFail(Throwable ex) {
		}

		@Override
		public void onSuccess(Result result) {
		}
	}
}
