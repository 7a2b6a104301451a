/*
 * Callback for an operation result: on success it has the owning AuthActivity's presenter take a
 * photo, and on failure it does nothing.
 */
package com.ixberia.browser.ui;

import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.browser.presenter.ProfilePresenter;

/**
 * 确认授权结果监听
 * 
 */

class AuthResultListener implements OperationCallback {
	final AuthActivity activity;

	AuthResultListener(AuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		activity.presenter.takePhoto();
	}

	@Override
	public void onFail() {

	}
}
