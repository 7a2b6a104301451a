/*
 * Runs after the RECORD_AUDIO request from the intercom button. On failure it only shows a
 * permission toast. On success it creates the presenter's SpeechControl if none exists, then
 * toggles. When isFree is true, it switches to intercom mode, checks the network, updates the view
 * and starts recording. Otherwise it stops the recorder. It writes the presenter's recorder, model
 * and isFree fields directly.
 */
package com.prideren.presenter;

import android.os.Handler;

import com.ixberia.browser.R;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.ixberia.logger.util.NetUtils;
import com.prideren.Helps.SpeechControl;

class SMSIntercomPermissionCallback implements OperationCallback {
    final SMSPresenter presenter;
    final Handler handler;

    SMSIntercomPermissionCallback(SMSPresenter presenter, Handler handler) {
        this.presenter = presenter;
        this.handler = handler;
    }

    @Override
    public void onFail() {
        ToastHelper.getInstance().show(R.string.permission_error);
    }

    @Override
    public void onSuccess() {
        if (presenter.recorder == null) {
            presenter.recorder = new SpeechControl(presenter.activity, presenter.accountId,
                    handler);
            presenter.recorder.init(false);
        }
        ILog.i("SMSPresenter onIntercomClick isFree = " + presenter.isFree);
        if (presenter.isFree) {
            // The mode is set before the network check. Without a connection, the model stays
            // intercom while isFree stays true and no recording starts.
            presenter.model = SMSPresenter.SMS_MODEL.MODEL_INTERCOM;
            if (!NetUtils.isNetConnected(presenter.activity)) {
                ToastHelper.getInstance().show(R.string.error_no_network);
                return;
            }
            if (presenter.view != null) {
                presenter.view.updateIntercomState(0);
            }
            // Cleared before recording starts, so the next successful tap takes the stop branch
            // until setFree(true) is called.
            presenter.isFree = false;
            if (presenter.recorder != null) {
                presenter.recorder.startRecording(presenter.accountId);
            }
        } else {
            if (presenter.recorder != null) {
                presenter.recorder.stop();
            }
        }
    }
}
