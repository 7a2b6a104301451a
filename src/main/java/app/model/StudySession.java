package app.model;

import io.realm.H;
import io.realm.RealmObject;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public setter and getter goes through the short interface methods below rather than
 * touching fields directly, so a change to a field must be made in the matching override as well.
 */
public class StudySession extends RealmObject implements H {
    String primary;//key
    int groupId;//所属组ID
    int groupWordsId;//所属组了的ID
    int typeId;//类型ID
    int uid;//用户UID
    String language;//语系
    long time;//学习时长
    int groupCount;//分组数量
    int totalCount;//总数量
    int studyCount;//已学数量
    int rightCount;//正确数量
    int wrongCount;//错误数量
    /**
     * Not part of the record's counters: it is counted only by addStudyWord and read back from
     * "study_new_count".
     */
    int studyNewCount;//新学习单词数量，非记录，仅用于JSON


    /**
     * Both lists start as null and are created on first add, so callers of the getters must handle
     * null.
     */
    LinkedList<Integer> studyIds;//学习记录单词ID
    LinkedList<WordEntry> studyWords;//学习记录单词Object

    public StudySession() {
    }

    //    setter
    public void setGroupId(int groupId) {
        b(groupId);
    }

    public void setGroupWordsId(int groupWordsId) {
        f(groupWordsId);
    }

    public void setPrimary(String primary) {
        b(primary);
    }

    public void setGroupCount(int groupCount) {
        k(groupCount);
    }

    public void setLanguage(String language) {
        a(language);
    }

    public void setTypeId(int typeId) {
        a(typeId);
    }

    public void setTotalCount(int totalCount) {
        d(totalCount);
    }

    public void setUid(int uid) {
        c(uid);
    }

    public void setTime(long time) {
        a(time);
    }

    //    getter
    public int getGroupId() {
        return d();
    }

    public int getTotalCount() {
        return f();
    }

    public int getTypeId() {
        return c();
    }

    public int getUid() {
        return g();
    }

    public long getTime() {
        return j();
    }

    public int getGroupWordsId() {
        return k();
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

    public String getLanguage() {
        return b();
    }

    public int getGroupCount() {
        return q();
    }

    public String getPrimary() {
        return e();
    }

    //每记录一个单词ID，错误数量加一
    public void addStudyId(int wordId) {
        // Creating the list lazily means a session with no recorded words keeps studyIds null.
        if (studyIds == null)
            studyIds = new LinkedList<>();
        studyIds.add(wordId);
        // Goes through e/h, so the increment lands in wrongCount, not in studyCount or rightCount.
        e(h() + 1);
    }


    public void addStudyWord(WordEntry entry) {
        if (studyWords == null) {
            studyWords = new LinkedList<>();
        }
        studyWords.add(entry);
        // Counts every added entry, including null ones, while toJson later skips null entries;
        // the count can therefore exceed the serialized array length.
        studyNewCount++;
    }

    public void incrementStudyCount() {
        i(m() + 1);
    }


    public LinkedList<Integer> getStudyIds() {
        return studyIds;
    }

    public LinkedList<WordEntry> getStudyWords() {
        return studyWords;
    }

    public int getStudyNewCount() {
        return studyNewCount;
    }

    public void incrementRightCount() {
        g(o() + 1);
    }


    /**
     * Keys here must match those read in readJson, or a round trip loses values.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("primary", e());
        json.put("group_id", d());
        json.put("group_words_id", k());
        json.put("type_id", c());
        json.put("uid", g());
        json.put("language", b());
        json.put("time", j());
        json.put("group_count", q());
        json.put("total_count", f());
        json.put("study_count", m());
        json.put("right_count", o());
        json.put("wrong_count", h());
        json.put("study_new_count", studyNewCount);
        // "wrong_new_count" carries the same value as "wrong_count", since both read h().
        json.put("wrong_new_count", h());
        // The "study_words" key is left out when there are no words or every entry is null, so
        // readers must treat it as optional.
        if (studyWords != null && studyWords.size() > 0) {
            JSONArray array = new JSONArray();
            for (WordEntry e : studyWords) {
                if (e == null) continue;
                array.put(e.toJson());
            }
            if (array.length() > 0)
                json.put("study_words", array);
        }
        return json;
    }

    /**
     * Missing keys fall back to optInt/optLong defaults of 0 and optString's empty string, so a
     * partial object still loads.
     */
    public void readJson(JSONObject json) throws JSONException {
        if (json == null)
            throw new JSONException("JsonObject is Null!!!");
        b(json.optString("primary"));
        b(json.optInt("group_id"));
        f(json.optInt("group_words_id"));
        a(json.optInt("type_id"));
        c(json.optInt("uid"));
        a(json.optString("language"));
        a(json.optLong("time"));
        k(json.optInt("group_count"));
        d(json.optInt("total_count"));
        i(json.optInt("study_count"));
        g(json.optInt("right_count"));
        e(json.optInt("wrong_count"));
        studyNewCount = json.optInt("study_new_count");
        JSONArray array = json.optJSONArray("study_words");
        // Parsed entries are appended to any existing list, so calling readJson twice on one
        // object duplicates words.
        if (array != null && array.length() > 0) {
            if (studyWords == null)
                studyWords = new LinkedList<>();
            for (int i = 0; i < array.length(); i++) {
                // Non-object array elements are skipped rather than failing the whole read.
                if (array.optJSONObject(i) == null) continue;
                WordEntry entry = new WordEntry();
                entry.readJson(array.optJSONObject(i));
                studyWords.add(entry);
            }

        }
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
    public void f(int a) {
        groupWordsId = a;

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
    public int k() {
        return groupWordsId;
    }

    @Override
    public void k(int a) {
        groupCount = a;
    }

    @Override
    public int m() {
        return studyCount;
    }

    @Override
    public int o() {
        return rightCount;
    }

    @Override
    public int q() {
        return groupCount;
    }
}
