/*
 * Downloads stored study data for the presenter's groupId and the given language, blocking the
 * calling thread. A failed request, a non-success status or any exception returns an empty string,
 * which SaveThenLoadAction treats as nothing to import.
 */
package app.game.study;

import app.api.ApiClient;

import com.ixberia.browser.HttpClient;

import okhttp3.Response;

import rx.functions.Func1;

class UrlFetcher implements Func1<String, String> {
    final GroupDetailPresenter presenter;

    UrlFetcher(GroupDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public String call(String language) {
        try {
            Response response = HttpClient.execute(ApiClient.fetchStorage(this.presenter.groupId, language));
            if ((response != null) && (response.isSuccessful())) {
                return response.body().string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
