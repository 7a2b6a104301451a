/*
 * Fetches the types for the given string from the server, passes the response body to the owner's
 * parseItems() together with a Realm opened for this call, and reports the outcome as a Boolean.
 */
package app.game.study;

import app.api.ApiClient;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.core.db.RealmHelper;

import io.realm.Realm;

import okhttp3.Response;

import rx.functions.Func1;

class ResponseCacheFunc implements Func1<String, Boolean> {
    final EditTypePresenter owner;

    ResponseCacheFunc(EditTypePresenter presenter) {
        this.owner = presenter;
    }
    @Override
    public Boolean call(String s) {
        Realm realm = null;
        try {
            okhttp3.Request url = ApiClient.getTypes(s);
            Response response = HttpClient.execute(url);
            // A missing or unsuccessful response leaves the body empty, and parseItems() still
            // runs with an empty string.
            String jsonData = "";
            if (response != null && response.isSuccessful()) {
                jsonData = response.body().string();
            }
            realm = RealmHelper.getRealm();
            owner.parseItems(jsonData, realm);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The Realm opened for this call is closed here whether parsing returned normally or
            // threw.
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
        // Any exception ends here, so failure yields null rather than false.
        return null;
    }
}
