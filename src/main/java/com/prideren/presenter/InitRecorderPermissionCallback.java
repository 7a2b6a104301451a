/*
 * Permission callback for audio recording. On grant it builds a SpeechControl for the presenter's
 * activity and phone, stores it as the presenter's recorder, and initialises it with false. On
 * refusal it only shows a permission error toast.
 */
package com.prideren.presenter;

import android.os.Handler;

import com.ixberia.browser.R;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.libcore.view.ToastHelper;
import com.prideren.Helps.SpeechControl;

class InitRecorderPermissionCallback implements OperationCallback {
   final Handler handler;
   final NewSMSPresenter presenter;

   InitRecorderPermissionCallback(NewSMSPresenter presenter, Handler handler) {
      this.presenter = presenter;
      this.handler = handler;
   }

   public void onFail() {
      ToastHelper.getInstance().show(R.string.permission_error);
   }

   public void onSuccess() {
      NewSMSPresenter owner = presenter;
      SpeechControl recorder = new SpeechControl(presenter.activity, presenter.phone, this.handler);
      owner.recorder = recorder;
      presenter.recorder.init(false);
   }
}
