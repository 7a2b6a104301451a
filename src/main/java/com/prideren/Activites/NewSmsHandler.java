/*
 * Applies messages to NewSMSActivity's views on the handler's thread. Codes 181 and 182 show and
 * hide the recording layout. Code 6 hands the message to handleSendResult. Codes 2 to 6 may update
 * the voice line's volume.
 */
package com.prideren.Activites;

import android.os.Handler;
import android.os.Message;

class NewSmsHandler extends Handler {
    final NewSMSActivity newSmsActivity;

    /**
     * Created with no Looper argument, so it binds to the creating thread's Looper.
     */
    NewSmsHandler(NewSMSActivity newSmsActivity) {
        this.newSmsActivity = newSmsActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 181:
                // Visibility 0 is View.VISIBLE and 8 is View.GONE.
                this.newSmsActivity.layout_record.setVisibility(0);
                return;
            case 182:
                this.newSmsActivity.layout_record.setVisibility(8);
                return;
            default:
                switch (msg.what) {
                    case 6:
                        this.newSmsActivity.handleSendResult(msg);
                        // falls through to the volume update
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                        // Volume is set only when arg2 is 2 and the view exists, taken from the
                        // "volumePercent" bundle entry. For example, what 3, arg2 2 and
                        // volumePercent 40 set the volume to 40.
                        if (msg.arg2 == 2 && this.newSmsActivity.mVoiceLineView != null) {
                            this.newSmsActivity.mVoiceLineView.setVolume(msg.getData().getInt("volumePercent"));
                            return;
                        }
                        return;
                    default:
                        return;
                }
        }
    }
}
