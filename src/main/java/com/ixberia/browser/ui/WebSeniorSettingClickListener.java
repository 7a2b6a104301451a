/*
 * Dialog click handler that saves the clicked item's index as the web zoom setting, closes the
 * dialog and marks the WebSeniorSetting screen as changed.
 */
package com.ixberia.browser.ui;

import android.content.DialogInterface;

import com.garralia.webview.state.WebViewSettings;

class WebSeniorSettingClickListener implements DialogInterface.OnClickListener {
    final WebSeniorSetting setting;

    WebSeniorSettingClickListener(WebSeniorSetting webSeniorSetting) {
        setting = webSeniorSetting;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebViewSettings.setWebZoom(which);
        dialog.dismiss();
        setting.mSettingChanged = true;
    }
}
