/*
 * Sends the request built by ApiClient.deleteGameData for the item's sortOrder and returns true
 * only for a successful HTTP status. The response is closed whenever no exception is thrown. Any
 * exception, including one from a null model, yields false.
 */
package app.game.study;

import app.api.ApiClient;
import app.bean.ItemInfo;

import com.ixberia.browser.HttpClient;

import okhttp3.Response;

import rx.functions.Func1;

class ServerCheckFunc implements Func1<ItemInfo, Boolean> {
    final GroupPresenter presenter;

    ServerCheckFunc(GroupPresenter presenter){
        this.presenter = presenter;
    }

    @Override public Boolean call(ItemInfo model) {
        try {
            Response response = HttpClient.execute(ApiClient.deleteGameData(model.sortOrder));
            boolean successful = response != null && response.isSuccessful();
            if (response != null) {
                response.close();
            }
            if (successful) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
