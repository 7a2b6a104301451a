/*
 * On success, creates and initialises the activity's SpeechControl if there is none yet, then
 * starts recording in bottomLang. It sets recordState to 2, keeps the returned value in
 * pendingText, colours the bottom record button green and shows the bottom voice line; onFail does
 * nothing.
 */
package com.prideren.Activites;

import android.graphics.Color;
import android.view.View;

import com.ixberia.browser.listener.OperationCallback;
import com.prideren.Helps.SpeechControl;

class F2FRightSuccessCallback implements OperationCallback {

    final F2FActivity activity;

    F2FRightSuccessCallback(F2FActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        if (this.activity.voiceRecorder == null) {
            // The recorder is built with bottomLang and the activity's handler, then kept on the
            // activity for later calls.
            this.activity.voiceRecorder = new SpeechControl(activity, activity.bottomLang, this.activity.mHandler);
            this.activity.voiceRecorder.init(false);
        }
        if (this.activity.voiceRecorder != null) {
            this.activity.recordState = 2;
            this.activity.pendingText = this.activity.voiceRecorder.startRecording(this.activity.bottomLang);

            this.activity.bottomRecordFab.setColorNormal(Color.rgb(100, 211, 22));
            this.activity.bottomVoiceLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFail() {

    }
}
