/*
 * Keeps one practice session as a Realm record whose answers are a JSON array held as text.
 * getAnswerArray parses that text once into a cached array, and addAnswer edits the cache and
 * writes it back to the text. isComplete checks each entry's data length against its key.
 * buildAnswerJson looks up the word ids of key-4 entries in Realm and groups the results by
 * language.
 */
package app.model;

import android.text.TextUtils;

import app.speech.StudySettings;

import com.prideren.Helps.locale.LocaleMapper;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.annotations.Ignore;
import io.realm.annotations.RealmClass;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Realm stores type_id (mode), language (payload), group_id (level), group_child_id (count) and
 * answersJson, under the names the queries use; answerArray is a parsed cache that is ignored by
 * the schema.
 */
@RealmClass
public class PracticeRecord implements RealmModel {
    int type_id;
    String language;
    int group_id;
    int group_child_id;
    String answersJson;

    /**
     * Level and mode start at -1 and the answers at an empty string, which getAnswerArray reads as
     * an empty array.
     */
    public PracticeRecord() {
        super();
        setLevel(-1);
        setMode(-1);
        setAnswersJson("");
    }

    /**
     * Built on the first call and reused after that. Empty text gives an empty array, and text
     * that fails to parse is logged and also gives an empty array. setAnswersJson does not clear
     * this cache; addAnswer is what keeps text and array in step.
     */
    private JSONArray getAnswerArray() {
        if (answerArray == null) {
            try {
                if (!TextUtils.isEmpty(getAnswersText())) {
                    answerArray = new JSONArray(getAnswersText());
                } else {
                    answerArray = new JSONArray();
                }

            } catch (Exception e) {
                e.printStackTrace();
                answerArray = new JSONArray();
            }
        }
        return answerArray;
    }

    /**
     * An index below the current length replaces that entry, and any other index appends. With
     * three answers, index 1 overwrites the second and index 7 becomes the fourth. Empty or
     * unparseable input is dropped without error.
     */
    public void addAnswer(int index, String answerJson) {
        try {
            if (!TextUtils.isEmpty(answerJson)) {
                JSONObject json = new JSONObject(answerJson);
                // Calling getAnswerArray here also makes sure answerArray is built before the put
                // calls below use the field directly.
                if (getAnswerArray().length() > index) {
                    answerArray.put(index, json);
                } else {
                    answerArray.put(json);
                }
                setAnswersJson(answerArray.toString());
            }
        } catch (Exception e) {
        }
    }

    public void setAnswersJson(String answersJson) {
        this.answersJson = answersJson;
    }

    public void setPayload(String payload) {
        this.language = payload;
    }

    public void setLevel(int level) {
        this.group_id = level;
    }

    public void setMode(int mode) {
        this.type_id = mode;
    }

    public int getCount() {
        return group_child_id;
    }

    public int getLevelValue() {
        return group_id;
    }

    public String getAnswersText() {
        return answersJson;
    }

    public String getPayloadValue() {
        return language;
    }

    public int getModeValue() {
        return type_id;
    }

    // Every answer needs a data array whose length fits its key.
    public boolean isComplete() {
        if (getAnswerArray().length() <= 0) {
            return false;
        }

        boolean isOK = false;
        for (int i = 0; i < getAnswerArray().length(); i++) {
            JSONObject json = getAnswerArray().optJSONObject(i);
            if (json == null) {
                return false;
            }
            int key = json.optInt("key");
            JSONArray array = json.optJSONArray("data");

            if ((array == null || array.length() <= 0)) {
                return false;
            }


            // Keys 1 to 4 require 2, 3, 6 and 8 data values. A mismatch stops the loop with false,
            // while any other key passes with any non-empty data. For example, entries {key 2, 3
            // values} and {key 4, 7 values} give false.
            if (key == 1 && array.length() != 2) {
                isOK = false;
                break;
            }

            if (key == 2 && array.length() != 3) {
                isOK = false;
                break;
            }

            if (key == 3 && array.length() != 6) {
                isOK = false;
                break;
            }

            if (key == 4 && array.length() != 8) {
                isOK = false;
                break;
            }
            isOK = true;
        }

        return isOK;
    }

    public void setCount(int count) {
        this.group_child_id = count;
    }

    @Ignore
    JSONArray answerArray;

    /**
     * Returns JSON text that maps each language other than the payload to an object keyed by the
     * asked word id; each value holds the three choice ids and the picked id. Returns an empty
     * string when nothing qualifies. Only key-4 entries with exactly eight data values are read,
     * as two groups of four.
     */
    public String buildAnswerJson(Realm realm) {
        if (getAnswerArray().length() <= 0) {
            return "";
        }
        JSONObject answerJson = new JSONObject();
        for (int i = 0; i < getAnswerArray().length(); i++) {
            JSONObject json = getAnswerArray().optJSONObject(i);
            if (json == null) {
                continue;
            }
            int key = json.optInt("key");
            if (key != 4) {
                continue;
            }
            JSONArray array = json.optJSONArray("data");


            if ((array == null || array.length() != 8)) {
                continue;
            }

            // Each group of four word ids holds the asked word followed by three choices.
            for (int id = 0; id < array.length(); id = id + 4) {
                int correctId = array.optInt(id);
                int choiceId1 = array.optInt(id + 1);
                int choiceId2 = array.optInt(id + 2);
                int choiceId3 = array.optInt(id + 3);
                // The word texts in the payload language go to StudySettings.findMatchIndex. An
                // index of 0 or below skips the group, and index n picks data value id + n. For
                // the second group (id 4), an index of 2 selects the value at position 6.
                int answerIndex = StudySettings.findMatchIndex(StudySettings.fetchWordField(correctId, getPayloadValue(), realm), StudySettings.fetchWordField(choiceId1, getPayloadValue(), realm), StudySettings.fetchWordField(choiceId2, getPayloadValue(), realm), StudySettings.fetchWordField(choiceId3, getPayloadValue(), realm));
                if (answerIndex <= 0) {
                    continue;
                }
                int answerId = array.optInt(answerIndex + id);

                // The languages come from LocaleMapper's short-name keys. The payload language is
                // skipped, as are languages where either word has no text.
                for (String lang : LocaleMapper.getInstance().getShortToFullMap().keySet()) {
                    if (lang.equalsIgnoreCase(getPayloadValue())) {
                        continue;
                    }

                    String answerText = StudySettings.fetchWordField(correctId, lang, realm);
                    String userPickText = StudySettings.fetchWordField(answerId, lang, realm);
                    if (TextUtils.isEmpty(answerText) || TextUtils.isEmpty(userPickText)) {
                        continue;

                    }

                    // A language is recorded only when, ignoring case, the asked word's text does
                    // not contain the picked word's text.
                    if (answerText.toLowerCase().contains(userPickText.toLowerCase())) {
                        continue;
                    }

                    try {
                        JSONObject answer_json = new JSONObject();
                        answer_json.put("answer1", choiceId1);
                        answer_json.put("answer2", choiceId2);
                        answer_json.put("answer3", choiceId3);
                        answer_json.put("answer", answerId);

                        JSONObject answerSubJson;
                        // Entries for the same language share one sub-object, so a later group
                        // with the same asked id replaces the earlier one.
                        if (answerJson.has(lang)) {
                            answerSubJson = answerJson.optJSONObject(lang);
                        } else {
                            answerSubJson = new JSONObject();
                        }
                        answerSubJson.put("" + correctId, answer_json);

                        answerJson.put(lang, answerSubJson);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        if (answerJson.keys().hasNext()) {
            return answerJson.toString();
        }
        return "";
    }
}
