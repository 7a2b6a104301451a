/*
 * Fetches the user's data for the presenter's type and edit language, then lets the presenter
 * merge it with the given practice records. The merge runs inside a Realm instance opened for this
 * call. The result is false only when an exception is thrown.
 */
package app.game.study;

import app.api.ApiClient;
import app.model.PracticeRecord;
import app.speech.StudySettings;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.core.db.RealmHelper;

import io.realm.Realm;

import java.util.List;

import okhttp3.Response;

import rx.functions.Func1;

class SaveAnswersFunc implements Func1<List<PracticeRecord>, Boolean> {
    final WordGroupPresenter presenter;

    SaveAnswersFunc(WordGroupPresenter presenter){
        this.presenter = presenter;
    }

    @Override public Boolean call(List<PracticeRecord> practiceRecords) {
        Realm tRealm = null;
        try{
            // typeId + "" turns the int into its decimal text, so type 3 is sent as "3".
            Response response = HttpClient.execute(ApiClient.getUserTypeDatas(StudySettings.getEditLanguage(), presenter.typeId + ""));
            // A failed response leaves raw as "", which mergeGroups still receives; true is
            // returned unless an exception occurs.
            String raw = "";
            if (response != null && response.isSuccessful()){
                raw = response.body().string();
            }

            // The Realm is opened only after the request, so a request that throws never opens
            // one; finally closes it when it is still open.
            tRealm = RealmHelper.getRealm();
            presenter.mergeGroups(raw, practiceRecords, tRealm);
            return true;
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (tRealm != null){
                if (!tRealm.isClosed()){
                    tRealm.close();
                }
            }
        }
        return false;
    }
}
