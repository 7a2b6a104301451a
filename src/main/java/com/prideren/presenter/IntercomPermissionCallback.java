/*
 * Permission callback for intercom mode that toggles recording on the presenter. On grant it
 * creates and initialises the recorder if none exists. It then starts an intercom recording when
 * recording is allowed and the network is connected, or stops the recorder when recording is not
 * allowed.
 */
package com.prideren.presenter;

import android.os.Handler;

import com.ixberia.browser.R;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.util.NetUtils;
import com.prideren.Helps.SpeechControl;

class IntercomPermissionCallback implements OperationCallback {
   final Handler handler;
   final NewSMSPresenter presenter;

   IntercomPermissionCallback(NewSMSPresenter presenter, Handler handler) {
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

      // recordAllowed acts as the idle flag: it is cleared when a recording starts, so the next
      // grant stops the recorder instead. The model is set before the network check, so it stays
      // intercom even when no recording starts.
      if (presenter.recordAllowed) {
         presenter.model = NewSMSPresenter.NEW_SMS_MODEL.MODEL_INTERCOM;
         if (!NetUtils.isNetConnected(presenter.activity)) {
            ToastHelper.getInstance().show(R.string.error_no_network);
         } else {
            if (presenter.view != null) {
               presenter.view.setIntercomState(0);
            }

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
