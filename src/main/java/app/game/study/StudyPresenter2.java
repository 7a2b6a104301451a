/*
 * Drives one study session for a word group: it reads the launch Intent, loads exercise sets,
 * speaks words, times the session and records answers. The answers go into a StudySession that is
 * saved to Realm and then uploaded. loadIntent reaches prepareRecord directly when a word id is
 * given and otherwise after a random pick; prepareRecord fills the session and loads the word
 * list. nextWord walks that list until completeStudy saves and uploads. State is 0 initially, 1
 * studying, 2 paused and 3 finished, and the timer counts only in state 1.
 */
package app.game.study;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import app.bean.ExerciseSet;
import app.listener.StudyListener;
import app.model.GroupProgress;
import app.model.NearbyUser;
import app.model.StudySession;
import app.model.WordEntry;
import app.model.WordInfo;
import app.speech.StudySettings;
import app.speech.store.AnswerUpdater;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.game.base.BasePresenter;
import com.ixberia.libcore.utils.LocaleUtils;
import com.prideren.Helps.tts.TtsManager;

import io.realm.Realm;
import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class StudyPresenter2 extends BasePresenter {
    private final int requestCode = 101;
    /**
     * createUid, groupId and wordId come from the launch Intent and default to -1 when absent;
     * they are package-visible so helpers such as SubmitRecordFunc can read wordId.
     */
    int createUid;
    int groupId;
    private int typeId;
    int wordId;
    private int languageId;
    private int state;
    /**
     * Empty until first requested, then built from groupId and createUid and kept, so it must not
     * be read before loadIntent has set those ids.
     */
    private String primaryKey;
    /**
     * Zero-based position in the word list; nextWord advances it and completes the study once it
     * passes the last set.
     */
    int wordIndex;
    private String wordText;
    private List<ExerciseSet> wordList;
    private Activity activity;
    private TtsManager speechEngine;
    /**
     * Seconds counted by StudyTimerTask while studying; written from the Timer thread and reset to
     * zero by stopTimer.
     */
    private long elapsedSeconds;
    /**
     * Turned on by speak whenever a word is actually spoken; resume then asks the listener to
     * auto-play.
     */
    private boolean autoPlay;
    private boolean restudy;
    private Timer timer;
    private StudySession studyRecord;
    private Realm realm;
    StudyListener callback;
    private CompositeSubscription subscriptions;

    public StudyPresenter2(Activity activity, StudyListener callback) {
        this.primaryKey = "";
        this.wordText = "";
        this.wordIndex = 0;
        this.state = 0;
        this.autoPlay = false;
        this.studyRecord = null;
        this.elapsedSeconds = 0;
        this.activity = activity;
        this.callback = callback;
        this.studyRecord = new StudySession();
    }

    private String getPrimaryKey() {
        if (TextUtils.isEmpty(this.primaryKey)) {
            this.primaryKey = StudySettings.buildKey(this.groupId, this.createUid);
        }
        return this.primaryKey;
    }

    private Realm getRealm() {
        if (this.realm == null) {
            this.realm = RealmHelper.getRealm();
        }
        return this.realm;
    }

    /**
     * Fetches the exercise sets for wordId through WordListLoader; ListLoadAction receives them on
     * the main thread.
     */
    private void loadWords() {
        this.addSubscription(Observables.justImmediate(Integer.valueOf(this.wordId)).subscribeOn(Schedulers.io()).map(new WordListLoader(this))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new ListLoadAction(this)));
    }

    /**
     * Only a session with at least one answered word is saved and uploaded; otherwise the listener
     * is told at once that study finished.
     */
    private void saveRecordAndLoadNext() {
        if (this.studyRecord != null && this.studyRecord.getStudyCount() > 0) {
            AnswerUpdater.saveSession(this.getRealm(), this.studyRecord);
            this.checkDownloaded(this.typeId);
        } else if (this.callback != null) {
            this.callback.onStudyFinished();
        }

    }

    /**
     * Fills the session identifiers, then copies the group's total count from the matching
     * NearbyUser and the progress count from GroupProgress. A failed query is logged, and the word
     * list still loads.
     */
    final void prepareRecord() {
        this.studyRecord.setPrimary(this.getPrimaryKey());
        this.studyRecord.setGroupId(this.groupId);
        this.studyRecord.setGroupWordsId(this.wordId);
        this.studyRecord.setTypeId(this.typeId);
        this.studyRecord.setUid(this.createUid);
        this.studyRecord.setLanguage(StudySettings.getStudyLanguage());
        try {
            RealmQuery userQuery = this.getRealm().where(NearbyUser.class);
            userQuery.equalTo("primary", this.getPrimaryKey());
            NearbyUser obj = (NearbyUser) userQuery.findFirst();
            if (obj != null) {
                this.studyRecord.setGroupCount(obj.getTotalCountValue());
            }
            RealmQuery progressQuery = this.getRealm().where(GroupProgress.class);
            progressQuery.equalTo("group_words_id", Integer.valueOf(this.wordId));
            GroupProgress progress = (GroupProgress) progressQuery.findFirst();
            if (progress != null) {
                this.studyRecord.setTotalCount(progress.getCountAlias());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.loadWords();
    }

    final List<ExerciseSet> getWordList() {
        if (this.wordList == null) {
            this.wordList = new ArrayList();
        }
        return this.wordList;
    }

    final void onLoadFailed() {
        if (this.callback != null) {
            this.callback.onLoadFailed();
        }
    }

    /**
     * Ticks every second after a one-second delay. stopTimer discards the instance so the next
     * start builds a new one, because a cancelled java.util.Timer rejects new tasks.
     */
    private void startTimer() {
        if (this.timer == null) {
            this.timer = new Timer();
        }

        this.timer.schedule(new StudyPresenter2.StudyTimerTask(), 1000L, 1000L);
    }

    private void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
        }

        this.timer = null;
        this.elapsedSeconds = 0L;
    }

    /**
     * Pausing sets state 2, which stops the timer counting without cancelling it, and silences any
     * speech in progress.
     */
    public void onPause() {
        this.setState(2);
        if (this.speechEngine != null) {
            this.speechEngine.stopAll();
        }

    }

    /**
     * Marks the session finished and saves it even with zero answers, then uploads for the
     * session's type. With no session object, it clears the upload flag and just reports the study
     * finished.
     */
    public void completeStudy() {
        this.markFinished();
        if (this.studyRecord != null) {
            AnswerUpdater.saveSession(this.getRealm(), this.studyRecord);
            this.checkDownloaded(this.studyRecord.getTypeId());
        } else {
            StudySettings.setUploadData(false);
            if (this.callback != null) {
                this.callback.onStudyFinished();
            }
        }

    }

    /**
     * Starts counting only on a transition into state 1, so repeated calls do not schedule extra
     * timer tasks.
     */
    public void startStudy() {
        if (this.getState() != 1) {
            this.setState(1);
            this.startTimer();
        }

    }

    /**
     * Returns null for an index at or beyond the list size, for example index 5 on a 5-item list.
     */
    public ExerciseSet getWord(int index) {
        return this.getWordList().size() > index ? this.getWordList().get(index) : null;
    }

    /**
     * Releases the engine and drops it; speak does nothing until initSpeech creates a new one.
     */
    public void stopSpeech() {
        if (this.speechEngine != null) {
            this.speechEngine.release();
        }

        this.speechEngine = null;
    }

    /**
     * Looks the word up in Realm for this id and the current study language and speaks it. If it
     * is not stored, the text is fetched on the io scheduler and spoken on the main thread; an
     * empty text reports a load failure.
     */
    public void loadLanguage(int languageId) {
        this.languageId = languageId;
        RealmQuery query = this.getRealm().where(WordInfo.class);
        query.equalTo("title", StudySettings.getStudyLanguage());
        query.equalTo("id", Integer.valueOf(languageId));
        WordInfo wordInfo = (WordInfo) query.findFirst();

        if (wordInfo != null) {
            this.wordText = wordInfo.getName();
            this.speak(wordInfo.getName());
        } else {
            this.addSubscription(Observables.justImmediate(Integer.valueOf(languageId)).subscribeOn(Schedulers.io()).map((requestedId) -> {
                // The worker opens and closes its own Realm instead of the presenter's and turns
                // any exception into a null name.
                Realm realm = null;
                String name = null;
                try {
                    realm = RealmHelper.getRealm();
                    name = StudySettings.fetchWordField(requestedId.intValue(), StudySettings.getStudyLanguage(), realm);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (realm != null && !realm.isClosed()) {
                        realm.close();
                    }
                }

                return name;
            }).observeOn(AndroidSchedulers.mainThread()).subscribe((text) -> {
                if (TextUtils.isEmpty(text)) {
                    this.onLoadFailed();
                } else {
                    this.wordText = text;
                    this.speak(this.wordText);
                }

            }));
        }

    }

    /**
     * Sets state 3 before stopping the timer; stopTimer resets elapsedSeconds, while the session
     * keeps the last time written to it.
     */
    public void markFinished() {
        ILog.i("Study: GameStudyActivity is finished Study!!");
        this.setState(3);
        this.stopTimer();
    }

    public int getWordIndex() {
        return this.wordIndex;
    }

    public String getWordText() {
        return this.wordText;
    }

    public int getState() {
        return this.state;
    }

    /**
     * Advances first and then checks bounds: with 3 sets, moving from index 2 to 3 completes the
     * study instead of calling onNextWord.
     */
    public void nextWord() {
        ++this.wordIndex;
        if (this.getWordList().size() <= this.wordIndex) {
            this.completeStudy();
        } else {
            if (this.callback != null) {
                this.callback.onNextWord(this.wordIndex);
            }
        }

    }

    /**
     * True when the session holds at least one answer, or when there is no session at all.
     */
    public boolean hasUnsavedRecord() {
        return this.studyRecord == null || this.studyRecord.getStudyCount() > 0;
    }

    /**
     * A finished session reports completion again; any other state returns to studying and asks
     * for auto-play if a word has been spoken before.
     */
    public void resume() {
        if (this.getState() == 3) {
            if (this.callback != null) {
                this.callback.onStudyFinished();
            }
        } else {
            this.setState(1);
            if (this.autoPlay && this.callback != null) {
                this.callback.onAutoPlay();
            }
        }

    }

    // Static accessor for storing the loaded word sets.
    static void access$2600(StudyPresenter2 presenter, List words) {
        presenter.saveWords(words);
    }

    /**
     * Runs WordCheckFunc to upload study data for the given type; StudyDataLoadedAction then
     * reports the study finished whatever the result.
     */
    private void checkDownloaded(int typeId) {
        this.addSubscription(Observables.justImmediate(Integer.valueOf(typeId)).subscribeOn(Schedulers.io()).map(new WordCheckFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new StudyDataLoadedAction(this)));
    }

    /**
     * Uses the set's key as the repeat count and falls back to 1 when the index is past the list.
     */
    public int getRepeatCount(int index) {
        return this.getWordList().size() > index ? this.getWord(index).key : 1;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    private void setState(int state) {
        this.state = state;
    }

    /**
     * Speaks only once initSpeech has created an engine; each spoken word switches auto-play on.
     */
    public void speak(String text) {
        if (this.speechEngine != null) {
            this.setAutoPlay(true);
            this.speechEngine.speak(text, getSpeechLanguage());
        }

    }

    /**
     * Wraps the current set's answer as {language: {"beginIndex": answer}}, for example
     * {"en":{"2":{...}}} for index 2, and sends it through SubmitRecordFunc. A null answer or a
     * JSON failure reports onLoadFailed instead.
     */
    public void submitAnswer(int beginIndex) {
        JSONObject answer = this.getWord(this.wordIndex).buildAnswerJson(beginIndex);
        if (answer == null) {
            this.onLoadFailed();
        } else {
            JSONObject payload = null;
            try {
                JSONObject byIndex = new JSONObject();
                byIndex.put("" + beginIndex, answer);
                payload = new JSONObject();
                payload.put(StudySettings.getStudyLanguage(), byIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (payload == null) {
                this.onLoadFailed();
            } else {
                this.addSubscription(Observables.justImmediate(payload.toString()).subscribeOn(Schedulers.io()).map(new SubmitRecordFunc(this, beginIndex)).observeOn(AndroidSchedulers.mainThread()).subscribe(new StudyPageShownAction(this)));
            }
        }

    }

    /**
     * A missing group or creator id fails the load. A missing word id runs RandomPickLoader with
     * the restudy flag and passes its result to IntegerAction, while a known word id goes straight
     * to prepareRecord.
     */
    public void loadIntent(Intent intent) {
        if (intent == null) {
            this.onLoadFailed();
        } else {
            this.restudy = intent.getBooleanExtra("is_restudy", false);
            this.groupId = intent.getIntExtra("group_id", -1);
            this.typeId = intent.getIntExtra("type_id", -1);
            this.createUid = intent.getIntExtra("create_uid", -1);
            this.wordId = intent.getIntExtra("word_id", -1);
            if (this.groupId != -1 && this.createUid != -1) {
                if (this.wordId != -1) {
                    this.prepareRecord();
                } else {
                    this.addSubscription(Observables.justImmediate(Boolean.valueOf(this.restudy)).subscribeOn(Schedulers.io()).map(new RandomPickLoader(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new IntegerAction(this)));
                }

            } else {
                this.onLoadFailed();
            }
        }
    }

    @Override
    protected void destroy() {
        if (this.subscriptions != null && !this.subscriptions.isUnsubscribed()) {
            this.subscriptions.unsubscribe();
        }
    }

    /**
     * Unlike completeStudy, this skips saving when nothing was answered.
     */
    public void finishAndSave() {
        this.markFinished();
        this.saveRecordAndLoadNext();
    }

    /** The study language's speech tag; with none saved yet, the app's current language. */
    private String getSpeechLanguage() {
        String language = StudySettings.getCachedValue(StudySettings.getStudyLanguage());
        return language != null ? language : LocaleUtils.getCurrentLanguage();
    }

    /**
     * Creates the engine once, using the study language's speech tag and the saved rate; later
     * calls only pass the new handler to setHandlerAndStart.
     */
    public void initSpeech(Handler handler) {
        int ttsRate = StudySettings.getTtsRate();
        if (this.speechEngine == null) {
            this.speechEngine = new TtsManager(EotuApplication.getInstance().getApplicationContext(), getSpeechLanguage(), ttsRate);
        }

        this.speechEngine.setHandlerAndStart(handler);
    }

    /**
     * Tags each WordInfo with the current study language as its title so loadLanguage and
     * saveRecord can find it. All tagged words are written in one transaction, and an exception
     * while collecting them stops before the write.
     */
    void saveWords(List<ExerciseSet> words) {
        try {
            List toSave = new ArrayList();
            Iterator<ExerciseSet> iterator = words.iterator();

            // The nested loops skip null sets and sets whose items are null or empty, and the
            // single write happens when the outer iterator runs out.
            while (true) {
                while (true) {
                    ExerciseSet sets = null;
                    List items = null;

                    do {
                        do {
                            if (!iterator.hasNext()) {
                                this.getRealm().beginTransaction();
                                this.getRealm().insertOrUpdate(toSave);
                                this.getRealm().commitTransaction();
                                return;
                            }

                            sets = iterator.next();
                        } while (sets == null);

                        items = sets.items;
                    } while (items == null);
                    if (items.size() > 0) {
                        Iterator wordIterator = items.iterator();

                        while (wordIterator.hasNext()) {
                            WordInfo wordInfo = (WordInfo) wordIterator.next();
                            if (wordInfo != null) {
                                wordInfo.setTitle(StudySettings.getStudyLanguage());
                                toSave.add(wordInfo);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A correct answer raises the right count, and a wrong one records languageId, set by the last
     * loadLanguage call, as a study id. Either way the study count grows. The word is added as a
     * WordEntry if it is stored for the study language and AnswerUpdater does not already contain
     * it.
     */
    public void saveRecord(boolean correct) {
        if (correct) {
            this.studyRecord.incrementRightCount();
        } else {
            this.studyRecord.addStudyId(this.languageId);
        }

        this.studyRecord.incrementStudyCount();
        try {
            RealmQuery query = this.getRealm().where(WordInfo.class);
            query.equalTo("title", StudySettings.getStudyLanguage());
            query.equalTo("id", Integer.valueOf(this.languageId));
            WordInfo detailWord = (WordInfo) query.findFirst();
            if (detailWord != null && !AnswerUpdater.containsWord(this.getRealm(), detailWord.getId())) {
                WordEntry entry = new WordEntry();
                entry.setId(detailWord.getId());
                entry.setEotuCode(detailWord.getEotuCode());
                entry.setName(detailWord.getName());
                entry.setPicFile(detailWord.getPicFile());
                this.studyRecord.addStudyWord(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void release() {
        // Drops the listener, closes the lazily opened Realm, then releases speech and cancels the
        // timer; subscriptions are left to destroy.
        this.callback = null;
        if (this.realm != null && !this.realm.isClosed()) {
            this.realm.close();
        }

        this.realm = null;
        this.stopSpeech();
        this.stopTimer();
    }

    protected void addSubscription(Subscription subscription) {
        if (this.subscriptions == null) {
            this.subscriptions = new CompositeSubscription();
        }

        this.subscriptions.add(subscription);
    }

    // Counts the study time in seconds while studying.
    class StudyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread. Pausing (state 2) or finishing (state 3) makes ticks do
            // nothing, and each counted tick copies the running total into the session.
            if (StudyPresenter2.this.getState() == 1) {
                ++elapsedSeconds;
                studyRecord.setTime(elapsedSeconds);
            }

        }
    }
}
