/*
 * Dispatches broadcasts received for CallActivity on the intent action: headset plug changes and
 * outgoing calls go to the activity's presenter, and any other action registers the activity's
 * phone-state listener.
 */
package com.prideren.Activites;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.ixberia.logger.ILog;

class CallBroadcastReceiver extends BroadcastReceiver {

    final CallActivity activity;

    CallBroadcastReceiver(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {   //监听耳机状态
            if (intent.hasExtra("state")) {
                // The plug state is read only when the extra is present; 0 is the fallback value
                // for getIntExtra.
                int state = intent.getIntExtra("state", 0);
                ILog.i("CallActivity broadcastReceiver state = " + state);
                // The presenter may be null, in which case the broadcast is dropped; the same
                // guard covers the outgoing-call branch.
                if (this.activity.presenter != null) {
                    this.activity.presenter.headsetPlugChanged(state);
                }
            }
        } else if (Intent.ACTION_NEW_OUTGOING_CALL.equals(intent.getAction())) {   //监听去电
            if (this.activity.presenter != null) {
                this.activity.presenter.hangUp();
            }
        } else {
            // Every unmatched action ends here and asks TelephonyManager to report call-state
            // changes to the activity's phoneListener.
            TelephonyManager tm = (TelephonyManager) this.activity.getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(this.activity.phoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }
}
