/*
 * Background step that posts one answer payload for the presenter's wordId, study language and
 * begin index. It returns true only for a successful response; an exception or an unsuccessful
 * status yields false.
 */
package app.game.study;

import app.api.ApiClient;
import app.speech.StudySettings;

import com.ixberia.browser.HttpClient;

import okhttp3.Response;

import rx.functions.Func1;

class SubmitRecordFunc implements Func1<String, Boolean> {
    final StudyPresenter2 presenter;
    final int index;

    SubmitRecordFunc(StudyPresenter2 presenter, int i) {
        this.presenter = presenter;
        this.index = i;
    }

    @Override
    public Boolean call(String s) {
        try {
            Response response = HttpClient.execute(ApiClient.saveBroken(this.presenter.wordId, StudySettings.getStudyLanguage(), this.index, s));
            try {
                if (response != null && response.isSuccessful()) {
                    return Boolean.valueOf(true);
                }
            } finally {
                // The response is closed in every case, including the early successful return.
                if (response != null) {
                    response.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return Boolean.valueOf(false);
    }
}
