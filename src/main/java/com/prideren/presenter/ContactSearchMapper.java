/*
 * Runs a platform search for a keyword using the presenter's dialing code, current page and
 * country code with a page size of 20, then parses the response body into contacts.
 */
package com.prideren.presenter;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.prideren.Beans.ContactDBBean;

import java.util.List;

import okhttp3.Response;

import rx.functions.Func1;

class ContactSearchMapper implements Func1<String, List<ContactDBBean>> {

    final DirectoryPresenter presenter;

    ContactSearchMapper(DirectoryPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<ContactDBBean> call(String s) {
        try {
            Response response = HttpClient.execute(
                    ApiRequests.buildSearchPlatformRequest(s, presenter.dialingCode, 20, presenter.page, presenter.countryCode));
            if (response != null && response.isSuccessful()) {
                String result = response.body().string();
                return presenter.parseContacts(result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null covers a null response, a non-success status and any exception, including a parse
        // failure.
        return null;
    }
}
