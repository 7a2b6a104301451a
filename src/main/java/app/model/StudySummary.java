/*
 * Holds accumulated study counts and time under a primary string key, for storage and exchange as
 * JSON. The add methods read the current value through realmGet$ and store the sum through
 * realmSet$. readJson and toJson exchange all ten fields under matching snake_case keys, so toJson
 * output can be read back by readJson. Unlike the other models in this package, readJson uses the
 * strict get calls rather than opt calls.
 */
package app.model;

import io.realm.app_model_StudySummaryRealmProxyInterface;
import io.realm.RealmModel;
import io.realm.annotations.PrimaryKey;

import org.json.JSONException;
import org.json.JSONObject;

public class StudySummary implements RealmModel, app_model_StudySummaryRealmProxyInterface {
    /**
     * Set by setPrimary or readJson; readJson rejects a missing "primary" key.
     */
    @PrimaryKey
    String primary;//key
    int groupId;//所属组ID
    /**
     * typeId has no public setter; only readJson assigns it.
     */
    int typeId;//类型ID
    int uid;//用户UID
    String language;//语系
    long time;//学习时长
    int totalCount;//总数量
    int studyCount;//已学数量
    int rightCount;//正确数量
    int wrongCount;//错误数量

    public StudySummary() {
    }

    /**
     * Adds to the stored total rather than replacing it: a time of 120 followed by addTime(30)
     * leaves 150, and a negative argument lowers it.
     */
    public void addTime(long time) {
        realmSet$time(realmGet$time() + time);
    }

    /**
     * The count methods work the same way, so addRightCount(2) on 5 gives 7; as plain int sums
     * they wrap past Integer.MAX_VALUE.
     */
    public void addRightCount(int count) {
        realmSet$rightCount(realmGet$rightCount() + count);
    }

    public void addStudyCount(int count) {
        realmSet$studyCount(realmGet$studyCount() + count);
    }

    public void addWrongCount(int count) {
        realmSet$wrongCount(realmGet$wrongCount() + count);
    }
    //    setter
    public void setGroupId(int groupId) {
        realmSet$groupId(groupId);
    }

    public void setPrimary(String primary) {
        realmSet$primary(primary);
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }

    public void setTotalCount(int totalCount) {
        realmSet$totalCount(totalCount);
    }

    public void setUid(int uid) {
        realmSet$uid(uid);
    }


    //    getter
    public int getTotalCount() {
        return realmGet$totalCount();
    }

    public long getTime() {
        return realmGet$time();
    }


    public int getStudyCount() {
        return realmGet$studyCount();
    }

    public int getRightCount() {
        return realmGet$rightCount();
    }

    public int getWrongCount() {
        return realmGet$wrongCount();
    }

    /**
     * A null argument throws at once. Otherwise each get call throws JSONException when its key is
     * missing or cannot be converted, and fields assigned before that key keep their new values.
     * For example, a missing "time" key replaces primary, groupId, uid, typeId and language but
     * leaves time and the four counts unchanged.
     */
    public void readJson(JSONObject json) throws JSONException {
        if(json==null)
            throw new JSONException("JsonObject is Null!!!");
        realmSet$primary(json.getString("primary"));
        realmSet$groupId(json.getInt("group_id"));
        realmSet$uid(json.getInt("uid"));
        realmSet$typeId(json.getInt("type_id"));
        realmSet$language(json.getString("language"));
        realmSet$time(json.getLong("time"));
        realmSet$totalCount(json.getInt("total_count"));
        realmSet$studyCount(json.getInt("study_count"));
        realmSet$rightCount(json.getInt("right_count"));
        realmSet$wrongCount(json.getInt("wrong_count"));


    }
    /**
     * Writes the same ten keys readJson requires; a null primary or language is omitted, and
     * readJson then fails on that key.
     */
    public JSONObject toJson()throws JSONException{
        JSONObject json = new JSONObject();
        json.put("primary",realmGet$primary());
        json.put("group_id",realmGet$groupId());
        json.put("uid",realmGet$uid());
        json.put("type_id",realmGet$typeId());
        json.put("language",realmGet$language());
        json.put("time",realmGet$time());
        json.put("total_count",realmGet$totalCount());
        json.put("study_count",realmGet$studyCount());
        json.put("right_count",realmGet$rightCount());
        json.put("wrong_count",realmGet$wrongCount());
        return json;
    }
    /**
     * Each realmSet$/realmGet$ override below writes or returns its field directly.
     */
    @Override
    public void realmSet$typeId(int a) {
        typeId = a;
    }

    @Override
    public void realmSet$time(long a) {
        time = a;
    }

    @Override
    public void realmSet$language(String a) {
        language = a;
    }

    @Override
    public String realmGet$language() {
        return language;
    }

    @Override
    public void realmSet$groupId(int a) {
        groupId = a;
    }

    @Override
    public void realmSet$primary(String a) {
        primary = a;

    }

    @Override
    public int realmGet$typeId() {
        return typeId;
    }

    @Override
    public void realmSet$uid(int a) {
        uid = a;
    }

    @Override
    public int realmGet$groupId() {
        return groupId;
    }

    @Override
    public void realmSet$totalCount(int a) {
        totalCount = a;
    }

    @Override
    public String realmGet$primary() {
        return primary;
    }

    @Override
    public void realmSet$wrongCount(int a) {
        wrongCount = a;
    }

    @Override
    public int realmGet$totalCount() {
        return totalCount;
    }

    @Override
    public int realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$rightCount(int a) {
        rightCount = a;
    }

    @Override
    public int realmGet$wrongCount() {
        return wrongCount;
    }

    @Override
    public void realmSet$studyCount(int a) {
        studyCount = a;
    }

    @Override
    public long realmGet$time() {
        return time;
    }

    @Override
    public int realmGet$studyCount() {
        return studyCount;
    }

    @Override
    public int realmGet$rightCount() {
        return rightCount;
    }
}
