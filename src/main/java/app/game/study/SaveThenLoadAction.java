/*
 * Imports a downloaded response into the presenter's Realm and then reloads from local data in
 * every case. An empty response, which UrlFetcher returns on failure, skips the import, and import
 * errors are printed and ignored.
 */
package app.game.study;

import android.text.TextUtils;

import app.speech.StudySettings;

import rx.functions.Action1;

class SaveThenLoadAction implements Action1<String> {
    final String pendingUrl;
    final GroupDetailPresenter presenter;

    SaveThenLoadAction(GroupDetailPresenter presenter, String pendingUrl) {
        this.presenter = presenter;
        this.pendingUrl = pendingUrl;
    }

    @Override
    public void call(String response) {
        if (!TextUtils.isEmpty(response)) {
            try {
                StudySettings.importStudyData(this.presenter.getRealm(), response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.presenter.loadLocal(this.pendingUrl);
    }
}
