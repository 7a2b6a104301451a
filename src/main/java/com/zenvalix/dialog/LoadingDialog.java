/*
 * Progress dialog exposing a host context for DialogManager to match.
 */
package com.zenvalix.dialog;

import android.app.ProgressDialog;
import android.content.Context;

class LoadingDialog extends ProgressDialog {
	private Context context;

	public Context getHostContext() {
		return context;
	}

	protected LoadingDialog() {
		super(null);
	}

}
