/*
 * OkHttp callback for the hang-up request. A network failure posts message 111 to the presenter's
 * handler, and a null or unsuccessful response goes to handleResponseError. A successful response
 * only has its response closed.
 */
package com.prideren.presenter;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class CallHangupCallback implements Callback {
   final CallPresenter presenter;

   CallHangupCallback(CallPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public void onFailure(Call call, IOException e) {
      presenter.handler.sendEmptyMessage(111);
   }

   @Override
   public void onResponse(Call call, Response response) throws IOException {
      if (response == null || !response.isSuccessful()) {
         presenter.handleResponseError(response);
      }
      // The body is left unread on success, so the response is closed here.
      if (response != null) {
         response.close();
      }

   }
}
