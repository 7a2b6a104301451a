/*
 * OkHttp callback for the call-accept request. A network failure posts message 500 to the
 * presenter's handler, and a successful response posts 102. Any other response, including null,
 * goes to handleResponseError.
 */
package com.prideren.presenter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CallAcceptCallback implements Callback {
   final CallPresenter presenter;

   CallAcceptCallback(CallPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      presenter.handler.sendEmptyMessage(500);
   }

   @Override
   public void onResponse(Call call, Response response) throws IOException {
      if (response != null && response.isSuccessful()) {
         presenter.handler.sendEmptyMessage(102);
      } else {
         presenter.handleResponseError(response);
      }
      // The body is left unread on success, so the response is closed here.
      if (response != null) {
         response.close();
      }

   }
}
