package app.model;

import io.realm.J;
import io.realm.RealmModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The daily or total aggregate counterpart of a session: the add methods accumulate values, so
 * each call adds to the stored total.
 */
public class StudySummary implements RealmModel, J {
    String primary;//key
    int groupId;//所属组ID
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
     * Adds to the stored time, for example 30 then 45 gives 75; there is no overflow check on the
     * long.
     */
    public void addTime(long time) {
        a(j() + time);
    }

    public void addRightCount(int count) {
        g(o() + count);
    }

    public void addStudyCount(int count) {
        i(m() + count);
    }

    public void addWrongCount(int count) {
        e(h() + count);
    }
    //    setter
    public void setGroupId(int groupId) {
        b(groupId);
    }

    public void setPrimary(String primary) {
        b(primary);
    }

    public void setLanguage(String language) {
        a(language);
    }

    public void setTotalCount(int totalCount) {
        d(totalCount);
    }

    public void setUid(int uid) {
        c(uid);
    }


    //    getter
    public int getTotalCount() {
        return f();
    }

    public long getTime() {
        return j();
    }


    public int getStudyCount() {
        return m();
    }

    public int getRightCount() {
        return o();
    }

    public int getWrongCount() {
        return h();
    }

    /**
     * Unlike StudySession, this uses the get* accessors, so any missing key throws JSONException
     * and leaves the object partly filled with the fields read so far.
     */
    public void readJson(JSONObject json) throws JSONException {
        if(json==null)
            throw new JSONException("JsonObject is Null!!!");
        b(json.getString("primary"));
        b(json.getInt("group_id"));
        c(json.getInt("uid"));
        a(json.getInt("type_id"));
        a(json.getString("language"));
        a(json.getLong("time"));
        d(json.getInt("total_count"));
        i(json.getInt("study_count"));
        g(json.getInt("right_count"));
        e(json.getInt("wrong_count"));


    }
    /**
     * Omits the group fields that StudySession has, so only these ten keys round-trip.
     */
    public JSONObject toJson()throws JSONException{
        JSONObject json = new JSONObject();
        json.put("primary",e());
        json.put("group_id",d());
        json.put("uid",g());
        json.put("type_id",c());
        json.put("language",b());
        json.put("time",j());
        json.put("total_count",f());
        json.put("study_count",m());
        json.put("right_count",o());
        json.put("wrong_count",h());
        return json;
    }
    @Override
    public void a(int a) {
        typeId = a;
    }

    @Override
    public void a(long a) {
        time = a;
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
    public void b(String a) {
        primary = a;

    }

    @Override
    public int c() {
        return typeId;
    }

    @Override
    public void c(int a) {
        uid = a;
    }

    @Override
    public int d() {
        return groupId;
    }

    @Override
    public void d(int a) {
        totalCount = a;
    }

    @Override
    public String e() {
        return primary;
    }

    @Override
    public void e(int a) {
        wrongCount = a;
    }

    @Override
    public int f() {
        return totalCount;
    }

    @Override
    public int g() {
        return uid;
    }

    @Override
    public void g(int a) {
        rightCount = a;
    }

    @Override
    public int h() {
        return wrongCount;
    }

    @Override
    public void i(int a) {
        studyCount = a;
    }

    @Override
    public long j() {
        return time;
    }

    @Override
    public int m() {
        return studyCount;
    }

    @Override
    public int o() {
        return rightCount;
    }
}
