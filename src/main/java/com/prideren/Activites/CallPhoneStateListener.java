/*
 * Turns telephony call-state changes into calls on CallActivity's presenter, and each branch skips
 * the presenter when it is null.
 */
package com.prideren.Activites;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallPhoneStateListener extends PhoneStateListener {

    final CallActivity activity;

    CallPhoneStateListener(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        switch (state) {
            // Idle: the system call has ended, so the presenter is asked to dismiss its ring if it
            // is idle.
            case TelephonyManager.CALL_STATE_IDLE:
                System.out.println("挂断");
                if (this.activity.presenter != null) {
                    this.activity.presenter.dismissRingIfIdle();
                }
                break;
            // Offhook: a system call is now active, so the presenter hangs up its own call.
            case TelephonyManager.CALL_STATE_OFFHOOK:
                System.out.println("接听");
                if (this.activity.presenter != null) {
                    this.activity.presenter.hangUp();
                }
                break;
            // Ringing: an incoming system call stops the call view; any other state value falls
            // through with no action.
            case TelephonyManager.CALL_STATE_RINGING:
                if (this.activity.presenter != null) {
                    this.activity.presenter.stopCallView();
                }
                System.out.println("响铃:来电号码" + incomingNumber);
                break;
        }
    }
}
