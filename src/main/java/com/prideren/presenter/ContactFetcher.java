/*
 * Serves as an Rx map step that turns an identifier string into a contact. It requests visit data
 * from the server, parses the checked response into a ContactDBBean and saves it into Realm. A
 * missing or unsuccessful response, a parse result of null, or any exception gives null instead of
 * an error in the stream.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Helps.RealmDBUtil;

import app.sms.HttpUtil;

import okhttp3.Response;

import org.json.JSONObject;
import rx.functions.Func1;

class ContactFetcher implements Func1<String, ContactDBBean> {
    final ContactDetailsPresenter presenter;

    ContactFetcher(ContactDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ContactDBBean call(String s) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildVisitDataRequest(s));
            if (response == null || !response.isSuccessful()) {
                return null;
            }
            JSONObject object = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
            ContactDBBean bean = HttpUtil.parseContactDBBean(object);
            if (bean != null) {
                RealmDBUtil realm = new RealmDBUtil();
                // The bean returned by updateContact replaces the parsed one, so the caller gets
                // what the store handed back.
                bean = realm.updateContact(bean, 0);
                realm.closeRealm();
            }
            return bean;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
