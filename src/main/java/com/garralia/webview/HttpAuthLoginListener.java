/*
 * Positive-button callback of the HTTP authentication dialog. It reads the user name and password
 * from the dialog's edit fields, stores them in the WebView for this host and realm, and then
 * continues the pending request with them.
 */
package com.garralia.webview;

import android.view.View;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.R;

class HttpAuthLoginListener implements MaterialDialog.SingleButtonCallback {
	final CustomWebViewClient owner;
	final View view;
	final String host;
	final String realm;
	final HttpAuthHandler handler;

	HttpAuthLoginListener(CustomWebViewClient owner, View view, String host,
			String realm, HttpAuthHandler handler) {
		this.owner = owner;
		this.view = view;
		this.host = host;
		this.realm = realm;
		this.handler = handler;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		String name = ((EditText) view.findViewById(R.id.username_edit))
				.getText().toString();
		String passwd = ((EditText) view.findViewById(R.id.password_edit))
				.getText().toString();
		// Credentials are saved for host and realm before proceeding, through the owner's webView.
		owner.webView
				.getWebView()
				.setHttpAuthUsernamePassword(host, realm, name, passwd);
		// Proceeding resumes the request that was waiting on the HttpAuthHandler.
		handler.proceed(name, passwd);
	}
}
