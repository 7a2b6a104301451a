/*
 * Dispatches taps on the page index toolbar by view id. Back closes the index. Add closes it and
 * asks the listener for a new page. The dustbin opens a confirmation whose buttons are
 * ClearAllConfirmListener and ClearAllCancelListener. The incognito button flips the stored
 * setting, refreshes the toolbar icon and broadcasts INCOGNITO_MODE_CHANGED on EventBus.
 */
package com.ixberia.browser.core;

import android.app.AlertDialog;
import android.view.View;

import com.ixberia.browser.R;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

class ToolbarClickListener implements View.OnClickListener {

    final PageIndexDialog owner;

    ToolbarClickListener(PageIndexDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_back) {
            owner.dismissAndRecycle();
        } else if (v.getId() == R.id.ImageView_add) {
            owner.dismissAndRecycle();
            if (owner.listener != null) {
                owner.listener.onNewPageRequested();
            }
        } else if (v.getId() == R.id.ImageView_dustbin) {
            // The index dialog stays open while the prompt is shown; it closes only if the user
            // confirms.
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
            builder.setMessage(R.string.msg_clean_all);
            builder.setTitle(R.string.notify);
            builder.setPositiveButton(R.string.ok, new ClearAllConfirmListener(this));
            builder.setNegativeButton(R.string.cancel, new ClearAllCancelListener(this));
            builder.create().show();
        } else if (v.getId() == R.id.ImageView_ingo) {
            // The stored value is inverted: if nothing is stored, the default is false, so the
            // first tap turns incognito mode on.
            if (EotuSettings.isIncognitoMode()) {
                EotuSettings.setIncognitoMode(false);
            } else {
                EotuSettings.setIncognitoMode(true);
            }
            // The icon refresh and the event both come after the write, so anything that reads
            // EotuSettings in response already sees the new value.
            owner.updateToolbarIcon();
            EventBus.getDefault().post(new EventMessage(EventCodes.INCOGNITO_MODE_CHANGED));
        }
    }
}
