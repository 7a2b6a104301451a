/*
 * Reacts to the setup result for speech recording. Success creates a new SpeechControl for the
 * presenter's activity and account, using the given handler, and initializes it with false;
 * failure clears the recorder.
 */
package com.prideren.presenter;

import android.os.Handler;

import com.ixberia.browser.listener.OperationCallback;
import com.prideren.Helps.SpeechControl;

class RecordCallback implements OperationCallback {

    final SMSPresenter presenter;
    final Handler handler;

    RecordCallback(SMSPresenter presenter, Handler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onFail() {
        presenter.recorder = null;
    }

    @Override
    public void onSuccess() {
        presenter.recorder = new SpeechControl(
                presenter.activity, presenter.accountId, handler);
        presenter.recorder.init(false);
    }
}
