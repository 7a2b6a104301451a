/*
 * Blocking fetch of the latest version info, run on the io scheduler by
 * UpgradeManager.checkUpdate. It sends the installed version name in the check request, parses the
 * body with ResponseParser and emits the resulting JSON object. A null or unsuccessful response
 * becomes an onError carrying the request_error text; a parse or cast failure goes to onError as
 * the caught exception.
 */
package com.ixberia.browser.core;

import com.ixberia.browser.R;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.HttpClient;
import com.zenvalix.TApplication;

import okhttp3.Response;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

class VersionInfoFetcher implements Observable.OnSubscribe<JSONObject> {

    final UpgradeManager manager;

    VersionInfoFetcher(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void call(Subscriber<? super JSONObject> subscriber) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildCheckVersionRequest(manager.getVersionCode()));
            if (response != null && response.isSuccessful()) {
                JSONObject json = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
                // onCompleted is never called here, so on success the loading dialog is closed by
                // the dismissal in UpgradeSubscriber.onNext.
                subscriber.onNext(json);
            } else {
                throw new Exception(TApplication.getAppString(R.string.request_error));
            }
        } catch (Exception e) {
            subscriber.onError(e);
        }
    }
}
