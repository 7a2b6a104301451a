/*
 * Holds exercise words read from JSON, arranged in groups of four, with one answer number per
 * group, and turns a chosen group back into an answer object. fromJson must run first, because
 * buildAnswerJson walks the items list it fills and indexes answers by group.
 */
package app.bean;

import app.model.WordInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExerciseSet {

    public void fromJson(JSONObject json) {
        try {
            key = json.optInt("key");
            items = new ArrayList();
            JSONArray data = json.optJSONArray("data");
            if (data != null) {
                for (int i = 0; i < data.length(); i++) {
                    // An entry that throws while reading is skipped silently, and non-object
                    // entries are skipped too.
                    try {
                        JSONObject item = data.optJSONObject(i);
                        if (item != null) {
                            WordInfo info = new WordInfo();
                            info.readJson(item);
                            // Every word gets the set's key as its status.
                            info.setStatus(key);
                            items.add(info);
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
     * Returns null when items is null, or when no group's first word has the id correctedAns.
     */
    public JSONObject buildAnswerJson(int correctedAns) {
        if (items == null) {
            return null;
        }
        JSONObject answer = null;
        // Steps four at a time and compares only the first word of each group. Example: a match at
        // i=8 puts the ids of items 9, 10 and 11 as answer1 to answer3 and answers[2] as answer.
        for(int i=0;i<items.size();) {
            WordInfo wi = items.get(i);
            if(wi!=null) {
                if (wi.getId() == correctedAns) {
                    // If the group has fewer than four items or answers is too short, the
                    // exception is logged and the partly filled object is still returned.
                    try {
                        answer = new JSONObject();
                        answer.put("answer1",items.get(i+1).getId());
                        answer.put("answer2",items.get(i+2).getId());
                        answer.put("answer3",items.get(i + 3).getId());
                        answer.put("answer",answers.get(i/4));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
            i+=4;
        }
        return answer;
    }

    public int key;
    public List<WordInfo> items;
    public List<Integer> answers;
}
