/*
 * Dialog button listener that only dismisses the dialog, without touching any web setting or the
 * mSettingChanged flag.
 */
package com.ixberia.browser.ui;

import android.content.DialogInterface;

class WebSeniorSettingCloseListener implements DialogInterface.OnClickListener
{
   final WebSeniorSetting setting;

   WebSeniorSettingCloseListener(WebSeniorSetting webSeniorSetting)
   {
       setting = webSeniorSetting;
   }

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
       dialog.dismiss();
   }
}
