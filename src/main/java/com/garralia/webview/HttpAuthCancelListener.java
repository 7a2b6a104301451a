/*
 * Negative-button callback of the HTTP authentication dialog; it answers the WebView's pending
 * authentication request with cancel through the HttpAuthHandler.
 */
package com.garralia.webview;

import android.webkit.HttpAuthHandler;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class HttpAuthCancelListener implements MaterialDialog.SingleButtonCallback {
	final CustomWebViewClient owner;
	final HttpAuthHandler handler;

	HttpAuthCancelListener(CustomWebViewClient owner, HttpAuthHandler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		handler.cancel();
	}
}
