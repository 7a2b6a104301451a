package app.sms;

import com.ixberia.base.AppConfig;
import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.api.ResponseParser;
import com.prideren.Beans.ContactDBBean;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;

/**
 * Looks a phone number up in the server's phone book (one page of the given size) and emits the
 * first user found. No answer, a refused request, a failed status or an empty result goes to
 * onError with the message to show.
 */
class ContactSearchTask implements Observable.OnSubscribe<ContactDBBean> {
    final String phone;
    final String limit;
    final String page;

    ContactSearchTask(String phone, String limit, String page) {
        this.phone = phone;
        this.limit = limit;
        this.page = page;
    }

    @Override
    public void call(Subscriber<? super ContactDBBean> subscriber) {
        try {
            Response response = HttpClient.execute(ApiRequests.buildSearchPhonebookRequest(phone, limit, page));
            if (response == null) {
                throw new Exception(AppConfig.getErrorMessage(-1));
            }
            if (!response.isSuccessful()) {
                throw new Exception(AppConfig.getErrorMessage(response.code()));
            }
            Object data = ResponseParser.parseCheckedData(response.body().string());
            JSONObject contactJson = null;
            // The phone book answers {"items": [...]}, as CallPresenter reads it.
            if (data instanceof JSONObject && ((JSONObject) data).has("items")) {
                contactJson = ((JSONObject) data).optJSONArray("items").optJSONObject(0);
            } else if (data instanceof JSONArray) {
                contactJson = ((JSONArray) data).optJSONObject(0);
            } else if (data instanceof JSONObject) {
                contactJson = (JSONObject) data;
            }
            if (contactJson == null) {
                throw new Exception(AppConfig.getErrorMessage(404));
            }
            subscriber.onNext(HttpUtil.parseContactDBBean(contactJson));
            subscriber.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
