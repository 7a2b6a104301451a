package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.prideren.Beans.FreeCostBean;

import java.util.List;

import okhttp3.Response;

class FreeCostFetchFunc implements rx.a.p<String, List<FreeCostBean>> {
   final FreeCostPresenter presenter;

   FreeCostFetchFunc(FreeCostPresenter presenter) {
      this.presenter = presenter;
   }

   /**
    * The input value is ignored and only triggers the request. Returns null on an unaccepted
    * response, an exception or a parse error, so the next step must accept null.
    */
   public List<FreeCostBean> a(String value) {
      List<FreeCostBean> result;
      try {
         Response response = HttpClient.execute(ApiRequests.buildAccountRecordsRequest());
         if (response != null && response.v()) {
            String body = response.p().w();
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
