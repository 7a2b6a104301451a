/*
 * Looks up a contact by id on the calling thread. It sends the phone-search request, unwraps the
 * checked response data, parses it into a ContactDBBean, queues that bean for saving in Realm and
 * returns it. Any failure in the chain yields null instead of an error.
 */
package com.prideren.presenter;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;

import app.sms.HttpUtil;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class FetchContactFunction implements rx.functions.Func1<Integer, ContactDBBean> {

    final SMSPresenter presenter;

    FetchContactFunction(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ContactDBBean call(Integer id) {
        try {
            Request request = ApiRequests.buildSearchPhoneRequest(id);
            Response response = HttpClient.execute(request);
            // When the response is null, the call to response.code() throws a NullPointerException,
            // which the generic catch handles.
            if (response == null || !response.isSuccessful()) {
                throw new Exception(AppConfig.getErrorMessage(response.code()));
            }
            String body = response.body().string();
            // The parser's result is cast to JSONObject, so a different data shape raises
            // ClassCastException and ends in the generic catch.
            JSONObject obj = (JSONObject) ResponseParser.parseCheckedData(body);
            ContactDBBean bean = HttpUtil.parseContactDBBean(obj);
            // A null parse result is returned as is, without touching the database.
            if (bean != null) {
                RealmDBUtil dbUtil = new RealmDBUtil();
                dbUtil.saveContactAsync(bean);
                dbUtil.closeRealm();
            }
            return bean;
        } catch (IOException ignored) {
            ignored.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
