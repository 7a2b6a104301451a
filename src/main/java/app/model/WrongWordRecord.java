package app.model;

import io.realm.RealmObject;
import io.realm.U;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row per wrong-word tally, keyed by key; wrongCount holds the running total.
 */
public class WrongWordRecord extends RealmObject implements U{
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
        e(wrongCount);
    }

    public void setLanguage(String language) {
        a(language);
    }

    public void setCreateUid(int createUid) {
        h(createUid);
    }

    public void setGroupId(int groupId) {
        b(groupId);
    }

    public void setGroupWordsId(int groupWordsId) {
        f(groupWordsId);
    }

    public void setKey(int key) {
        j(key);
    }

    public void setTypeId(int type) {
        a(type);
    }

    /**
     * Missing keys become 0 or an empty string, so only a null object is rejected.
     */
    public void readJson(JSONObject json) throws JSONException {
        if(json==null)
            throw new JSONException("JsonObject is Null!!!");
        j(json.optInt("key"));
        b(json.optInt("group_id"));
        a(json.optInt("type_id"));
        h(json.optInt("create_uid"));
        a(json.optString("language"));
        f(json.optInt("group_words_id"));
        e(json.optInt("wrong_count"));


    }

    /**
     * Writes createUid under "create_uid" via l(), matching what readJson reads through h(int).
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("key",i());
        json.put("group_id",d());
        json.put("create_uid",l());
        json.put("type_id",c());
        json.put("language",b());
        json.put("group_words_id",k());
        json.put("wrong_count",h());
        return json;
    }

    @Override
    public void a(int a) {
        typeId = a;
    }

    @Override
    public void a(String a) {
        language = a;
    }

    @Override
    public String b() {
        return language;
    }

    @Override
    public void b(int a) {
        groupId = a;
    }

    @Override
    public int c() {
        return typeId;
    }

    @Override
    public int d() {
        return groupId;
    }

    @Override
    public void e(int a) {
        wrongCount = a;
    }

    @Override
    public void f(int a) {
        groupWordsId = a;
    }



    /**
     * Adds one to the stored total; there is no upper bound check.
     */
    public void incrementWrongCount() {
        e(h() + 1);
    }
    public int getKey() {
        return i();
    }

    /**
     * Despite the name shared with the setter below, h() reads wrongCount while h(int) writes
     * createUid.
     */
    @Override
    public int h() {
        return wrongCount;
    }

    @Override
    public void h(int a) {
        createUid=a;
    }

    @Override
    public int i() {
        return key;
    }

    @Override
    public void j(int a) {
        key = a;
    }

    @Override
    public int k() {
        return groupWordsId;
    }

    @Override
    public int l() {
        return createUid;
    }
}
