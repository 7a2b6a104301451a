/*
 * OkHttp callback for rejecting an incoming call. A network failure posts message 500 to the
 * presenter's handler, and so does a null or unsuccessful response. A successful response shows
 * the rejected tip on the view with false as the flag, and skips that step when the view is
 * detached.
 */
package com.prideren.presenter;

import com.ixberia.browser.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CallRejectCallback implements Callback {
   final CallPresenter presenter;

   CallRejectCallback(CallPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      presenter.handler.sendEmptyMessage(500);
   }

   @Override
   public void onResponse(Call call, Response response) {
      if (response != null && response.isSuccessful()) {
         if (presenter.view != null) {
            String tip = presenter.context.getResources().getString(R.string.tip_call_in_rejected);
            presenter.view.errorResult(tip, false);
         }
      } else {
         presenter.handler.sendEmptyMessage(500);
      }
      // The body is left unread on success, so the response is closed here.
      if (response != null) {
         response.close();
      }

   }
}
