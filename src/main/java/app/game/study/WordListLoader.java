/*
 * Background step that fetches the exercise sets of one word group for the current study language
 * and parses each array entry into an ExerciseSet.
 */
package app.game.study;

import app.api.ApiClient;
import app.bean.ExerciseSet;
import app.speech.StudySettings;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ResponseParser;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.functions.Func1;

class WordListLoader implements Func1<Integer, List<ExerciseSet>> {
    final StudyPresenter2 presenter;

    WordListLoader(StudyPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<ExerciseSet> call(Integer integer) {
        try {
            Response response = HttpClient.execute(ApiClient.getGroupContent(integer.intValue(), StudySettings.getStudyLanguage()));
            if (response != null && response.isSuccessful()) {
                // The checked data is cast to a JSONArray; entries that are not JSON objects are
                // skipped rather than becoming empty sets.
                JSONArray items = (JSONArray) ResponseParser.parseCheckedData(response.body().string());
                List<ExerciseSet> result = new ArrayList<>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject w = items.optJSONObject(i);
                    if (w != null) {
                        ExerciseSet sets = new ExerciseSet();
                        sets.fromJson(w);
                        result.add(sets);
                    }
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null for a null or unsuccessful response or for any exception, such as a failed
        // cast or parse.
        return null;
    }
}
