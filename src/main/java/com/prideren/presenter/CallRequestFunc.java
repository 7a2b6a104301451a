/*
 * Rx mapping step that sends the close-call request for the presenter's contact and returns the
 * response. It returns null when the request or reading its body throws. The incoming Boolean is
 * not read; withRecord picks which request is built.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import okhttp3.Response;
import rx.functions.Func1;

class CallRequestFunc implements Func1<Boolean, Response> {
   final CallPresenter presenter;
   final boolean withRecord;

   CallRequestFunc(CallPresenter presenter, boolean withRecord) {
      this.presenter = presenter;
      this.withRecord = withRecord;
   }

   public Response call(Boolean value) {
      Response result;
      try {
         Response response;
         // With withRecord, the request also carries the channel id and callSeconds turned into
         // text by string concatenation, e.g. 42 becomes "42".
         if (this.withRecord) {
            response = HttpClient.execute(ApiRequests.buildCallDurationCloseRequest(presenter.contact.getPhone(), presenter.channelId, presenter.callSeconds + ""));
         } else {
            response = HttpClient.execute(ApiRequests.buildCloseCallRequest(presenter.contact.getPhone()));
         }

         // reads the body so the response is fully consumed
         response.body().string();
         result = response;
      } catch (Exception e) {
         e.printStackTrace();
         result = null;
         return result;
      }

      return result;
   }
}
