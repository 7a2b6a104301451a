/*
 * Fetches one group's content for the current edit language and wraps it in a JSON object. The
 * group's sortOrder goes under "id" and the returned array under "datas". Any failure returns an
 * empty string, which SaveDoneAction stores just as it would a real result.
 */
package app.game.study;

import app.api.ApiClient;
import app.bean.ItemInfo;
import app.speech.StudySettings;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ResponseParser;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

class JsonBuildFunc implements Func1<ItemInfo, String> {
    final GroupPresenter presenter;

    JsonBuildFunc(GroupPresenter presenter){
        this.presenter = presenter;
    }

    @Override public String call(ItemInfo model) {
        try {
            Response response = HttpClient.execute(ApiClient.getGroupContent(model.sortOrder, StudySettings.getEditLanguage()));
            if (response != null && response.isSuccessful()) {
                JSONArray array = (JSONArray) ResponseParser.parseCheckedData(response.body().string());
                // For sortOrder 7 and array [a,b] the text is {"id":7,"datas":[a,b]}; a null array
                // leaves out "datas", because org.json's put removes a key given null.
                JSONObject root = new JSONObject();
                root.put("id", model.sortOrder);
                root.put("datas", array);
                return root.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
