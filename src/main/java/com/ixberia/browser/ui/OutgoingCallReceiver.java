/*
 * Broadcast receiver bound to MainActivity: an outgoing-call broadcast asks the presenter to send
 * an update message, and any other broadcast registers the activity's phoneListener for call-state
 * changes.
 */
package com.ixberia.browser.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class OutgoingCallReceiver extends BroadcastReceiver {
    final MainActivity activity;

    OutgoingCallReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // With the constant first, a null action goes to the else branch instead of throwing.
        if ("android.intent.action.NEW_OUTGOING_CALL".equals(action)) {
            // With no presenter, the outgoing call is ignored.
            if (activity.presenter != null) {
                activity.presenter.sendUpdateMessage();
            }
        } else {
            ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).listen(activity.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
