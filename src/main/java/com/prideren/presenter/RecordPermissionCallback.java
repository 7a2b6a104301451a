/*
 * Permission callback for voice recording mode, the record counterpart of the intercom callback.
 * On grant it makes sure the presenter has an initialised recorder. It then starts a recording
 * when recordAllowed is true and the network is up, or stops the recorder when recordAllowed is
 * false. A refusal only shows a toast.
 */
package com.prideren.presenter;

import android.os.Handler;

import com.ixberia.browser.R;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.util.NetUtils;
import com.prideren.Helps.SpeechControl;

class RecordPermissionCallback implements OperationCallback {
   final Handler handler;
   final NewSMSPresenter presenter;

   RecordPermissionCallback(NewSMSPresenter presenter, Handler handler) {
      this.presenter = presenter;
      this.handler = handler;
   }

   public void onFail() {
      ToastHelper.getInstance().show(R.string.permission_error);
   }

   public void onSuccess() {
      if (presenter.recorder == null) {
         NewSMSPresenter owner = presenter;
         SpeechControl recorder = new SpeechControl(presenter.activity, presenter.phone, this.handler);
         owner.recorder = recorder;
         presenter.recorder.init(false);
      }

      if (presenter.recordAllowed) {
         presenter.model = NewSMSPresenter.NEW_SMS_MODEL.MODEL_RECORD;
         if (!NetUtils.isNetConnected(presenter.activity)) {
            ToastHelper.getInstance().show(R.string.error_no_network);
         } else {
            if (presenter.view != null) {
               presenter.view.setRecordState(0);
            }

            // Clearing recordAllowed before startRecording makes the next grant take the stop
            // branch. The model stays MODEL_RECORD even when the network check fails.
            presenter.recordAllowed = false;
            if (presenter.recorder != null) {
               presenter.recorder.startRecording(presenter.phone);
            }
         }
      } else if (presenter.recorder != null) {
         presenter.recorder.stop();
      }

   }
}
