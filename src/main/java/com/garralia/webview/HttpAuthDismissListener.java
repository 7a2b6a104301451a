/*
 * Cancels the pending HTTP authentication request whenever the authentication dialog is dismissed,
 * whatever closed it.
 */
package com.garralia.webview;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class HttpAuthDismissListener implements DialogInterface.OnDismissListener {
	final CustomWebViewClient owner;
	final HttpAuthHandler handler;

	HttpAuthDismissListener(CustomWebViewClient owner, HttpAuthHandler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		handler.cancel();
	}
}
