/*
 * Runs a quiz over one group. loadFromIntent reads the type, group and language, then starts two
 * independent io chains. One builds an intro entry from fixed word ids; the other parses the
 * question JSON into WordFilter entries. index points at the current question: nextQuestion
 * advances it, and submitAnswer uploads the choice, then updates and shows that entry again.
 * fetchGroupFromNet finds the matching group in the user's data and stores it in StudySettings
 * before telling the view the group is ready.
 */
package app.game.study;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.api.ApiClient;
import app.bean.GameInfo;
import app.bean.WordFilter;
import app.model.WordItem;
import app.speech.StudySettings;
import app.speech.store.AnswerUpdater;
import app.game.view.CorrectTransViewCallback;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.game.base.BasePresenter;
import com.zenvalix.utils.network.TNetWorkUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class QuizPresenter extends BasePresenter {
    private Context context;

    /**
     * Set to null in release, so every callback checks it before use.
     */
    private CorrectTransViewCallback listener;
    private CompositeSubscription subscriptions;

    private int typeId;
    private int groupId;
    private String language;
    /**
     * Position of the current question in questions; it starts at 0, is only incremented, and can
     * move past the end of the list.
     */
    private int index;

    /**
     * Filled by parseQuestions on an io thread and read on the main thread; created lazily by
     * getQuestions.
     */
    private List<WordFilter> questions = null;

    /**
     * Opened lazily for saving answers and closed in release.
     */
    private Realm realm;
    private List<WordFilter> getQuestions(){
        if (questions == null){
            questions = new ArrayList<>();
        }
        return questions;
    }
    public QuizPresenter(Context context, CorrectTransViewCallback listener){
        this.index = 0;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns null instead of throwing when i is at or past the end, for example index 3 with
     * three questions.
     */
    private WordFilter getQuestion(int i){
        return getQuestions().size() > i ? getQuestions().get(i) : null;
    }

    /**
     * Builds a standalone intro entry from the words with ids 25, 13, 14 and 15 loaded for the
     * passed text, and sets selectedDictId to 13. Any exception shows the load error instead.
     */
    private void loadQuestion(final String word) {
        addSubscription(Observables.justImmediate(word)
                .subscribeOn(Schedulers.io())
                .map(text -> {
                    Realm tRealm = null;
                    try{
                        tRealm = RealmHelper.getRealm();
                        WordItem wordItem = StudySettings.loadWord(25, text, tRealm);
                        WordItem item1 = StudySettings.loadWord(13, text, tRealm);
                        WordItem item2 = StudySettings.loadWord(14, text, tRealm);
                        WordItem item3 = StudySettings.loadWord(15, text, tRealm);
                        WordFilter entity = new WordFilter();
                        // Parsed questions carry the type id, group id and count id in these three
                        // fields; the intro entry sets all three to -1.
                        entity.startIndex = -1;
                        entity.endIndex = -1;
                        entity.matchCount = -1;
                        entity.keyword = language;
                        entity.primaryDict = wordItem;
                        entity.firstDict = item1;
                        entity.secondDict = item2;
                        entity.thirdDict = item3;
                        entity.selectedDictId = 13;
                        return entity;
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if (tRealm != null && !tRealm.isClosed()){
                            tRealm.close();
                        }
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entity -> {
                    if (entity == null){
                        onLoadFailed();
                    }else{
                        if (listener != null) {
                            listener.showIntro(entity);
                        }
                    }
                })
        );
    }

    private Realm getRealm(){
        if (realm == null){
            realm = RealmHelper.getRealm();
        }
        return realm;
    }

    private void onLoadFailed(){
        if (listener != null) {
            listener.showLoadError();
        }
    }

    /**
     * Increments first: with two questions, a call at index 1 moves to 2 and shows the finished
     * state, and further calls keep increasing the index.
     */
    public void nextQuestion() {
        index++;
        if (listener != null){
            if (getQuestions().size() > index) {
                listener.showQuestion(getQuestion(index));
            }else{
                listener.showFinished();
            }
        }
    }

    /**
     * Missing extras default to -1 or null, so if any is absent the call stops with a load error
     * before any request starts. The intro and question chains can finish in either order, and
     * each shows its result as it arrives.
     */
    public void loadFromIntent(Intent intent) {
        this.typeId = intent.getIntExtra("type_id", -1);
        this.groupId = intent.getIntExtra("group_id", -1);
        this.language = intent.getStringExtra("language");
        if (typeId == -1 || groupId == -1 || TextUtils.isEmpty(language)){
            onLoadFailed();
            return;
        }
        loadQuestion(language);
        // A null data extra makes new JSONObject throw, which ends in the load error.
        parseQuestions(intent.getStringExtra("data"));
    }

    /**
     * Input such as {"2":{"40":{"answer1":41,"answer2":42,"answer3":43,"answer":42}}} gives one
     * entry: matchCount 2, primary word 40, the three answer words, and selectedDictId 42.
     * Questions follow the JSONObject's key iteration order. A key that is not an integer throws
     * NumberFormatException, and the whole parse reports failure.
     */
    private void parseQuestions(String questionsContent) {
        addSubscription(Observables.justImmediate(questionsContent)
                .subscribeOn(Schedulers.io())
                .map(text -> {
                    Realm tRealm = null;
                    try{
                        getQuestions().clear();
                        tRealm = RealmHelper.getRealm();
                        // Outer keys are count ids, inner keys are question word ids.
                        JSONObject root = new JSONObject(text);
                        Iterator<String> it = root.keys();
                        while (it.hasNext()) {
                            String key = it.next();
                            JSONObject subObj = root.optJSONObject(key);
                            Iterator<String> subIt = subObj.keys();
                            while(subIt.hasNext()) {
                                String subKey = subIt.next();
                                JSONObject nodeObj = subObj.optJSONObject(subKey);
                                WordFilter entity = new WordFilter();
                                entity.startIndex = typeId;
                                entity.endIndex = groupId;
                                entity.keyword = language;
                                entity.matchCount = Integer.valueOf(key);
                                entity.primaryDict = StudySettings.loadWord(Integer.valueOf(subKey), language, tRealm);
                                entity.firstDict = StudySettings.loadWord(nodeObj.optInt("answer1"), language, tRealm);
                                entity.secondDict = StudySettings.loadWord(nodeObj.optInt("answer2"), language, tRealm);
                                entity.thirdDict = StudySettings.loadWord(nodeObj.optInt("answer3"), language, tRealm);
                                entity.selectedDictId = nodeObj.optInt("answer");
                                getQuestions().add(entity);
                            }
                        }
                        return true;
                    } catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if (tRealm != null && !tRealm.isClosed()){
                            tRealm.close();
                        }
                    }
                    return false;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(status -> {
                    // Only the question at the current index is shown, normally the first; an
                    // empty list shows neither a question nor an error.
                    if (status){
                        if (listener != null){
                            if (getQuestions().size() > index) {
                                listener.showQuestion(getQuestion(index));
                            }
                        }
                    }else {
                        onLoadFailed();
                    }
                })
        );
    }

    /**
     * Returns the first element whose id and type equal groupId and typeId. It returns null for
     * empty input, for data that parses to null or to an empty array, and when nothing matches;
     * null elements are skipped.
     */
    private GameInfo findGroupItem(String checkedData) throws JSONException{
        if (!TextUtils.isEmpty(checkedData)) {
            JSONArray array = (JSONArray) ResponseParser.parseCheckedData(checkedData);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject element = array.optJSONObject(i);
                    if (element != null) {
                        GameInfo info = new GameInfo();
                        info.fromJson(element);
                        if (info.id == groupId && info.type == typeId){
                            return info;
                        }
                    }
                }
            }
        }
        return null;
    }
    /**
     * A failed response passes "", so findGroupItem returns null and the stored correct data is
     * cleared. Only an exception reaches onLoadFailed, because the map rethrows it as a
     * RuntimeException. On a match it calls setGameModel(2) and stores the item's type, id and raw
     * JSON. onGroupReady fires both with and without a match.
     */
    public void fetchGroupFromNet() {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.showNoNetwork();
            }
            return;
        }
        addSubscription(Observables.justImmediate(false)
            .subscribeOn(Schedulers.io())
            .map(data -> {
                try {
                    Response response = HttpClient.execute(ApiClient.getUserDatas());
                    return findGroupItem(response != null && response.isSuccessful() ? response.body().string() : "");
                }catch (Exception e){
                    e.printStackTrace();
                    throw new RuntimeException(e);
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(item -> {
                if (item == null){
                    StudySettings.setCorrectDatas("");
                }else{
                    StudySettings.setGameModel(2);
                    StudySettings.setEditTypeId(item.type);
                    StudySettings.setEditGroupId(item.id);
                    StudySettings.setCorrectDatas(item.rawJson);
                }
                if (listener != null){
                    listener.onGroupReady();
                }
            }, throwable -> onLoadFailed())
        );
    }

    /**
     * If the index is past the end, getQuestion returns null and the NullPointerException is
     * caught and printed, so nothing is sent; a null wordItem also sends nothing.
     */
    public void submitAnswer(String text, WordItem wordItem) {
        try {
            int countId = getQuestion(index).matchCount;
            int questionId = getQuestion(index).primaryDict.getId();
            if (wordItem != null) {
                postAnswer(questionId, wordItem.getId(), text, countId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override protected void destroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
        }
    }

    /**
     * Once the upload callback runs, the answer is saved locally, and the entry at the current
     * index is updated with applyInput and shown again. The entry is looked up inside the
     * callback, so it follows index at that moment.
     */
    private void postAnswer(int questionId, int selectedId, final String text, int countId){
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.showNoNetwork();
            }
            return;
        }

        addSubscription(StudySettings.uploadRecordAsync(questionId, selectedId, text, countId, language, response -> {
            AnswerUpdater.saveAnswer(getRealm(), selectedId, text, language);
            WordFilter entity = getQuestion(index);
            if (entity != null){
                entity.applyInput(text);
            }
            if (listener != null) {
                listener.showQuestion(entity);
            }
        }));
    }

    /**
     * Dropping the view makes late results go nowhere; the Realm opened for answers is closed
     * here.
     */
    @Override protected void release() {
        listener = null;
        if (realm != null && !realm.isClosed()){
            realm.close();
        }
    }

    /**
     * After destroy, RxJava unsubscribes any subscription added to the composite at once.
     */
    protected void addSubscription(Subscription subscription) {
        if(subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
