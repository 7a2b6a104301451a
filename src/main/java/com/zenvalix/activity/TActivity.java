/*
 * Base activity that tracks its lifecycle in status, adds itself to ActivityStack on create and
 * removes itself on destroy. Results from started activities go to one-shot callbacks stored by
 * request code. On destroy it also dismisses any dialog DialogManager holds for this activity and
 * drops pending callbacks.
 */
package com.zenvalix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.zenvalix.dialog.DialogManager;
import com.zenvalix.utils.ActivityNavigator;
import com.zenvalix.utils.ToastUtils;

import java.util.HashMap;

public abstract class TActivity extends AppCompatActivity {
	public enum Status {
		NONE, CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTORYED
	}
	protected Context context;
	protected Status status;
	private String TAG = TActivity.class.getCanonicalName();
	/**
	 * Request code to callback; each entry is removed once it has fired, so a repeated request
	 * code needs a fresh registration.
	 */
	protected HashMap<Integer, ActivityNavigator.ResultCallback> activityResultCallbacks = new HashMap<Integer, ActivityNavigator.ResultCallback>();

	@Override
	public void finish() {
		super.finish();
	}

	protected void showToast(String msg) {
		ToastUtils.show(context, msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ActivityNavigator.ResultCallback callback = activityResultCallbacks
				.get(requestCode);
		// Results with no registered callback are only passed to the superclass.
		if (callback != null) {
			callback.onResult(resultCode, data);
			activityResultCallbacks.remove(requestCode);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		status = Status.CREATED;
		// Paired with the remove in onDestroy, so the stack holds this activity only between
		// create and destroy.
		ActivityStack.getInstance().push(this);
	}

	@Override
	protected void onDestroy() {
		ActivityStack.getInstance().remove(this);
		DialogManager.dismissDialog(this);
		activityResultCallbacks.clear();
		status = Status.DESTORYED;
		// Cleared last, after the dialog lookup by this activity, so showToast after destroy
		// passes a null context.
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
}
