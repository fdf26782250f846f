/*
 * Wraps a contextual action bar whose menu comes from the given resource. startActionMode opens
 * it, and onCreateActionMode inflates the menu and records the mode. The remove_selected item runs
 * the execute callback. Closing the mode, whether through stopActionMode or by the system, runs
 * the destroy callback through onDestroyActionMode.
 */
package com.quanotra.baselivewallpaper.utils;

import android.app.Activity;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.quanotra.baselivewallpaper.R;

public class ActionModeHelper implements ActionMode.Callback {

	private Activity mActivity;
	
	/**
	 * Non-null only while the action mode is shown, and isEnable and startActionMode both read it.
	 */
	private ActionMode mMode;
	
	private int mResource;
	
	private Runnable mExecute, mOnDestroy;
	
	private boolean mIsEnable = false;
	
	public ActionModeHelper(Activity activity, int resource) {
		mActivity = activity;
		mResource = resource;
	}
	
	public ActionModeHelper(Activity activity, int resource, Runnable execute, Runnable onDestroy) {
		this(activity, resource);
		mExecute = execute;
		mOnDestroy = onDestroy;
	}
	
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
		if(item.getItemId() == R.id.remove_selected) {
			mExecute.run();
			return true;
		}
		return false;
	}

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) {
		mActivity.getMenuInflater().inflate(mResource, menu);
		mIsEnable = true;
		mMode = mode;
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode) {
		mMode = null;
		mOnDestroy.run();
		mIsEnable = false;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
		mode.setTitle(mActivity.getString(R.string.select_item_to_remove));
		return true;
	}

	public boolean isEnable() {
		return mMode != null;
	}

	public void startActionMode() {
		// This guard stops a second call from opening another action mode on top of the one
		// already open.
		if (mMode == null) {
			mMode = mActivity.startActionMode(this);
		}
	}

	public void stopActionMode() {
		if(mMode != null) {
			mMode.finish();
			mMode = null;
		}
		mIsEnable = false;
	}
}
