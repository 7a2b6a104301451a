/*
 * Sends the request built by ApiClient.changeProgram from the presenter's editing id and the
 * entry's id, and passes the entry on only when the server answers with a success status; any
 * failure yields null, which the next subscriber reads as an error.
 */
package app.game.study;

import app.api.ApiClient;
import app.bean.WordEntry;

import com.ixberia.browser.HttpClient;

import okhttp3.Response;

import rx.functions.Func1;

class CheckItemFunc implements Func1<WordEntry, WordEntry> {
    final WordGroupPresenter presenter;

    CheckItemFunc(WordGroupPresenter presenter){
        this.presenter = presenter;
    }

    @Override public WordEntry call(WordEntry entry) {
        try {
            Response response = HttpClient.execute(ApiClient.changeProgram(presenter.getEditingId(), entry.id));
            // The success flag is read before the response is closed, so the body is released
            // whether the request succeeded or not; an exception thrown anywhere here also ends in
            // a null return.
            boolean successful = response != null && response.isSuccessful();
            if (response != null) {
                response.close();
            }
            if (successful){
                return entry;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
