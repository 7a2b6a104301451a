/*
 * Holds one group's study progress for a user as a Realm record, and converts it to and from a
 * JSON object with the keys group_id, uid, group_words_id, count and is_study. studyNum is set
 * through its setter and appears in neither JSON form.
 */
package app.model;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

import org.json.JSONException;
import org.json.JSONObject;

@RealmClass
public class GroupProgress implements RealmModel {
    int uid;
    int group_id;
    int group_words_id;
    int count;
    int studyNum;

    boolean is_study;


    /**
     * A null object raises JSONException, and so does any of the five keys being missing or of the
     * wrong type, because getInt and getBoolean do not fall back to defaults the way the opt
     * methods do. Fields set before the failing key keep their new values.
     */
    public void fromJson(JSONObject object) throws JSONException {
        if (object == null) {
            throw new JSONException("JsonObject is Null!!!");
        }
        setGroupId(object.getInt("group_id"));
        setUid(object.getInt("uid"));
        setGroupWordsId(object.getInt("group_words_id"));
        setCount(object.getInt("count"));
        setStudy(object.getBoolean("is_study"));
    }

    public int getCountAlias(){
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGroupWordsAlias(){
        return group_words_id;
    }

    public JSONObject toJson() throws JSONException{
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("group_id", group_id);
        jsonObject.put("uid", uid);
        jsonObject.put("group_words_id", getGroupWordsAlias());
        jsonObject.put("count",getCountAlias());
        jsonObject.put("is_study", is_study);
        return jsonObject;
    }

    public void setGroupWordsId(int groupWordsId) {
        this.group_words_id = groupWordsId;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setStudy(boolean study) {
        is_study = study;
    }

    public void setGroupId(int groupId) {
        this.group_id = groupId;
    }

}
