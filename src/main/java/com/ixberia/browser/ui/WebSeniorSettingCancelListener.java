/*
 * Dialog button listener that dismisses the dialog and leaves the web settings and the change flag
 * as they were.
 */
package com.ixberia.browser.ui;

import android.content.DialogInterface;

class WebSeniorSettingCancelListener implements DialogInterface.OnClickListener
{
   WebSeniorSettingCancelListener(WebSeniorSetting webSeniorSetting)
   {
     setting = webSeniorSetting;
   }

   final WebSeniorSetting setting;

   @Override
   public void onClick(DialogInterface dialog, int which)
   {
     dialog.dismiss();
   }
}
