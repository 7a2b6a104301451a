/*
 * Relays telephony call-state changes to MainActivity's presenter: a call returning to idle sends
 * a refresh message, and a ringing call sends an update message.
 */
package com.ixberia.browser.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class PhoneCallStateListener extends PhoneStateListener {
    final MainActivity activity;

    PhoneCallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Off-hook and any other state match no case and take no action.
        switch (state) {
            case TelephonyManager.CALL_STATE_IDLE:
                System.out.println("挂断");
                // A null presenter skips the refresh, but the log line still prints.
                if (activity.presenter != null) {
                    activity.presenter.sendRefreshMessage();
                }
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                // The update is sent before the incoming number is logged.
                if (activity.presenter != null) {
                    activity.presenter.sendUpdateMessage();
                }
                System.out.println("响铃:来电号码" + incomingNumber);
                break;
        }
    }
}
