/*
 * Quiz set of words and answer numbers. It reads itself from a JSON object or JSON text and writes
 * itself back as text. Unlike ExerciseSet, its items are WordEntry objects and are not given the
 * key.
 */
package app.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuizSet {

    public void fromJson(JSONObject json) {
        try {
            key = json.optInt("key");
            items = new ArrayList();
            JSONArray data = json.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    // Entries that are not objects, or that throw while reading, are skipped.
                    try {
                        JSONObject item = data.optJSONObject(i);
                        if (item != null) {
                            WordEntry entry = new WordEntry();
                            entry.fromJson(item);
                            items.add(entry);
                        }
                    } catch (Exception e) {
                    }
                }
            }
            answers = new ArrayList();
            JSONArray answers_ = json.optJSONArray("answer");
            if (answers_ != null) {
                for (int i = 0; i < answers_.length(); i++) {
                    int answer = answers_.optInt(i);
                    answers.add(answer);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bad JSON text is logged and leaves every field as it was.
     */
    public void fromJsonString(String answer) {
        try {
            JSONObject json = new JSONObject(answer);
            fromJson(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes only each word's id, not its name or picture. Null words are skipped, and data or
     * answer is left out when its list is empty. Example: ids 5 and 9 with answer 1 give
     * {"key":k,"data":[5,9],"answer":[1]}. Returns an empty string if building fails.
     */
    public String toJson() {
        try {
            JSONObject json = new JSONObject();
            json.put("key", key);
            if (items != null && items.size() > 0) {
                JSONArray data = new JSONArray();
                for (WordEntry word : items) {
                    if (word == null) continue;
                    data.put(word.id);
                }
                if (data.length() > 0) {
                    json.put("data", data);
                }
            }

            if (answers != null && answers.size() > 0) {
                JSONArray answers_ = new JSONArray();
                for (int answer : answers) {
                    answers_.put(answer);
                }
                if (answers_.length() > 0) {
                    json.put("answer", answers_);
                }
            }

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public int key;
    public List<WordEntry> items;
    public List<Integer> answers;
}
