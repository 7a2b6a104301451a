/*
 * Handles the web size choice: it passes the dialog's which value unchanged to
 * WebViewSettings.setWebSize, dismisses the dialog, then marks the owning WebSeniorSetting as
 * changed.
 */
package com.ixberia.browser.ui;

import android.content.DialogInterface;

import com.garralia.webview.state.WebViewSettings;

class WebSeniorSettingOkListener implements DialogInterface.OnClickListener
{
   final WebSeniorSetting setting;

   WebSeniorSettingOkListener(WebSeniorSetting webSeniorSetting)
   {
       setting = webSeniorSetting;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
       WebViewSettings.setWebSize(which);
       dialog.dismiss();
       // Set last, after the new size is stored, so the owner sees the change only once it has
       // been applied.
       setting.mSettingChanged = true;
   }
}
