/*
 * Records one study session for storage and for exchange as JSON. The counters change through
 * addStudyId, incrementStudyCount and incrementRightCount. studyIds, studyWords and studyNewCount
 * are plain fields updated directly, and of these toJson writes only studyWords and studyNewCount.
 * readJson and toJson share the same snake_case keys, so toJson output read back by readJson
 * restores the session apart from the recorded ids.
 */
package app.model;

import io.realm.app_model_StudySessionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each public setter and getter goes through the realmGet$/realmSet$ interface methods below rather than
 * touching fields directly, so a change to a field must be made in the matching override as well.
 */
public class StudySession extends RealmObject implements app_model_StudySessionRealmProxyInterface {
    /**
     * Primary key of the stored object; readJson sets it to an empty string when the "primary" key
     * is missing.
     */
    @PrimaryKey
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
     * Kept as a plain field outside the realmGet$/realmSet$ pairs, so only addStudyWord and
     * readJson change it.
     */
    int studyNewCount;//新学习单词数量，非记录，仅用于JSON


    /**
     * Both lists start null and are created on the first add; callers of getStudyIds and
     * getStudyWords must handle null.
     */
    LinkedList<Integer> studyIds;//学习记录单词ID
    LinkedList<WordEntry> studyWords;//学习记录单词Object

    public StudySession() {
    }

    //    setter
    public void setGroupId(int groupId) {
        realmSet$groupId(groupId);
    }

    public void setGroupWordsId(int groupWordsId) {
        realmSet$groupWordsId(groupWordsId);
    }

    public void setPrimary(String primary) {
        realmSet$primary(primary);
    }

    public void setGroupCount(int groupCount) {
        realmSet$groupCount(groupCount);
    }

    public void setLanguage(String language) {
        realmSet$language(language);
    }

    public void setTypeId(int typeId) {
        realmSet$typeId(typeId);
    }

    public void setTotalCount(int totalCount) {
        realmSet$totalCount(totalCount);
    }

    public void setUid(int uid) {
        realmSet$uid(uid);
    }

    public void setTime(long time) {
        realmSet$time(time);
    }

    //    getter
    public int getGroupId() {
        return realmGet$groupId();
    }

    public int getTotalCount() {
        return realmGet$totalCount();
    }

    public int getTypeId() {
        return realmGet$typeId();
    }

    public int getUid() {
        return realmGet$uid();
    }

    public long getTime() {
        return realmGet$time();
    }

    public int getGroupWordsId() {
        return realmGet$groupWordsId();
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

    public String getLanguage() {
        return realmGet$language();
    }

    public int getGroupCount() {
        return realmGet$groupCount();
    }

    public String getPrimary() {
        return realmGet$primary();
    }

    //每记录一个单词ID，错误数量加一
    public void addStudyId(int wordId) {
        if (studyIds == null)
            studyIds = new LinkedList<>();
        studyIds.add(wordId);
        realmSet$wrongCount(realmGet$wrongCount() + 1);
    }


    /**
     * Each call raises studyNewCount by one, even for a null entry, while toJson skips null
     * entries: three adds with one null give study_new_count 3 but two study_words.
     */
    public void addStudyWord(WordEntry entry) {
        if (studyWords == null) {
            studyWords = new LinkedList<>();
        }
        studyWords.add(entry);
        studyNewCount++;
    }

    public void incrementStudyCount() {
        realmSet$studyCount(realmGet$studyCount() + 1);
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
        realmSet$rightCount(realmGet$rightCount() + 1);
    }


    /**
     * Missing counters serialize as 0; a null string field is dropped, since put with a null value
     * removes the key.
     */
    public JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("primary", realmGet$primary());
        json.put("group_id", realmGet$groupId());
        json.put("group_words_id", realmGet$groupWordsId());
        json.put("type_id", realmGet$typeId());
        json.put("uid", realmGet$uid());
        json.put("language", realmGet$language());
        // time is written as a long, matching optLong in readJson.
        json.put("time", realmGet$time());
        json.put("group_count", realmGet$groupCount());
        json.put("total_count", realmGet$totalCount());
        json.put("study_count", realmGet$studyCount());
        json.put("right_count", realmGet$rightCount());
        json.put("wrong_count", realmGet$wrongCount());
        json.put("study_new_count", studyNewCount);
        // wrong_new_count repeats wrongCount, so after two addStudyId calls both wrong_count and
        // wrong_new_count are 2.
        json.put("wrong_new_count", realmGet$wrongCount());
        // study_words is written only when at least one non-null entry exists; an empty or
        // all-null list leaves the key out.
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
     * A null argument is rejected with a JSONException, but absent keys are accepted and become 0
     * or an empty string.
     */
    public void readJson(JSONObject json) throws JSONException {
        if (json == null)
            throw new JSONException("JsonObject is Null!!!");
        realmSet$primary(json.optString("primary"));
        realmSet$groupId(json.optInt("group_id"));
        realmSet$groupWordsId(json.optInt("group_words_id"));
        realmSet$typeId(json.optInt("type_id"));
        realmSet$uid(json.optInt("uid"));
        realmSet$language(json.optString("language"));
        realmSet$time(json.optLong("time"));
        realmSet$groupCount(json.optInt("group_count"));
        realmSet$totalCount(json.optInt("total_count"));
        realmSet$studyCount(json.optInt("study_count"));
        realmSet$rightCount(json.optInt("right_count"));
        realmSet$wrongCount(json.optInt("wrong_count"));
        // studyNewCount takes the stored value directly instead of counting the words added below.
        studyNewCount = json.optInt("study_new_count");
        JSONArray array = json.optJSONArray("study_words");
        // Parsed words are appended to any existing studyWords, and elements that are not JSON
        // objects are skipped, so the list can grow by fewer entries than the array holds.
        if (array != null && array.length() > 0) {
            if (studyWords == null)
                studyWords = new LinkedList<>();
            for (int i = 0; i < array.length(); i++) {
                if (array.optJSONObject(i) == null) continue;
                WordEntry entry = new WordEntry();
                entry.readJson(array.optJSONObject(i));
                studyWords.add(entry);
            }

        }
    }



    /**
     * The realmSet$/realmGet$ overrides below just assign and return the fields; the public
     * accessors, toJson and readJson all go through them.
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
    public void realmSet$groupWordsId(int a) {
        groupWordsId = a;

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
    public int realmGet$groupWordsId() {
        return groupWordsId;
    }

    @Override
    public void realmSet$groupCount(int a) {
        groupCount = a;
    }

    @Override
    public int realmGet$studyCount() {
        return studyCount;
    }

    @Override
    public int realmGet$rightCount() {
        return rightCount;
    }

    @Override
    public int realmGet$groupCount() {
        return groupCount;
    }
}
