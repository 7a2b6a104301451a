/*
 * Button listener for an SSL error dialog that dismisses the dialog and then tells the
 * SslErrorHandler to proceed with the load.
 */
package com.garralia.webview;

import android.content.DialogInterface;
import android.webkit.SslErrorHandler;

class SslProceedListener implements DialogInterface.OnClickListener {
	final CustomWebViewClient owner;
	final SslErrorHandler handler;

	SslProceedListener(CustomWebViewClient owner, SslErrorHandler handler) {
		this.owner = owner;
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.proceed();
	}
}
