/*
 * Static helpers for a study app. Most methods read or write one preference key each through
 * PreferenceManager, and their defaults (-1, empty string, 50, 0.5f, false or true) are what
 * callers see before anything is stored. Other methods play sound and vibration feedback, format
 * times and colored score text, compare typed answers with expected ones, and move study data
 * between Realm and JSON. exportStudyData builds the JSON that importStudyData reads back and
 * uploadStudyData sends, and each upload attempt sets the flag that shouldClearCache reads. Word
 * lookups try Realm first and fall back to a network request, whose result AnswerUpdater writes
 * into the same Realm; the async variants run requests on the io scheduler and deliver results on
 * the main thread.
 */
package app.speech;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import app.api.ApiClient;
import app.model.GroupProgress;
import app.model.NearbyUser;
import app.model.PracticeRecord;
import app.model.StudySession;
import app.model.StudySummary;
import app.model.WordEntry;
import app.model.WordItem;
import app.model.WrongWordRecord;
import app.speech.store.AnswerUpdater;
import pinyin.helper.text.util.PinyinUtils;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Helps.locale.LocaleMapper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class StudySettings {
    /**
     * Shared by setLanguageChanged and isLanguageChanged, so both methods use one key.
     */
    private static String languageChangedKey = "filed_language_has_changed";

    /**
     * Plays the right or wrong sound.
     */
    public static void playAnswerSound(Context context, boolean isRight) {
        if (isRight) {
            SoundEffectPlayer.getInstance(context.getApplicationContext()).playRight();
        } else {
            SoundEffectPlayer.getInstance(context.getApplicationContext()).playWrong();
        }
    }

    /**
     * Stored as a fraction: getBgMusicVolumePercent multiplies it by 100, so the default 0.5f
     * reads back as 50.
     */
    public static void setBgMusicVolume(float volume) {
        PreferenceManager.getInstance().putFloat("filed_bg_music_vol", volume);
    }

    /**
     * Looks the key up in LocaleMapper's short-to-full map. If the lookup throws, the stack trace
     * is printed and the empty string set above is returned instead.
     */
    public static String getCachedValue(String key) {
        String value = "";
        try {
            value = LocaleMapper.getInstance().getShortToFullMap().get(key);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return value;
    }

    /**
     * Plays a click and vibrates for 30 ms.
     */
    public static void playClickFeedback(Context context) {
        SoundEffectPlayer.getInstance(context.getApplicationContext()).playClick();
        VibratorHelper.getInstance(context.getApplicationContext()).vibrate(30L);
    }


    /**
     * Plays a tap and vibrates for 30 ms.
     */
    public static void playTapFeedback(Context context) {
        SoundEffectPlayer.getInstance(context.getApplicationContext()).playTap();
        VibratorHelper.getInstance(context.getApplicationContext()).vibrate(30L);
    }



    /**
     * Plays an alert sound.
     */
    public static void playAlertSound(Context context) {
        SoundEffectPlayer.getInstance(context.getApplicationContext()).playAlert();
    }

    public static void setEditDatas(String datas) {
        PreferenceManager.getInstance().putString("filed_edit_datas", datas);
    }

    public static void setStudyGroupCreateId(int id) {
        PreferenceManager.getInstance().putInt("filed_study_group_create_id", id);
    }

    public static void setStudyGroupId(int id) {
        PreferenceManager.getInstance().putInt("filed_study_group_id", id);
    }

    /**
     * Keeps a most-recent-first list in one preference string joined by '|'. An empty lang is
     * ignored, and a language already present is moved to the front rather than duplicated.
     * Example: with "fr|en" stored, adding "en" removes it from [fr, en], reinserts it at index 0
     * and stores "en|fr".
     */
    public static void addStudyLanguage(String lang) {
        if (TextUtils.isEmpty(lang))
            return ;
        LinkedList<String> langs = getStudyLanguages();
        // getStudyLanguages returns null rather than an empty list when nothing is stored, so a
        // new list is started here.
        if (langs == null)
            langs = new LinkedList<>();

        if (langs.contains(lang))
            langs.remove(lang);
        langs.add(0, lang);
        StringBuffer langSbuff = new StringBuffer();
        for (int i = 0; i < langs.size(); i++) {
            // The separator goes only between entries, so the stored string has no leading or
            // trailing '|'.
            if (i != 0)
                langSbuff.append("|");
            langSbuff.append(langs.get(i));
        }
        PreferenceManager.getInstance().putString("filed_study_langs", langSbuff.toString());
    }

    /**
     * Sets the changed flag unless lang equals the stored language, ignoring case; a null or empty
     * lang always counts as a change. The flag is computed before the new value is written,
     * because getStudyLanguage must still return the old language for the comparison.
     */
    public static void setStudyLanguage(String lang) {
        if (!TextUtils.isEmpty(lang) && lang.equalsIgnoreCase(getStudyLanguage())) {
            setLanguageChanged(false);
        } else {
            setLanguageChanged(true);
        }

        PreferenceManager.getInstance().putString("filed_study_language", lang);
    }

    /**
     * Like the other int getters here, this returns -1 when the key was never written.
     */
    public static int getEditTypeId() {
        return PreferenceManager.getInstance().getInt("filed_edit_type_id", -1);
    }

    public static int getStudyGroupCreateId() {
        return PreferenceManager.getInstance().getInt("filed_study_group_create_id", -1);
    }

    public static int getStudyGroupId() {
        return PreferenceManager.getInstance().getInt("filed_study_group_id", -1);
    }

    /**
     * Splits the '|'-joined string written by addStudyLanguage back into a list in stored order.
     * Returns null, not an empty list, when nothing is stored.
     */
    public static LinkedList<String> getStudyLanguages() {
        String langsStr = PreferenceManager.getInstance().getString("filed_study_langs", "");
        if (TextUtils.isEmpty(langsStr))
            return null;

        String[] splits = langsStr.split("\\|");
        // split never returns null, but a string of separators only, such as "|", yields length 0
        // because trailing empty strings are dropped.
        if (splits == null || splits.length == 0)
            return null;

        LinkedList<String> langs = new LinkedList<>();
        for (String s : splits ) {
            langs.add(s);
        }
        return langs;
    }

    public static String getStudyLanguage() {
        return PreferenceManager.getInstance().getString("filed_study_language", "");
    }

    public static int getStudyTypeId() {
        return PreferenceManager.getInstance().getInt("filed_study_type_id", -1);
    }

    /**
     * Defaults to 50 until setTtsRate stores a value.
     */
    public static int getTtsRate() {
        return PreferenceManager.getInstance().getInt("filed_tts_rate", 50);
    }

    public static int getBgMusicVolumePercent() {
        // The cast truncates, so any fraction of a percent is dropped.
        return (int) (getBgMusicVolume() * 100);
    }

    /**
     * Epoch milliseconds written by touchWordAttrTime, or 0 if it was never called.
     */
    public static long getWordAttrTime() {
        return PreferenceManager.getInstance().getLong("filed_word_attr_time", 0L);
    }

    /**
     * Both mode checks read the key that setGameModel writes (default 0), so at most one of them
     * is true at a time.
     */
    public static boolean isGameModeTwo() {
        return PreferenceManager.getInstance().getInt("filed_game_model", 0) == 2;
    }

    public static boolean isGameModeOne() {
        return PreferenceManager.getInstance().getInt("filed_game_model", 0) == 1;
    }

    /**
     * Defaults to true, so a change is reported until setStudyLanguage or setLanguageChanged
     * stores false.
     */
    public static boolean isLanguageChanged() {
        return PreferenceManager.getInstance().getBoolean(languageChangedKey, true);
    }

    /**
     * Splits a count of seconds into zero-padded hour, minute and second strings. Example: 3725
     * gives hour 3725/3600 = 1, minute (3725 % 3600)/60 = 125/60 = 2 and second 3725 % 60 = 5, so
     * {"01", "02", "05"}. Hours are not capped, and 100 hours prints as "100".
     */
    public static String[] formatTimeParts(long time) {
        long hour = time / 3600;
        long minute = (time % 3600) / 60;
        long second = time % 60;
        String[] formatStrs = new String[3];
        if (hour >= 10) {
            formatStrs[0] = hour + "";
        } else {
            formatStrs[0] = "0" + hour;
        }

        if (minute >= 10) {
            formatStrs[1] = minute + "";
        } else {
            formatStrs[1] = "0" + minute;
        }

        if (second >= 10) {
            formatStrs[2] = second + "";
        } else {
            formatStrs[2] = "0" + second;
        }

        return formatStrs;
    }


    /**
     * Writes into Realm the study data produced by exportStudyData. Null realm, empty text or a
     * null parse result return silently. A section that a type entry leaves out ("total", "last",
     * "wrong" or "study") is skipped; a bad entry throws JSONException before any write, so no type
     * data is stored.
     */
    public static void importStudyData(Realm realm, String dataStr) throws JSONException {
        if (realm == null || TextUtils.isEmpty(dataStr))
            return;

        // The parsed result is cast to JSONObject. The expected shape is the one exportStudyData
        // writes: an object with optional "type_datas" and "study_words" arrays.
        JSONObject datasObj = (JSONObject) ResponseParser.parseCheckedData(dataStr);
        if (datasObj == null)
            return;

        JSONArray typeArray = datasObj.optJSONArray("type_datas");
        if (typeArray != null) {
            List<StudySummary> mSummarys = new ArrayList<>();
            List<StudySession> mSessions = new ArrayList<>();
            List<WrongWordRecord> wrongWordRecords = new ArrayList<>();
            List<GroupProgress> mProgresses = new ArrayList<>();
            JSONObject onTypejsonObj;
            // Every entry is parsed into the four lists first, and the lists are then written
            // together in the single transaction below.
            for (int i = 0; i < typeArray.length(); i++) {
                onTypejsonObj = typeArray.getJSONObject(i);
                if (onTypejsonObj.has("total")) {
                    StudySummary summary = new StudySummary();
                    summary.readJson(onTypejsonObj.getJSONObject("total"));
                    mSummarys.add(summary);
                }
                if (onTypejsonObj.has("last")) {
                    StudySession session = new StudySession();
                    session.readJson(onTypejsonObj.getJSONObject("last"));
                    mSessions.add(session);
                }
                if (onTypejsonObj.has("wrong")) {
                    WrongWordRecord wrongRecord = new WrongWordRecord();
                    wrongRecord.readJson(onTypejsonObj.getJSONObject("wrong"));
                    wrongWordRecords.add(wrongRecord);
                }

                JSONArray proArray = onTypejsonObj.optJSONArray("study");
                if (proArray != null && proArray.length() > 0) {
                    for (int j = 0; j < proArray.length(); j++) {
                        GroupProgress progress = new GroupProgress();
                        progress.fromJson(proArray.getJSONObject(j));
                        mProgresses.add(progress);
                    }
                }
            }
            realm.beginTransaction();
            // A list is written only if at least one entry supplied that section.
            if (mSummarys.size() > 0)
                realm.insertOrUpdate(mSummarys);
            if (mSessions.size() > 0)
                realm.insertOrUpdate(mSessions);
            if (wrongWordRecords.size() > 0)
                realm.insertOrUpdate(wrongWordRecords);
            if (mProgresses.size() > 0)
                realm.insertOrUpdate(mProgresses);
            realm.commitTransaction();
        }

        // Words use their own transaction after the type data has committed, so an exception while
        // reading words leaves the type data already stored.
        JSONArray wordArray = datasObj.optJSONArray("study_words");
        if (wordArray != null && wordArray.length() > 0) {
            List<WordEntry> wordEntries = new ArrayList<>();
            for (int i = 0; i < wordArray.length(); i++) {
                WordEntry entry = new WordEntry();
                entry.readJson(wordArray.optJSONObject(i));
                wordEntries.add(entry);
            }
            if (wordEntries.size() > 0) {
                realm.beginTransaction();
                realm.insertOrUpdate(wordEntries);
                realm.commitTransaction();
            }
        }
    }

    /**
     * Builds a JSON string with "type_datas", one object per NearbyUser whose rank equals type and
     * whose location equals language, and "study_words", which holds every WordEntry. Returns ""
     * for a null realm or an empty language. A section is left out when nothing matches, so an
     * empty store gives "{}".
     */
    public static String exportStudyData(Realm realm, int type, String language) throws JSONException {
        if (realm == null || TextUtils.isEmpty(language))
            return "";

        JSONObject jsonObject = new JSONObject();
        RealmQuery<NearbyUser> realmQuery = realm.where(NearbyUser.class);
        realmQuery.equalTo("rank", type);
        realmQuery.equalTo("location", language);
        RealmResults<NearbyUser> results = realmQuery.findAll();
        if (results != null && results.size() > 0) {
            JSONArray typeArray = new JSONArray();
            JSONObject typeObject;
            // The user's title value keys the summary and session lookups, and its id and user id
            // key the wrong-word and progress lookups. Only the first summary, session and wrong
            // record found are exported.
            for (NearbyUser user : results) {
                if (user == null)
                    continue;
                typeObject = new JSONObject();
                RealmQuery<StudySummary> summaryRealmQuery = realm.where(StudySummary.class);
                summaryRealmQuery.equalTo("primary", user.getTitleValue());
                summaryRealmQuery.equalTo("language", language);
                StudySummary summary = summaryRealmQuery.findFirst();
                if (summary != null) {
                    typeObject.put("total", summary.toJson());
                }

                RealmQuery<StudySession> sessionRealmQuery = realm.where(StudySession.class);
                sessionRealmQuery.equalTo("primary", user.getTitleValue());
                sessionRealmQuery.equalTo("language", language);
                StudySession session = sessionRealmQuery.findFirst();
                if (session != null) {
                    typeObject.put("last", session.toJson());
                }

                RealmQuery<WrongWordRecord> wrongRealmQuery = realm.where(WrongWordRecord.class);
                wrongRealmQuery.equalTo("groupId", user.getId());
                wrongRealmQuery.equalTo("createUid", user.getUserIdValue());
                wrongRealmQuery.equalTo("language", language);
                WrongWordRecord wrongRecord = wrongRealmQuery.findFirst();
                if (wrongRecord != null)
                    typeObject.put("wrong", wrongRecord.toJson());

                // Unlike the three lookups above, progress rows are not filtered by language.
                RealmQuery<GroupProgress> progressRealmQuery = realm.where(GroupProgress.class);
                progressRealmQuery.equalTo("group_id", user.getId());
                progressRealmQuery.equalTo("uid", user.getUserIdValue());
                RealmResults<GroupProgress> progressResults = progressRealmQuery.findAll();
                if (progressResults != null && progressResults.size() > 0) {
                    JSONArray progressArray = new JSONArray();
                    for (GroupProgress progress : progressResults) {
                        progressArray.put(progress.toJson());
                    }
                    typeObject.put("study", progressArray);
                }
                // The object is appended even if all four lookups missed, so it can be empty.
                typeArray.put(typeObject);
            }
            jsonObject.put("type_datas", typeArray);
        }

        // Words are exported without any filter on type or language.
        RealmQuery<WordEntry> wordRealmQuery = realm.where(WordEntry.class);
        RealmResults<WordEntry> wordResults = wordRealmQuery.findAll();
        if (wordResults != null && wordResults.size() > 0) {
            JSONArray typeArray = new JSONArray();
            JSONObject wordJson;
            for (WordEntry entry : wordResults) {
                if (entry == null)
                    continue;
                wordJson = entry.toJson();
                if (wordJson != null)
                    typeArray.put(wordJson);
            }
            if (typeArray.length() > 0)
                jsonObject.put("study_words", typeArray);
        }

        return jsonObject.toString();
    }

    /**
     * Exports the data for typeId and language and sends it with HttpClient.execute, which returns
     * the Response directly, so the calling thread waits for it. Returns true, and stores the
     * upload flag as true, only for a successful (2xx) response.
     */
    public static boolean uploadStudyData(int typeId, String language) {
        boolean uploaded = false;
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            // The realm opened here serves only the export and is closed in finally whether the
            // request succeeds or throws.
            Response response = HttpClient.execute(ApiClient.saveStorage(typeId, language,
                    exportStudyData(realm, typeId, language)));
            if (response != null && response.isSuccessful()) {
                setUploadData(true);
                uploaded = true;
            }
            // The response is closed on both the success and failure paths.
            if (response != null)
                response.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null && !realm.isClosed())
                realm.close();
        }
        // Placed after finally so that both an unsuccessful response and an exception store the
        // flag as false.
        if (!uploaded)
            setUploadData(false);
        return uploaded;
    }

    /**
     * Joins two ints with an underscore; for example, 3 and 12 give "3_12".
     */
    public static String buildKey(int first, int second) {
        return first + "_" + second;
    }

    public static void setEditState(int editState) {
        PreferenceManager.getInstance().putInt("filed_edit_state", editState);
    }

    /**
     * Read back by shouldClearCache; uploadStudyData writes it after every attempt.
     */
    public static void setUploadData(boolean isUpload) {
        PreferenceManager.getInstance().putBoolean("filed_is_upload_data", isUpload);
    }

    /**
     * True once the local study data has been uploaded, so the local store may be cleared and
     * loaded again from the server.
     */
    public static boolean shouldClearCache() {
        return PreferenceManager.getInstance().getBoolean("filed_is_upload_data", false);
    }

    public static void touchWordAttrTime() {
        PreferenceManager.getInstance().putLong("filed_word_attr_time", System.currentTimeMillis());
    }

    /**
     * The edit getters return "" or -1 when their keys were never written.
     */
    public static String getEditDatas() {
        return PreferenceManager.getInstance().getString("filed_edit_datas", "");
    }

    public static int getEditGroupId() {
        return PreferenceManager.getInstance().getInt("filed_edit_group_id", -1);
    }

    public static void setEditLanguage(String language) {
        PreferenceManager.getInstance().putString("filed_edit_language", language);
    }

    public static void setLanguageChanged(boolean isChanged) {
        PreferenceManager.getInstance().putBoolean(languageChangedKey, isChanged);
    }

    public static void setEditTypeId(int editTypeId) {
        PreferenceManager.getInstance().putInt("filed_edit_type_id", editTypeId);
    }

    public static void setGameModel(int value) {
        PreferenceManager.getInstance().putInt("filed_game_model", value);
    }

    public static void setEditGroupId(int editGroupId) {
        PreferenceManager.getInstance().putInt("filed_edit_group_id", editGroupId);
    }

    public static void setEditGroupLang(String editGroupLang) {
        PreferenceManager.getInstance().putString("filed_edit_group_lang", editGroupLang);
    }

    public static String getEditGroupLang() {
        return PreferenceManager.getInstance().getString("filed_edit_group_lang", "");
    }

    public static float getBgMusicVolume() {
        return PreferenceManager.getInstance().getFloat("filed_bg_music_vol", 0.5f);
    }

    public static void setCorrectDatas(String correctValue) {
        PreferenceManager.getInstance().putString("filed_correct_datas", correctValue);
    }

    /**
     * For a positive total, colors "count / total" in two parts: the colorGreen value from the
     * start through the slash, and the colorRed value after it. Example: 7 and 10 give "7 / 10"
     * with the slash at index 2, so indices 0–2 take the first color and 3–5 the second. A total
     * of zero or less shows only the count, in the first color.
     */
    public static SpannableString buildScoreSpan(int count, int totalCount) {
        int colorGreen = Color.parseColor("#00BFFF");
        if (totalCount <= 0) {
            String countStr = count + "";
            SpannableString spanStr = new SpannableString(countStr);
            spanStr.setSpan(new ForegroundColorSpan(colorGreen),
                    0, countStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            return spanStr;
        }
        String correctStr = "" + count + " / " + totalCount;
        SpannableString spanStr = new SpannableString(correctStr);
        int colorRed = Color.parseColor("#aa0000");
        int slashIndex = correctStr.indexOf("/");
        spanStr.setSpan(new ForegroundColorSpan(colorGreen),
                0, slashIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new ForegroundColorSpan(colorRed),
                slashIndex + 1, correctStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanStr;
    }

    public static String getCorrectDatas() {
        return PreferenceManager.getInstance().getString("filed_correct_datas", "");
    }

    public static void setTtsRate(int rate) {
        PreferenceManager.getInstance().putInt("filed_tts_rate", rate);
    }

    /**
     * Uploads the records on a new thread, one request per record in list order, and returns at
     * once; the caller gets no result. A failed request is logged and the loop moves to the next
     * record, but an exception ends the loop for all remaining records.
     */
    public static void uploadBrokenWords(List<PracticeRecord> brokenRecords) {
        new Thread(() -> {
            if (brokenRecords == null || brokenRecords.size() <= 0)
                return;

            Realm realm = null;
            try {
                realm = RealmHelper.getRealm();
                String answers;
                Response response;
                for (PracticeRecord brokenRecord : brokenRecords) {
                    if (brokenRecord == null)
                        continue;
                    // The answer JSON is built with the realm opened on this thread, because a
                    // Realm instance can be used only on the thread that opened it.
                    answers = brokenRecord.buildAnswerJson(realm);
                    response = HttpClient.execute(ApiClient.saveBrokens(brokenRecord.getCount(), answers));
                    if (response == null || !response.isSuccessful()) {
                        ILog.i("上传Brokens请求错误" + brokenRecord.getCount() + ": " + answers);
                        continue;
                    }
                    // The body is read as a string and only logged.
                    ILog.i(response.body().string());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (realm != null && !realm.isClosed())
                    realm.close();
            }
        }).start();
    }

    public static int getEditState() {
        return PreferenceManager.getInstance().getInt("filed_edit_state", -1);
    }

    /**
     * Returns str2 with punctuation stripped, padded with spaces to str1's length if shorter, and
     * colored per character. A character gets the colorGreen value where it equals str1 at the
     * same index (ignoring case) and the colorRed value elsewhere. Example: str1 "cat" and str2
     * "Cut!" give "Cut"; c and t match, u does not. Returns null if either input is empty.
     */
    public static SpannableString highlightDifferences(String str1, String str2) {
        if (TextUtils.isEmpty(str1) || TextUtils.isEmpty(str2))
            return null;
        // 去掉标点符号
        String puncStr2 = normalizePunctuation(str2);

        // 保证两个字符串的长度一致，如果str1更长，自动补空格
        if (str1.length() > puncStr2.length()) {
            // Padding spaces are later compared against str1's remaining characters, so they turn
            // red unless str1 has a space at that index.
            int padCount = str1.length() - puncStr2.length();
            for (int i = 0; i < padCount; i++) {
                puncStr2 += " ";
            }
        }

        int colorGreen = Color.parseColor("#008000");
        int colorRed = Color.parseColor("#FF0000");
        SpannableString spanStr = new SpannableString(puncStr2);

        // lowStr1 holds the lowered, padded str2, and lowStr2 holds the lowered str1.
        String lowStr1 = puncStr2.toLowerCase();
        String lowStr2 = str1.toLowerCase();

        int minLength = Math.min(lowStr2.length(), lowStr1.length());
        for (int i = 0; i < minLength; i++) {
            if (lowStr1.charAt(i) == lowStr2.charAt(i)) {
                spanStr.setSpan(new ForegroundColorSpan(colorGreen), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanStr.setSpan(new ForegroundColorSpan(colorRed), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // True only when stripped str2 is still longer than str1; its extra tail is colored red.
        if (minLength < puncStr2.length()) {
            spanStr.setSpan(new ForegroundColorSpan(colorRed), minLength, puncStr2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanStr;
    }

    public static void setStudyTypeId(int typeId) {
        PreferenceManager.getInstance().putInt("filed_study_type_id", typeId);
    }

    public static String getEditLanguage() {
        return PreferenceManager.getInstance().getString("filed_edit_language", "");
    }

    /**
     * Returns fieldKey from the WordItem with this id. If the row is missing, or the value is
     * empty or the text "null", it fetches the entry from the server, stores it through
     * AnswerUpdater and returns the field from the response. A realm passed in is left open for
     * the caller, and one opened here is closed in finally. A failed request returns the local
     * value, and an exception returns fieldValue as it stood.
     */
    public static String fetchWordField(int wordId, String fieldKey, Realm realm) {
        boolean needCloseRealm = false;
        if (realm == null) {
            realm = RealmHelper.getRealm();
            needCloseRealm = true;
        }

        String fieldValue = "";
        try {
            RealmQuery<WordItem> realmQuery = realm.where(WordItem.class);
            realmQuery.equalTo("id", wordId);
            WordItem wordItem = realmQuery.findFirst();
            if (wordItem != null)
                fieldValue = wordItem.getJsonField(fieldKey);
            if (wordItem == null || TextUtils.isEmpty(fieldValue) || "null".equalsIgnoreCase(fieldValue)) {
                Response response = HttpClient.execute(ApiClient.getEntryData(wordId));
                if (response == null || !response.isSuccessful())
                    return fieldValue;

                JSONObject dataJson = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
                AnswerUpdater.update(realm, wordId, dataJson);
                // optString gives "" when the response has no such key.
                return dataJson.optString(fieldKey);
            } else {
                return wordItem.getJsonField(fieldKey);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            if (needCloseRealm && realm != null)
                realm.close();
        }
        return fieldValue;
    }

    /**
     * Turns each listed ASCII or full-width punctuation mark into a space, then trims both ends;
     * inner spaces stay, so "a,b." becomes "a b". A null argument throws NullPointerException.
     */
    public static String normalizePunctuation(String paramString) {
        return paramString.replace(",", " ").replace("，", " ").replace("。", " ").replace(".", " ").replace("!", " ")
                .replace("！", " ").replace("？", " ").replace("#", " ").replace("¥", " ").replace("$", " ").replace("%", " ")
                .replace("&", " ").replace("(", " ").replace(")", " ").replace("-", " ").replace("_", " ").replace("'", " ").replace("\"", " ").trim();
    }

    /**
     * Returns the first answer that equals source, ignoring case, once both have punctuation and
     * all spaces removed. When the study language is zh_cn or zh_tw, an answer whose pinyin
     * matches is also accepted. Returns "" when nothing matches or the inputs are empty. Example:
     * "Hello, world!" and "hello world" both reduce to "helloworld" and match.
     */
    public static String matchAnswer(String source, String[] answers) {
        if (TextUtils.isEmpty(source) || answers == null || answers.length <= 0)
            return "";

        source = normalizePunctuation(source).replace(" ", "");
        String sourcePinyin = "";
        for (String answerStr : answers) {
            String normalAnswer = normalizePunctuation(answerStr).replace(" ", "");
            // The original answer string is returned, not its normalized form.
            if (source.equalsIgnoreCase(normalAnswer))
                return answerStr;
            if (getStudyLanguage().equalsIgnoreCase("zh_cn") || getStudyLanguage().equalsIgnoreCase("zh_tw")) {
                // The source pinyin is computed on the first answer that reaches this branch and
                // reused for the rest.
                if (TextUtils.isEmpty(sourcePinyin))
                    sourcePinyin = PinyinUtils.toPinyin(source, " ");
                if (PinyinUtils.toPinyin(normalAnswer, " ").equalsIgnoreCase(sourcePinyin))
                    return answerStr;
            }
        }

        return "";
    }

    // 只有一个候选词被包含时返回其序号(1-3)，否则返回-1
    public static int findMatchIndex(String answerStr, String val1, String val2, String val3) {
        // Any empty input, including any single candidate, gives -1.
        if (TextUtils.isEmpty(answerStr) || TextUtils.isEmpty(val1) || TextUtils.isEmpty(val2) || TextUtils.isEmpty(val3))
            return -1;
        int containCount = 0;
        int index = -1;
        // Each check is a case-insensitive substring test. Example: "Red apple" with candidates
        // "apple", "pear", "red" contains two of them, so containCount is 2 and the result is -1.
        if (answerStr.toLowerCase().contains(val1.toLowerCase())) {
            containCount++;
            index = 1;
        }
        if (answerStr.toLowerCase().contains(val2.toLowerCase())) {
            containCount++;
            index = 2;
        }
        if (answerStr.toLowerCase().contains(val3.toLowerCase())) {
            containCount++;
            index = 3;
        }
        if (containCount == 1)
            return index;

        return -1;
    }

    /**
     * Returns a detached WordItem for wordId. If the stored row has a non-empty findField, it is
     * copied out with copyFromRealm; otherwise the entry is fetched from the server, written to
     * Realm through AnswerUpdater and wrapped in a new WordItem. Because the result is unmanaged,
     * it stays usable after a realm opened here is closed in finally. A failed request or any
     * exception returns null.
     */
    public static WordItem loadWord(int wordId, String findField, Realm realm) {
        boolean needCloseRealm = false;
        WordItem wordItem = null;
        if (realm == null) {
            realm = RealmHelper.getRealm();
            needCloseRealm = true;
        }

        WordItem dbWordItem;
        try {
            RealmQuery<WordItem> realmQuery = realm.where(WordItem.class);
            realmQuery.equalTo("id", wordId);
            dbWordItem = realmQuery.findFirst();
            // Unlike fetchWordField, this check treats the text "null" as a present value.
            if (dbWordItem == null || TextUtils.isEmpty(dbWordItem.getJsonField(findField))) {
                Response response = HttpClient.execute(ApiClient.getEntryData(wordId));
                if (response == null || !response.isSuccessful())
                    return null;

                JSONObject dataJson = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
                AnswerUpdater.update(realm, wordId, dataJson);
                wordItem = new WordItem();
                wordItem.setId(wordId);
                wordItem.setJsonObject(dataJson);
            } else {
                wordItem = realm.copyFromRealm(dbWordItem);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
            wordItem = null;
        } finally {
            if (needCloseRealm && realm != null)
                realm.close();
        }

        return wordItem;
    }

    /**
     * Runs CacheValidator for wordId on the io scheduler with answerStr as input and hands its
     * Boolean to callback on the main thread. Unsubscribing the returned Subscription stops the
     * callback from being called.
     */
    public static Subscription checkOwnWordAsync(int wordId, String answerStr, Action1<Boolean> callback) {
        return Observables.justImmediate(answerStr)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(new CacheValidator(wordId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Sends answerStr through updateEntry off the main thread and reports true only for a
     * successful response. A failed response or an exception reports false, and the response is
     * closed before the result is returned.
     */
    public static Subscription uploadRecordAsync(int typeId, String answerStr, int groupId, String groupLang, Action1<Boolean> callback) {
        return Observables.justImmediate(answerStr)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(s -> {
                    try {
                        Response response = HttpClient.execute(ApiClient.updateEntry(typeId, groupId, groupLang, s));
                        boolean successful = response != null && response.isSuccessful();
                        if (response != null)
                            response.close();
                        if (!successful)
                            return false;
                        return true;
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Same flow as the overload above, but the request also carries localPercent and the
     * parameters are ordered differently: groupId comes before answerStr.
     */
    public static Subscription uploadRecordAsync(int typeId, int groupId, String answerStr, int localPercent, String groupLang, Action1<Boolean> callback) {
        return Observables.justImmediate(answerStr)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(s -> {
                    try {
                        Response response = HttpClient.execute(ApiClient.updateEntryWithQid(typeId, groupId, localPercent, groupLang, s));
                        boolean successful = response != null && response.isSuccessful();
                        if (response != null)
                            response.close();
                        if (!successful)
                            return false;
                        return true;
                    } catch (Exception ignored) {
                        ignored.printStackTrace();
                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }

    /**
     * Uploads each non-null record in order: a count of -1 selects saveGameData, and any other
     * count is sent as the id through saveGameDataWithId. The callback gets the same list when
     * every request succeeded, and null when any request failed, the list was null or empty, or an
     * exception occurred. Counts updated before a failure stay in the list.
     */
    public static Subscription uploadWordsAsync(List<PracticeRecord> mPracticeRecords, Action1<List<PracticeRecord>> callback) {
        return Observables.justImmediate(mPracticeRecords)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .map(records -> {
                    try {
                        if (records == null || records.size() <= 0)
                            return null;

                        boolean allUpload = true;
                        for (PracticeRecord practiceRecord : records) {
                            if (practiceRecord == null)
                                continue;
                            Response response;
                            boolean isComplete = practiceRecord.isComplete();
                            if (practiceRecord.getCount() == -1)
                                response = HttpClient.execute(ApiClient.saveGameData(practiceRecord.getPayloadValue(),
                                        practiceRecord.getModeValue(),
                                        practiceRecord.getLevelValue(),
                                        practiceRecord.getAnswersText(),
                                        isComplete));
                            else
                                response = HttpClient.execute(ApiClient.saveGameDataWithId(practiceRecord.getPayloadValue(),
                                        practiceRecord.getModeValue(),
                                        practiceRecord.getLevelValue(),
                                        practiceRecord.getCount(),
                                        practiceRecord.getAnswersText(),
                                        isComplete));

                            if (response == null || !response.isSuccessful()) {
                                allUpload = false;
                                continue;
                            }
                            // optInt gives 0 when the response has no "id", and that value then
                            // becomes the record's count, which selects the with-id request on a
                            // later upload.
                            JSONObject finishObject = (JSONObject) ResponseParser.parseCheckedData(response.body().string());
                            practiceRecord.setCount(finishObject.optInt("id"));
                        }
                        return allUpload ? records : null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback);
    }
}
