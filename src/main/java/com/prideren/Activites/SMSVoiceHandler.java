/*
 * Handles messages for the SMS screen's voice recording. Messages with what 2 to 6 may update the
 * volume line, and what 6 is first passed to SMSActivity.callHandleMessage. What 191 shows the
 * record layout and 192 hides it.
 */
package com.prideren.Activites;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

class SMSVoiceHandler extends Handler {
    private final SMSActivity activity;

    SMSVoiceHandler(SMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                SMSActivity.callHandleMessage(activity, msg);
                // fall through to the volume update
            case 2:
            case 3:
            case 4:
            case 5:
                // Only messages with arg2 equal to 2 carry a volume. The percentage is read from
                // the Bundle key volumePercent and is skipped when the line view is absent.
                if (msg.arg2 == 2 && activity.mVoiceLineView != null) {
                    Bundle data = msg.getData();
                    int volumePercent = data.getInt("volumePercent");
                    activity.mVoiceLineView.setVolume(volumePercent);
                }
                break;
            case 191:
                activity.layout_record.setVisibility(View.VISIBLE);
                return;
            case 192:
                activity.layout_record.setVisibility(View.GONE);
                return;
            default:
                break;
        }
    }
}
