/*
 * Loads one group's items for a given language. It reads the group's word through a Realm instance
 * opened for this call and requests the group data from the server. The presenter then parses the
 * returned JSON array into its item map. The result is true only when the request succeeded and
 * parsing threw nothing.
 */
package app.game.study;

import app.api.ApiClient;
import app.model.WordItem;
import app.speech.StudySettings;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.db.RealmHelper;

import io.realm.Realm;

import okhttp3.Response;

import org.json.JSONArray;

import rx.functions.Func1;

class GroupFetcher implements Func1<String, Boolean> {
    final GroupPresenter presenter;

    GroupFetcher(GroupPresenter presenter){
        this.presenter = presenter;
    }

    @Override public Boolean call(String text) {
        Boolean result = false;
        Realm tRealm = null;
        try{
            // This Realm is separate from the presenter's own and is needed only for loadWord; the
            // finally block closes it on every path, including exceptions.
            tRealm = RealmHelper.getRealm();
            WordItem wordItem = StudySettings.loadWord(presenter.groupId, text, tRealm);
            Response response = HttpClient.execute(ApiClient.getGroupDatas(text, presenter.typeId, presenter.groupId));
            if (response != null && response.isSuccessful()){
                // The cast assumes the parsed data is a JSONArray; any other type throws
                // ClassCastException, which is caught below, so the result stays false.
                JSONArray array = (JSONArray) ResponseParser.parseCheckedData(response.body().string());
                presenter.parseGroups(wordItem, array);
                result = true;
            }
        } catch (Exception e){
            e.printStackTrace();
        }finally {
            if (tRealm != null && !tRealm.isClosed()){
                tRealm.close();
            }
        }
        return result;
    }
}
