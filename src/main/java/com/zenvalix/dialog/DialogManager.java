/*
 * Static list of loading dialogs; dismissDialog dismisses and removes the first one whose host
 * context matches.
 */
package com.zenvalix.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import java.util.LinkedList;

public class DialogManager {
	private static LinkedList<LoadingDialog> dialogs = new LinkedList<LoadingDialog>();

	public static void dismissDialog(Context context) {
		ProgressDialog dialog = findDialog(context);
		if (dialog != null) {
			dialog.dismiss();
			dialogs.remove(dialog);
		}
	}

	private static LoadingDialog findDialog(Context context) {
		for (LoadingDialog dialog : dialogs) {
			// Identity comparison, not equals; only the first match is returned.
			if (dialog.getHostContext() == context) {
				return dialog;
			}
		}
		return null;
	}
}
