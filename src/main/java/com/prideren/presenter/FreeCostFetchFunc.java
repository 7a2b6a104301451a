/*
 * Rx mapping step that ignores its input, runs the account records request synchronously, and
 * parses a successful body into FreeCostBean items through the presenter. It returns null on a
 * null or failed response, on any exception, and when parseFreeCosts finds no data.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.prideren.Beans.FreeCostBean;

import java.util.List;

import okhttp3.Response;
import rx.functions.Func1;

class FreeCostFetchFunc implements Func1<String, List<FreeCostBean>> {
   final FreeCostPresenter presenter;

   FreeCostFetchFunc(FreeCostPresenter presenter) {
      this.presenter = presenter;
   }

   public List<FreeCostBean> call(String value) {
      List<FreeCostBean> result;
      try {
         Response response = HttpClient.execute(ApiRequests.buildAccountRecordsRequest());
         if (response != null && response.isSuccessful()) {
            String body = response.body().string();
            result = presenter.parseFreeCosts(body);
            return result;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      result = null;
      return result;
   }
}
