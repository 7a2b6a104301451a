/*
 * Dialog button callback that dismisses the dialog and then finishes the WebSeniorSetting activity
 * it was given.
 */
package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SettingExitListener implements MaterialDialog.SingleButtonCallback {
	final WebSeniorSetting settingActivity;

	SettingExitListener(WebSeniorSetting settingActivity) {
		this.settingActivity = settingActivity;
	}

	@Override
	public void onClick(MaterialDialog dialog, DialogAction which) {
		dialog.dismiss();
		settingActivity.finish();
	}
}
