/*
 * Keeps a wrong count together with a key and group, type, creator, group-words and language
 * values, as a stored record. Fields are set through the setters or readJson, wrongCount grows by
 * one per incrementWrongCount, and toJson writes the same seven keys readJson reads, so a record
 * round-trips through JSON.
 */
package app.model;

import io.realm.RealmObject;
import io.realm.app_model_WrongWordRecordRealmProxyInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class WrongWordRecord extends RealmObject implements app_model_WrongWordRecordRealmProxyInterface{
    /**
     * Read back through getKey; readJson sets it to 0 when the "key" entry is absent.
     */
    int key;
    int groupId;//组ID
    int typeId;//类型ID
    int createUid;//创建人ID
    int groupWordsId;//条目组ID
    String language;//语系

    int wrongCount;//错误总数


    public WrongWordRecord() {
    }

    public void setWrongCount(int wrongCount) {
        realmSet$wrongCount(wrongCount);
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }

    public void setCreateUid(int createUid) {
        realmSet$createUid(createUid);
    }

    public void setGroupId(int groupId) {
        realmSet$groupId(groupId);
    }

    public void setGroupWordsId(int groupWordsId) {
        realmSet$groupWordsId(groupWordsId);
    }

    public void setKey(int key) {
        realmSet$key(key);
    }

    public void setTypeId(int type) {
        realmSet$typeId(type);
    }

    /**
     * Rejects a null argument with JSONException, but absent keys are accepted and become 0 or an
     * empty string, so a partial object still replaces every field.
     */
    public void readJson(JSONObject json) throws JSONException {
        if(json==null)
            throw new JSONException("JsonObject is Null!!!");
        realmSet$key(json.optInt("key"));
        realmSet$groupId(json.optInt("group_id"));
        realmSet$typeId(json.optInt("type_id"));
        realmSet$createUid(json.optInt("create_uid"));
        realmSet$language(json.optString("language"));
        realmSet$groupWordsId(json.optInt("group_words_id"));
        realmSet$wrongCount(json.optInt("wrong_count"));


    }

    /**
     * Uses the same seven key names readJson reads; a null language is left out, and readJson then
     * stores an empty string for it.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key",realmGet$key());
        json.put("group_id",realmGet$groupId());
        json.put("create_uid",realmGet$createUid());
        json.put("type_id",realmGet$typeId());
        json.put("language",realmGet$language());
        json.put("group_words_id",realmGet$groupWordsId());
        json.put("wrong_count",realmGet$wrongCount());
        return json;
    }

    /**
     * The realmSet$/realmGet$ overrides assign and return the fields directly; every public
     * setter, readJson and toJson go through them.
     */
    @Override
    public void realmSet$typeId(int a) {
        typeId = a;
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
    public int realmGet$typeId() {
        return typeId;
    }

    @Override
    public int realmGet$groupId() {
        return groupId;
    }

    @Override
    public void realmSet$wrongCount(int a) {
        wrongCount = a;
    }

    @Override
    public void realmSet$groupWordsId(int a) {
        groupWordsId = a;
    }



    /**
     * Reads the current count and stores it plus one, so a record at 4 reaches 5; setWrongCount
     * and readJson replace the value instead.
     */
    public void incrementWrongCount() {
        realmSet$wrongCount(realmGet$wrongCount() + 1);
    }
    public int getKey() {
        return realmGet$key();
    }

    @Override
    public int realmGet$wrongCount() {
        return wrongCount;
    }

    @Override
    public void realmSet$createUid(int a) {
        createUid=a;
    }

    @Override
    public int realmGet$key() {
        return key;
    }

    @Override
    public void realmSet$key(int a) {
        key = a;
    }

    @Override
    public int realmGet$groupWordsId() {
        return groupWordsId;
    }

    @Override
    public int realmGet$createUid() {
        return createUid;
    }
}
