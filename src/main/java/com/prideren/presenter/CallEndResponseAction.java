package com.prideren.presenter;

import android.os.Message;

import com.ixberia.browser.R;

import okhttp3.Response;

import rx.functions.Action1;

/**
 * Handles the close-call response. The success flag chooses between posting a handler message and
 * ending the call on the view.
 */
class CallEndResponseAction implements Action1<Response> {
   final CallPresenter presenter;
   final boolean success;

   CallEndResponseAction(CallPresenter presenter, boolean success) {
      this.presenter = presenter;
      this.success = success;
   }

   public void call(Response response) {
      // Message 113 is posted only when the response is accepted, the view is attached and success
      // is true. Every other case with an attached view, including a null response, ends the call with the end tip.
      if (response != null && response.isSuccessful() && presenter.view != null) {
         if (this.success) {
            Message message = new Message();
            message.what = 113;
            message.obj = presenter.context.getResources().getString(R.string.err_call_ping_error);
            presenter.handler.sendMessage(message);
         } else {
            String tip = presenter.context.getResources().getString(R.string.tip_call_out_end);
            presenter.view.errorResult(tip, false);
         }
      } else if (presenter.view != null) {
         String tip = presenter.context.getResources().getString(R.string.tip_call_out_end);
         presenter.view.errorResult(tip, false);
      }

   }
}
