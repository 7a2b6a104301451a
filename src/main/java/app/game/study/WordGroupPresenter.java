/*
 * Presenter for the word groups of the type being edited, shown through an ItemView with a status
 * filter. mergeGroups() puts parsed server JSON and local PracticeRecord rows into one map keyed
 * by group id, and buildGroupList() makes filtered views of that map. Network work runs on the Rx
 * io scheduler and its result is applied on the Android main thread, and each subscription joins
 * one CompositeSubscription that destroy() unsubscribes. loadSettings() must run before
 * loadGroups(), because typeId and the filter come from StudySettings. An edit starts in
 * commitWord(), which sets editingId, and ends in onEditResult(), which picks add, rename or
 * replace from that id.
 */
package app.game.study;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiClient;
import app.bean.GameInfo;
import app.bean.WordEntry;
import app.model.PracticeRecord;
import app.model.WordItem;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.speech.store.AnswerUpdater;
import app.view.ItemView;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.game.base.BasePresenter;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.network.TNetWorkUtil;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class WordGroupPresenter extends BasePresenter {

    /**
     * The status filter: selectGroup() stores the status here and
     * buildGroupList() filters by it.
     */
    int currentStatus = -1;

    /**
     * View callback that release() sets to null, so each use here checks for null first.
     */
    ItemView listener;
    private Context context;
    /**
     * Opened lazily by getRealm() and closed by release(); the main-thread callbacks below use
     * this same instance.
     */
    private Realm realm;

    private CompositeSubscription subscriptions;
    /**
     * Groups keyed by id, so a later put for the same id replaces the earlier GameInfo.
     */
    private Map<Integer, GameInfo> wordMap;
    /**
     * The same list is returned by every buildGroupList() call and cleared each time, so an
     * earlier result changes when the list is rebuilt.
     */
    private List<GameInfo> groupList;
    int typeId;
    /**
     * Id of the group last passed to commitWord(); -1 means a new group and sends onEditResult()
     * down the add path.
     */
    private int editingId = -1;

    public WordGroupPresenter(Context context, ItemView itemView) {
        this.context = context;
        listener = itemView;
    }

    final Map<Integer, GameInfo> getWordMap() {
        if (wordMap == null) {
            wordMap = new HashMap<>();
        }
        return wordMap;
    }

    final Realm getRealm() {
        if (realm == null) {
            realm = RealmHelper.getRealm();
        }
        return realm;
    }

    final int getEditingId() {
        return editingId;
    }

    /**
     * Saves the group's id, language and status as the current edit selection, then posts
     * GROUP_CHANGED_EVENT so subscribers can read the new values.
     */
    public void persistGroup(GameInfo gameInfo) {
        StudySettings.setEditGroupId(gameInfo.id);
        StudySettings.setEditGroupLang(gameInfo.lang);
        StudySettings.setEditState(gameInfo.status);
        EventBus.getDefault().post(new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    /**
     * Must run before loadGroups(), whose Realm query filters on typeId.
     */
    public void loadSettings() {
        typeId = StudySettings.getEditTypeId();
        currentStatus = StudySettings.getEditState();
    }

    public void loadGroups() {
        // With no network, nothing is read or fetched and the view is only told there is no
        // network.
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.showNoNetwork();
            }
            return;
        }

        // Local records of this type are read on the calling thread, because managed Realm objects
        // are bound to the thread that read them; copyFromRealm detaches them before they go to
        // the io thread.
        RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
        query.equalTo("type_id", typeId);
        RealmResults<PracticeRecord> results = query.findAll();
        // Stays null when no rows match, and that null is what the chain emits.
        List<PracticeRecord> datas = null;
        if (results != null && results.size() > 0) {
            datas = getRealm().copyFromRealm(results);
        }

        // The detached records go to SaveAnswersFunc on the io scheduler, and ContentRefreshAction
        // receives its result on the main thread.
        Subscription subscription = Observables.justImmediate(datas)
                .subscribeOn(rx.schedulers.Schedulers.io())//network thread
                .map(new SaveAnswersFunc(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())//handle in ui
                .subscribe(new ContentRefreshAction(this));
        addSubscription(subscription);
    }

    /**
     * Keeps the groups whose status equals the filter, in HashMap order. When the filter is -1, a
     * placeholder is also appended at the end. For example, with map {3: status 1, 5: status -1},
     * filter -1 gives [group 5, placeholder] and filter 1 gives [group 3].
     */
    List<GameInfo> buildGroupList(int status) {
        if (groupList == null) {
            groupList = new ArrayList<>();
        }

        groupList.clear();
        if (getWordMap().size() > 0) {
            for (Integer key : getWordMap().keySet()) {
                GameInfo gameInfo = getWordMap().get(key);
                if (gameInfo != null && gameInfo.status == status) {
                    groupList.add(gameInfo);
                }
            }
        }
        if (status == -1) {
            // With id -1, this entry makes commitWord() and onEditResult() take the add path.
            GameInfo gameInfo = new GameInfo();
            gameInfo.id = -1;
            gameInfo.createdTime = 1;
            gameInfo.status = -1;
            groupList.add(gameInfo);
        }
        return groupList;
    }

    /**
     * Server groups go into the map first. Each one's name and picture are replaced by the local
     * word in the edit language when one exists. Then each local record with a level is applied:
     * it clears isFinished on an existing group, or it adds a new group with status -1 and the
     * record's payload as its language. JSON errors in the server part are thrown; errors for a
     * single record are logged and skipped.
     */
    final void mergeGroups(String jsonData, List<PracticeRecord> datas, Realm realm) throws JSONException {
        if (!TextUtils.isEmpty(jsonData)) {
            JSONArray array = (JSONArray) ResponseParser.parseCheckedData(jsonData);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        GameInfo gameInfo = new GameInfo();
                        gameInfo.fromJson(object);
                        WordItem item = StudySettings.loadWord(gameInfo.id, StudySettings.getEditLanguage(), realm);
                        if (item != null) {
                            gameInfo.name = item.getStringField(StudySettings.getEditLanguage());
                            gameInfo.picFile = item.getPicFile();
                        }
                        getWordMap().put(gameInfo.id, gameInfo);
                    }
                }
            }
        }

        if (datas != null && datas.size() > 0) {
            for (PracticeRecord data : datas) {
                // The record's level is used as the group id, so records without one (-1) are
                // skipped.
                if (data == null || data.getLevelValue() == -1) {
                    continue;
                }
                try {
                    // For example, a record with level 12 only clears isFinished if the server
                    // sent group 12; if it did not, a local-only group 12 with status -1 is
                    // created.
                    if (getWordMap().containsKey(data.getLevelValue())) {
                        GameInfo gameInfo = getWordMap().get(data.getLevelValue());
                        gameInfo.isFinished = false;
                    } else {
                        GameInfo gameInfo = new GameInfo();
                        gameInfo.id = data.getLevelValue();
                        WordItem item = StudySettings.loadWord(gameInfo.id, StudySettings.getEditLanguage(), realm);
                        if (item != null) {
                            gameInfo.name = item.getStringField(StudySettings.getEditLanguage());
                            gameInfo.picFile = item.getPicFile();
                        }
                        gameInfo.lang = data.getPayloadValue();
                        gameInfo.status = -1;
                        gameInfo.isFinished = false;
                        getWordMap().put(gameInfo.id, gameInfo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Looks up a record by type, edit language and gameInfo.id, the same id a new record takes as
     * its level.
     */
    private void createRecordIfAbsent(GameInfo gameInfo) {
        RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
        query.equalTo("type_id", typeId);
        query.equalTo("language", StudySettings.getEditLanguage());
        query.equalTo("group_id", gameInfo.id);
        PracticeRecord data = query.findFirst();
        // A record is inserted only when none matches, with empty answers, inside a transaction
        // because Realm allows writes only within one.
        if (data == null) {
            data = new PracticeRecord();
            data.setMode(typeId);
            data.setPayload(StudySettings.getEditLanguage());
            data.setLevel(gameInfo.id);
            data.setAnswersJson("");
            getRealm().beginTransaction();
            getRealm().insertOrUpdate(data);
            getRealm().commitTransaction();
        }
    }

    /**
     * Sets the filter that later rebuilds also use (after remove, delete or rename) and shows the
     * filtered list at once.
     */
    public void selectGroup(int status) {
        currentStatus = status;
        if (listener != null) {
            listener.showGroups(buildGroupList(status));
        }
    }

    /**
     * Sends the request for this id and type on the io thread. On success the group stays in the
     * map with status 0 and its local records of this type are deleted. A false result shows an
     * error. An id of -1 is still sent, but on success nothing changes locally.
     */
    public void removeGroup(final GameInfo gameInfo) {
        if (gameInfo == null) {
            return;
        }

        Subscription subscription = Observables.justImmediate(gameInfo.id)
                .subscribeOn(rx.schedulers.Schedulers.io())//work thread
                .map(id -> {
                    try {
                        okhttp3.Request url = ApiClient.sendProgram(id, typeId);
                        Response response = HttpClient.execute(url);
                        if (response != null && response.isSuccessful()) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An exception or unsuccessful response both map to false, so the subscriber
                    // always gets a value.
                    return false;
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())//ui thread
                .subscribe(v -> {
                    if (v) {
                        if (gameInfo.id > -1) {
                            if (getWordMap().containsKey(gameInfo.id)) {
                                GameInfo delInfo = getWordMap().get(gameInfo.id);
                                // The group is kept rather than removed, so from now on it appears
                                // only under filter 0.
                                delInfo.status = 0;
                            }

                            // Records are matched by type and group only, so rows in every
                            // language are deleted.
                            RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
                            query.equalTo("type_id", typeId);
                            query.equalTo("group_id", gameInfo.id);
                            RealmResults<PracticeRecord> results = query.findAll();
                            if (results != null && results.size() > 0) {
                                getRealm().beginTransaction();
                                results.deleteAllFromRealm();
                                getRealm().commitTransaction();
                            }

                            if (listener != null) {
                                listener.showGroups(buildGroupList(currentStatus));
                            }
                        }
                    } else if (listener != null) {
                        listener.showError();
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Stops pending callbacks from reaching the view or Realm; a CompositeSubscription that has
     * been unsubscribed also unsubscribes anything added to it later.
     */
    @Override
    protected void destroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    public boolean hasWord(int id) {
        return getWordMap().containsKey(id);
    }

    /**
     * Runs when the chosen entry is not the group being edited: CheckItemFunc handles the entry on
     * the io thread, and EditResultAction gets its result on the main thread.
     */
    private void applyGroupEdit(final WordEntry entry) {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.showNoNetwork();
            }
            return;
        }

        // This null check comes after the network check, so offline a null entry still shows the
        // no-network state.
        if (entry == null) return;
        Subscription subscription = Observables.justImmediate(entry)
                .subscribeOn(rx.schedulers.Schedulers.io())//work thread
                .map(new CheckItemFunc(this))
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())//ui thread
                .subscribe(new EditResultAction(this));
        addSubscription(subscription);
    }

    /**
     * Uploads the word for this id with -1 as the child argument. The callback then updates the
     * stored word in Realm and the name in the map, and redraws with the current filter.
     */
    private void renameWord(final int id, final String word) {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.showNoNetwork();
            }
            return;
        }
        Subscription subscription = StudySettings
                .uploadRecordAsync(id, word, -1, StudySettings.getEditLanguage(), result -> {
                    AnswerUpdater.updateWord(getRealm(), id, word, StudySettings.getEditLanguage());
                    GameInfo gameInfo = getWordMap().get(id);
                    gameInfo.name = word;

                    // With a filter above 0, the entry moves to status -1. The list is rebuilt
                    // with the filter of the tab shown.
                    if (currentStatus > 0) {
                        getWordMap().get(id).status = -1;
                    }
                    if (listener != null) {
                        listener.showGroups(buildGroupList(currentStatus));
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Chooses from editingId. If it is -1, a group is added: its local record is created only if
     * the id is not yet in the map, and it is saved as the edit selection. If editingId equals the
     * entry id, that group is renamed; any other id goes through applyGroupEdit(). For example,
     * with editingId 7, entry 7 is renamed and entry 9 is replaced. A non-WordEntry argument is
     * caught and logged.
     */
    public void onEditResult(Object obj) {
        try {
            WordEntry entry = (WordEntry) obj;
            if (getEditingId() == -1) {
                ILog.i("Edit: EditGroupFragment 新增!!");
                GameInfo gameInfo = new GameInfo();
                gameInfo.id = entry.id;
                gameInfo.name = entry.name;
                gameInfo.lang = StudySettings.getEditLanguage();
                if (!hasWord(entry.id)) {
                    createRecordIfAbsent(gameInfo);
                }
                persistGroup(gameInfo);
            } else if (getEditingId() == entry.id) {
                ILog.i("Edit: EditGroupFragment 校准!! word is " + entry.name);
                renameWord(entry.id, entry.name);
            } else {
                ILog.i("Edit: EditGroupFragment 替换!! word is " + entry.name);
                applyGroupEdit(entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike removeGroup(), success removes the group from the map entirely and deletes its local
     * records of this type, then redraws with the current filter.
     */
    public void deleteWord(final GameInfo info) {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.showNoNetwork();
            }
            return;
        }
        Subscription subscription = Observables.justImmediate(info.id)
                .subscribeOn(rx.schedulers.Schedulers.io())//work thread
                .map(id -> {
                    try {
                        // The status sent to the server is the current status filter value.
                        okhttp3.Request url = ApiClient.deleteGameGroup(id, currentStatus);
                        Response response = HttpClient.execute(url);
                        if (response != null && response.isSuccessful()) {
                            return id;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Failure maps to -1, which the subscriber ignores, so a failed delete changes
                    // nothing and shows no error.
                    return -1;
                })
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())//ui thread
                .subscribe(v -> {
                    if (v > -1) {
                        if (getWordMap().containsKey(v)) {
                            getWordMap().remove(v);
                        }

                        RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
                        query.equalTo("type_id", typeId);
                        query.equalTo("group_id", v);
                        RealmResults<PracticeRecord> results = query.findAll();
                        if (results != null && results.size() > 0) {
                            getRealm().beginTransaction();
                            results.deleteAllFromRealm();
                            getRealm().commitTransaction();
                        }

                        if (listener != null) {
                            listener.showGroups(buildGroupList(currentStatus));
                        }
                    }
                });
        addSubscription(subscription);
    }

    /**
     * Stores gameInfo.id as editingId for the onEditResult() that follows. A new group (id -1)
     * posts EVENT_ID_11 at once. Otherwise checkOwnWordAsync runs first: a true result, or an edit
     * language equal to the group's language (ignoring case), posts the event, and any other case
     * renames the word directly.
     */
    public void commitWord(final GameInfo gameInfo, String word) {
        if (gameInfo == null) {
            return;
        }
        ILog.i("Edit: EditGroupFragment commitWord is " + word);
        editingId = gameInfo.id;
        if (editingId == -1) {
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_11, new Object[]{editingId, word}));
        } else {
            Subscription subscription = StudySettings.checkOwnWordAsync(editingId, word, result -> {
                if (result || StudySettings.getEditLanguage().equalsIgnoreCase(gameInfo.lang)) {
                    EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_11, new Object[]{gameInfo.id, word}));
                } else {
                    ILog.i("Edit: EditGroupFragment commitWord 校验！！ " + word);
                    renameWord(gameInfo.id, word);
                }
            });
            addSubscription(subscription);
        }
    }

    /**
     * Drops the view and closes the shared Realm; a later getRealm() call would open a fresh one.
     */
    @Override
    protected void release() {
        listener = null;
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
    }

    /**
     * The composite is created on first use, so destroy() has nothing to unsubscribe if no work
     * was ever started.
     */
    protected void addSubscription(Subscription subscription) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }
}
