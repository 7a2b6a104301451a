/*
 * OkHttp callback for the start-call request. A network failure posts message 500 to the
 * presenter's handler, and a successful response dismisses the ring view through the presenter. A
 * null or failed response goes to handleResponseError.
 */
package com.prideren.presenter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CallStartCallback implements Callback {
   final CallPresenter presenter;

   CallStartCallback(CallPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      presenter.handler.sendEmptyMessage(500);
   }

   @Override
   public void onResponse(Call call, Response response) throws IOException {
      if (response != null && response.isSuccessful()) {
         presenter.dismissRingView();
      } else {
         presenter.handleResponseError(response);
      }
      // The body is left unread on success, so the response is closed here.
      if (response != null) {
         response.close();
      }

   }
}
