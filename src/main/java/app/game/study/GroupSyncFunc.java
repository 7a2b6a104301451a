/*
 * Runs on the io thread for loadGroups: it fetches the user's groups from the server and has the
 * presenter merge them with the copied local records. It opens its own Realm for the StudySettings
 * lookups and closes it in finally.
 */
package app.game.study;

import app.api.ApiClient;
import app.model.PracticeRecord;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.core.db.RealmHelper;

import io.realm.Realm;

import java.util.List;

import okhttp3.Response;

import rx.functions.Func1;

class GroupSyncFunc implements Func1<List<PracticeRecord>, Boolean> {
    final GroupPresenter2 presenter;

    GroupSyncFunc(GroupPresenter2 p) {
        presenter = p;
    }

    @Override
    public Boolean call(List<PracticeRecord> mRecords) {
        Realm realm = null;
        try {
            Response response = HttpClient.execute(ApiClient.getUserDatas());
            // An empty string tells saveGroups to skip the server part, so a failed request still
            // merges the local records. Only an exception yields false.
            String json = "";
            if (response != null && response.isSuccessful()) {
                json = response.body().string();
            }
            realm = RealmHelper.getRealm();
            presenter.saveGroups(json, mRecords, realm);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (realm != null && !realm.isClosed()) {
                realm.close();
            }
        }
        return false;
    }
}
