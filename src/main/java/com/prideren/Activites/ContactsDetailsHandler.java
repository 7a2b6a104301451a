/*
 * Forwards every message it receives, whatever its content, to the bound activity's
 * adjustBottomView, on the thread that owns this handler.
 */
package com.prideren.Activites;

import android.os.Handler;
import android.os.Message;

class ContactsDetailsHandler  extends Handler {
    final ContactsDetailsActivity activity;
    ContactsDetailsHandler(ContactsDetailsActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.adjustBottomView();
    }
}
