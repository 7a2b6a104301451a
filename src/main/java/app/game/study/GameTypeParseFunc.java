/*
 * Background step that fetches the channel-group list for a language code and parses it into
 * ChannelGroup objects, opening a short-lived Realm only so stored groups can be compared.
 */
package app.game.study;

import app.api.ApiClient;
import app.model.ChannelGroup;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.core.db.RealmHelper;

import io.realm.Realm;

import java.util.List;

import okhttp3.Response;

import rx.functions.Func1;

class GameTypeParseFunc implements Func1<String, List<ChannelGroup>> {
    final GameTypePresenter presenter;

    GameTypeParseFunc(GameTypePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<ChannelGroup> call(String s) {
        Realm realm = null;
        List types = null;

        try {
            Response response = HttpClient.execute(ApiClient.getTypes(s));
            if (response != null && response.isSuccessful()) {
                String body = response.body().string();
                realm = RealmHelper.getRealm();
                types = this.presenter.parseTypes(realm, body);
                return types;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closed on every path, including the early return, so this worker-thread Realm does
            // not outlive the call.
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }

        // Reached on a null or unsuccessful response or on any exception; GameTypeListAction skips
        // saving this null but still hands it to the listener.
        return null;
    }
}
