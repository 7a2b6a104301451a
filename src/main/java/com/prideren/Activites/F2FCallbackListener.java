/*
 * Rebuilds F2FActivity's voice recorder when an operation succeeds, creating a SpeechControl from
 * the activity's language and handler and initialising it, and clears the recorder on failure.
 */
package com.prideren.Activites;

import com.ixberia.browser.listener.OperationCallback;
import com.prideren.Helps.SpeechControl;

class F2FCallbackListener implements OperationCallback {
    final F2FActivity activity;

    F2FCallbackListener(F2FActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail() {
        activity.voiceRecorder = null;
    }

    @Override
    public void onSuccess() {
        activity.voiceRecorder = new SpeechControl(activity, activity.bottomLang, activity.mHandler);
        activity.voiceRecorder.init(false);
    }
}
