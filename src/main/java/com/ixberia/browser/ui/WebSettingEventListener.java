/*
 * Handles a dialog button by dismissing the dialog and posting EVENT_23 on the default EventBus,
 * so the subscribers of that code do the actual work.
 */
package com.ixberia.browser.ui;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

class WebSettingEventListener implements MaterialDialog.SingleButtonCallback {
    final WebSetting setting;

    WebSettingEventListener(WebSetting setting) {
        this.setting = setting;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_23));
    }
}
