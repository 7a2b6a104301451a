/*
 * Presenter for an answer editor that moves through steps 0 to 6 for one group and child. Each
 * step holds a QuizSet, and answers are kept both in memory and in a PracticeRecord row keyed by
 * type, language, group and child. load() must run first: it reads the ids and languages from
 * StudySettings and restores any saved draft. saveAnswer() then stores each step, and submit()
 * uploads the matching records and deletes them. Word edits either go out through EVENT_ID_11 and
 * come back through onEvent(), or upload directly through renameWord().
 */
package app.game.study;

import android.text.TextUtils;

import app.bean.QuizSet;
import app.bean.WordEntry;
import app.model.PracticeRecord;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.speech.store.AnswerUpdater;
import app.view.StepView;

import com.ixberia.browser.core.db.RealmHelper;
import com.game.base.BasePresenter;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.network.TNetWorkUtil;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class WordListPresenter extends BasePresenter {

    private Realm realm;
    private StepView view;
    /**
     * One QuizSet per step, indexed by step number.
     */
    private List<QuizSet> wordList;
    private int groupId = -1;
    private int typeId = -1;
    /**
     * Child id taken from the saved draft, -1 when there is none; every record lookup and upload
     * uses it.
     */
    private int childId = -1;
    /**
     * Ranges from 0 to 6; at 6, next() submits instead of advancing.
     */
    private int step = 0;//第几步
    private CompositeSubscription subscriptions;
    /**
     * language is the group's language and is part of each record key; targetLanguage is the
     * current edit language, compared only in isMatching().
     */
    private String language, targetLanguage;
    /**
     * Id of a word sent out through EVENT_ID_11 whose returning WordEntry should be uploaded as a
     * rename rather than only shown; -1 when none.
     */
    private int pendingId = -1;

    public WordListPresenter(StepView view) {
        this.view = view;
    }

    private Realm getRealm() {
        if (realm == null) {
            realm = RealmHelper.getRealm();
        }
        return realm;
    }

    private List<QuizSet> getWordList() {
        if (wordList == null) {
            wordList = new ArrayList<>();
        }
        return wordList;
    }

    /**
     * After a finished submit, clears the saved draft, the child id and the in-memory steps, and
     * returns the view to step 0.
     */
    private void resetState() {
        StudySettings.setEditDatas("");
        childId = -1;
        step = 0;
        getWordList().clear();
        if (view != null) {
            view.showStep(step);
        }
    }

    private void notifyError() {
        if (view != null) {
            view.showError();
        }
    }

    /**
     * Returns null for an index past the end of the list.
     */
    public QuizSet getWord(int index) {
        if (getWordList().size() > index) {
            return getWordList().get(index);
        }
        return null;
    }

    /**
     * Uses the stored key when a set exists at that index; otherwise returns a default by
     * position: 0–1 give 1, 2–3 give 2, 4 gives 3, and 5 or more give 4.
     */
    public int getWordType(int index) {
        if (getWordList().size() > index) {
            return getWordList().get(index).key;
        }

        if (index < 2) {
            return 1;
        } else if (index < 4) {
            return 2;
        } else if (index < 5) {
            return 3;
        }
        return 4;
    }

    /**
     * False if either language is empty; otherwise compares them ignoring case, so "en" and "EN"
     * match.
     */
    public boolean isMatching() {
        if (TextUtils.isEmpty(language) || TextUtils.isEmpty(targetLanguage)) {
            return false;
        }
        return language.equalsIgnoreCase(targetLanguage);
    }


    /**
     * Does nothing without a view; on step 6 it calls submit(true) instead of advancing.
     */
    public void next() {
        if (view != null) {
            if (!isLastStep()) {
                step++;
                view.showStep(step);
            } else {
                submit(true);
            }
        }
    }

    public void previous() {
        if (step == 0) {
            return;
        }
        if (view != null) {
            step--;
            view.showStep(step);
        }
    }

    /**
     * The draft is a JSON object whose "id" becomes childId and whose "datas" string holds the
     * step array. A malformed draft is logged, and the view still shows the current step.
     */
    public void load() {
        groupId = StudySettings.getEditGroupId();
        typeId = StudySettings.getEditTypeId();
        language = StudySettings.getEditGroupLang();
        targetLanguage = StudySettings.getEditLanguage();
        String editJsonData = StudySettings.getEditDatas();
        if (!TextUtils.isEmpty(editJsonData)) {
            try {
                JSONObject object = new JSONObject(editJsonData);
                childId = object.optInt("id", -1);
                String jsonData = object.optString("datas");
                loadFromCache(jsonData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (view != null) {
            view.showStep(step);
        }
    }

    public boolean isLastStep() {
        return step == 6;
    }

    /**
     * At step 0, posts EVENT_ID_7 instead of moving back.
     */
    public void back() {
        if(step>0){
            previous();
        }else{
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_7));
        }
    }

    /**
     * Returns "" for empty input, so saveAnswer() then writes nothing. Otherwise it updates the
     * current step's QuizSet in place, or appends a new one when the list has no set at this step,
     * and returns that set as JSON.
     */
    private String saveInput(String jsonData) {
        String answerJson = "";
        if (TextUtils.isEmpty(jsonData)) {
            return answerJson;
        }

        QuizSet quizSet = null;
        if (getWordList().size() > step) {
            quizSet = getWordList().get(step);
            //先更新内存
            quizSet.fromJsonString(jsonData);
        } else {
            quizSet = new QuizSet();
            quizSet.fromJsonString(jsonData);
            getWordList().add(quizSet);
        }
        //转json 存数据库
        try {
            answerJson = quizSet.toJson();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return answerJson;
    }

    /**
     * Rebuilds the step list from the draft JSON, or from the stored record's answers when the
     * draft is empty. An empty draft with no record leaves the list empty.
     */
    private void loadFromCache(String cacheData) throws JSONException {
        getWordList().clear();

        RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
        query.equalTo("type_id", typeId);
        query.equalTo("language", language);
        query.equalTo("group_id", groupId);
        query.equalTo("group_child_id", childId);
        PracticeRecord data = query.findFirst();

        // Stays true only when the steps come from the draft, the one case in which a new record
        // may be inserted below.
        boolean impotent = true;
        String tmp = cacheData;
        if (TextUtils.isEmpty(cacheData)) {
            if (data == null) {
                return;
            }
            impotent = false;
            tmp = data.getAnswersText();
        }

        // Invalid JSON throws JSONException back to load(), which logs it.
        JSONArray array = new JSONArray(tmp);
        // Scratch object used only to build the answers text for a new row.
        PracticeRecord record = new PracticeRecord();
        boolean save = false;
        if (array.length() > 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                QuizSet quizSet = new QuizSet();
                quizSet.fromJson(object);
                record.addAnswer(i, quizSet.toJson());
                getWordList().add(quizSet);
            }
            save = true;
        }

        // A new record is inserted only for a non-empty draft when no matching record exists, so
        // an existing record is never overwritten here.
        if (impotent && save && data == null) {
            data = new PracticeRecord();
            data.setMode(typeId);
            data.setLevel(groupId);
            data.setCount(childId);
            data.setPayload(language);
            data.setAnswersJson(record.getAnswersText());
            getRealm().beginTransaction();
            getRealm().insertOrUpdate(data);
            getRealm().commitTransaction();
        }
    }

    /**
     * Uploads every record for the current type, language, group and child. A non-empty result
     * goes to uploadBrokenWords and the local records are deleted; then done resets the editor,
     * and otherwise EVENT_ID_13 is posted. A null or empty result shows an error and posts
     * EVENT_ID_13. With no records, EVENT_ID_13 is posted at once.
     */
    public void submit(boolean done) {
        RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
        query.equalTo("type_id", typeId);
        query.equalTo("language", language);
        query.equalTo("group_id", groupId);
        query.equalTo("group_child_id", childId);
        RealmResults<PracticeRecord> results = query.findAll();
        if (results != null && results.size() > 0) {
            // Detached copies are uploaded, and the managed results are kept so the callback can
            // delete them.
            List<PracticeRecord> datas = getRealm().copyFromRealm(results);
            if (view != null) {
                view.showProgress(true);
            }
            Subscription subscription = StudySettings.uploadWordsAsync(datas, result -> {
                if (result != null && result.size() > 0) {
                    StudySettings.uploadBrokenWords(result);

                    getRealm().beginTransaction();
                    results.deleteAllFromRealm();
                    getRealm().commitTransaction();
                    if (done) {
                        resetState();
                    } else {
                        if (view != null) {
                            view.showProgress(false);
                        }
                        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_13));
                    }
                } else {
                    if (view != null) {
                        view.showError();
                    }
                    EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_13));
                }
            });
            addSubscription(subscription);
        } else {
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_13));
        }
    }

    @Override
    protected void destroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * A null or non-WordEntry argument shows an error. An entry whose id equals pendingId is
     * uploaded as a rename; any other entry is only shown.
     */
    public void onEvent(Object object) {
        try {
            WordEntry event = (WordEntry) object;
            if (event == null) {
                notifyError();
                return;
            }
            if (pendingId != -1 && pendingId == event.id) {
                renameWord(event.id, event.name);
            } else if (view != null) {
                view.showWord(event);
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyError();
        }
    }

    /**
     * With inwordlist, the edit goes out through EVENT_ID_11 and the id is kept so onEvent()
     * renames the reply; otherwise the word is uploaded at once.
     */
    public void requestEdit(int id, String word, boolean inwordlist, boolean shouldFetch) {
        if (inwordlist) {
            pendingId = id;
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_11, new Object[]{id, word, shouldFetch}));
        } else {
            renameWord(id, word);
        }
    }

    /**
     * Uploads with the current childId. On success it updates the stored word, then renames the
     * first matching entry in the current step's QuizSet and shows it. On failure, or with no
     * network, it shows an error.
     */
    private void renameWord(int id, String word) {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (view != null) {
                view.showError();
            }
            return;
        }
        Subscription subscription = StudySettings.uploadRecordAsync(id, word, childId, StudySettings.getEditLanguage(), success -> {
            if (success) {
                AnswerUpdater.updateWord(getRealm(), id, word, StudySettings.getEditLanguage());

                QuizSet quizSet = getWord(step);
                if (quizSet != null) {
                    List<WordEntry> datas = quizSet.items;
                    if (datas != null && datas.size() > 0) {
                        for (WordEntry entry : datas) {
                            if (entry == null) {
                                continue;
                            }
                            if (entry.id == id) {
                                entry.name = word;
                                if (view != null) {
                                    view.showWord(entry);
                                }
                                break;
                            }
                        }
                    }
                }
            } else if (view != null) {
                view.showError();
            }
        });
        addSubscription(subscription);
    }

    /**
     * Looks up the record for the current keys. A new record stores the answer at index 0,
     * whatever the step. An existing record stores it at the current step inside a transaction,
     * because a managed Realm object can only change within one.
     */
    public void saveAnswer(String data) {
        String answer = saveInput(data);
        if (TextUtils.isEmpty(answer)) {
            return;
        }

        RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
        query.equalTo("type_id", typeId);
        query.equalTo("language", language);
        query.equalTo("group_id", groupId);
        query.equalTo("group_child_id", childId);
        PracticeRecord record = query.findFirst();
        if (record == null) {
            record = new PracticeRecord();
            record.setMode(typeId);
            record.setLevel(groupId);
            record.setCount(childId);
            record.setPayload(language);
            record.addAnswer(0, answer);
            getRealm().beginTransaction();
            getRealm().insertOrUpdate(record);
            getRealm().commitTransaction();
        } else {
            getRealm().beginTransaction();
            record.addAnswer(step, answer);
            getRealm().commitTransaction();
        }
    }

    /**
     * Drops the view and closes the shared Realm; a later getRealm() call opens a new one.
     */
    @Override
    protected void release() {
        view = null;
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
    }

    /**
     * The composite is created on first use, so destroy() has nothing to unsubscribe if no upload
     * was ever started.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
