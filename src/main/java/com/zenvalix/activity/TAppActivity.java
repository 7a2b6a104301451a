/*
 * Base activity with the same lifecycle tracking, ActivityStack registration, dialog cleanup on
 * destroy and one-shot result callbacks as TActivity. It also exposes status through getStatus,
 * makes context and showToast public, and gives static access to app strings. Its Status is its
 * own nested enum, distinct from TActivity.Status.
 */
package com.zenvalix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvalix.TApplication;
import com.zenvalix.dialog.DialogManager;
import com.zenvalix.utils.ActivityNavigator;
import com.zenvalix.utils.ToastUtils;

import java.util.HashMap;

public abstract class TAppActivity extends AppCompatActivity {
	private String TAG = TAppActivity.class.getCanonicalName();
	public Context context;

	protected HashMap<Integer, ActivityNavigator.ResultCallback> activityResultCallbacks = new HashMap<Integer, ActivityNavigator.ResultCallback>();
	/**
	 * Null until onCreate sets CREATED; each lifecycle override updates it before calling the
	 * superclass.
	 */
	protected Status status;

	public static String getAppString(int id) {
		// Depends on TApplication having set its instance in onCreate.
		return TApplication.getInstance().getString(id);
	}

	public Status getStatus() {
		return status;
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void showToast(String msg) {
		ToastUtils.show(context, msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityNavigator.ResultCallback callback = activityResultCallbacks
				.get(requestCode);
		if (callback != null) {
			// The callback runs before its entry is removed; a callback that registers the same
			// request code again loses that registration.
			callback.onResult(resultCode, data);
			activityResultCallbacks.remove(requestCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		context = this;
		status = Status.CREATED;
		// Paired with the remove in onDestroy, so ActivityStack reflects activities between create
		// and destroy.
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		DialogManager.dismissDialog(this);
		activityResultCallbacks.clear();
		status = Status.DESTORYED;
		// Nulled after dismissDialog and clearing callbacks; later showToast calls pass a null
		// context.
		context = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		status = Status.PAUSED;
		super.onPause();
	}

	@Override
	protected void onResume() {
		status = Status.RESUMED;
		super.onResume();
	}

	@Override
	protected void onStart() {
		status = Status.STARTED;
		super.onStart();
	}

	@Override
	protected void onStop() {
		status = Status.STOPPED;
		super.onStop();
	}

	/**
	 * Same constants as TActivity.Status but a separate type, so the two cannot be compared
	 * directly.
	 */
	public enum Status {
		NONE, CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTORYED
	}
}
