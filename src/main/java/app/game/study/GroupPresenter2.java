/*
 * Loads, filters, submits and deletes practice groups for a list screen, and reports back through
 * GroupListener. loadGroups copies every local PracticeRecord. GroupSyncFunc then fetches the
 * server list on an io thread and merges both sources into groupCache through saveGroups, and
 * GroupRefreshSubscriber rebuilds the visible list on the main thread. buildGroupList filters the
 * cache by status against selectedGroupId, and selectGroup, commitGroup and deleteGroup all reuse
 * it. Successful commits and deletes remove the matching local records in the presenter's own
 * Realm, and release closes that Realm and drops the listener.
 */
package app.game.study;

import android.content.Context;
import android.text.TextUtils;

import app.api.ApiClient;
import app.bean.GameInfo;
import app.model.PracticeRecord;
import app.model.WordItem;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.game.view.GroupListener;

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

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import rx.Subscription;

public class GroupPresenter2 extends BasePresenter {
    private CompositeSubscription subscription;
    /**
     * -1 selects the default view: buildGroupList keeps entries with status -1 and appends the
     * placeholder. The same value is the status filter on every refresh and is sent to the server
     * by deleteGroup.
     */
    int selectedGroupId = -1;
    private Context context;
    private List<GameInfo> groups;
    GroupListener listener;
    /**
     * Opened lazily on the calling thread by getRealm and closed in release. GroupSyncFunc opens a
     * separate Realm because a Realm instance is bound to the thread that opened it.
     */
    private Realm realm;
    /**
     * Keyed by group id and holds both server groups and local-only groups built from records.
     * saveGroups fills it on the io thread, and the main-thread callbacks read and change it.
     */
    private Map<Integer, GameInfo> groupCache;

    public GroupPresenter2(Context context, GroupListener listener) {
        this.context = context;
        this.listener = listener;
    }

    private Map<Integer, GameInfo> getGroupCache() {
        if (groupCache == null) {
            groupCache = new HashMap<>();
        }
        return groupCache;
    }

    private Realm getRealm() {
        if (realm == null) {
            realm = RealmHelper.getRealm();
        }
        return realm;
    }

    public void resetSelectedGroup() {
        selectedGroupId = -1;
    }

    public void loadGroups() {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.onNoNetwork();
            }
            return;
        }

        // The query runs on the caller's thread, and copyFromRealm detaches the results so the
        // list can be used on the io thread. With no records, null is passed on and saveGroups
        // skips the local merge.
        RealmResults<PracticeRecord> results = getRealm().where(PracticeRecord.class).findAll();
        // The fetch runs on the Schedulers.io() scheduler and the result is delivered on the main thread.
        addSubscription(Observables.justImmediate(results != null && results.size() > 0 ? getRealm().copyFromRealm(results) : null).subscribeOn(Schedulers.io()).map(new GroupSyncFunc(this)).observeOn(AndroidSchedulers.mainThread()).subscribe(new GroupRefreshSubscriber(this)));
    }

    public void publishGroupChange(GameInfo item) {
        // The settings are written before the event is posted, so a receiver that reads
        // StudySettings on GROUP_CHANGED_EVENT sees this group's data.
        StudySettings.setGameModel(2);
        StudySettings.setCorrectDatas(item.rawJson);
        StudySettings.setEditState(item.status);
        EventBus.getDefault().post(new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
    }

    public void commitGroup(GameInfo item) {
        if (item == null)
            return;
        ILog.i("Edit: MyGroupFragment onCommitGroup item is " + item.name);
        // The request runs on the io thread and the response is closed before returning. A thrown
        // exception or a response outside 2xx maps to false, which reaches onFailed.
        addSubscription(Observables.justImmediate(item.id).subscribeOn(Schedulers.io()).map(id -> {
            try {
                Response response = HttpClient.execute(ApiClient.sendProgram(id, item.type));
                boolean successful = response != null && response.isSuccessful();
                if (response != null)
                    response.close();
                if (successful)
                    return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(aBoolean -> {
            if (aBoolean) {
                // The placeholder entry has id -1, so it never gets a local update here.
                if (item.id > -1) {
                    if (getGroupCache().containsKey(item.id)) {
                        // Status 0 moves the group out of the default view: with selectedGroupId
                        // -1, the rebuilt list no longer contains it.
                        getGroupCache().get(item.id).status = 0;
                    }
                    // Records matching both the type and the group id are deleted in one
                    // transaction on the presenter's Realm.
                    RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
                    query.equalTo("type_id", item.type);
                    query.equalTo("group_id", item.id);

                    RealmResults<PracticeRecord> rrs = query.findAll();
                    if (rrs != null && rrs.size() > 0) {
                        getRealm().beginTransaction();
                        rrs.deleteAllFromRealm();
                        getRealm().commitTransaction();
                    }
                    if (listener != null) {
                        listener.onGroupsLoaded(buildGroupList(selectedGroupId));
                    }
                }
            } else {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }));
    }

    /**
     * Merges two sources into groupCache, first the server groups parsed from result and then the
     * local records. It runs on the io thread and passes GroupSyncFunc's Realm to every
     * StudySettings lookup.
     */
    final void saveGroups(String result, List<PracticeRecord> records, Realm realm) throws JSONException {
        if (!TextUtils.isEmpty(result)) {
            // A parsed value that is not a JSONArray throws ClassCastException here, which
            // GroupSyncFunc catches and reports as false.
            JSONArray array = (JSONArray) ResponseParser.parseCheckedData(result);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    if (object != null) {
                        GameInfo gameInfo = new GameInfo();
                        gameInfo.fromJson(object);

                        StudySettings.loadWord(gameInfo.id, gameInfo.lang, realm);
                        // A later entry with the same id replaces an earlier one.
                        getGroupCache().put(gameInfo.id, gameInfo);
                    }
                }
            }
        }

        // Local records are merged after the server list, so a group present in both keeps its
        // server data and is only marked unfinished.
        if (records != null && records.size() > 0) {
            for (PracticeRecord record : records) {
                // The level value serves as the group id, and -1 marks a record with no group, so
                // that record is skipped.
                if (record == null || record.getLevelValue() == -1)
                    continue;
                // Each record has its own try block, so one failing lookup skips only that record.
                try {
                    if (getGroupCache().containsKey(record.getLevelValue())) {
                        getGroupCache().get(record.getLevelValue()).isFinished = false;
                    } else {
                        // A group known only locally gets status -1, so it shows in the default
                        // view. Its name and picture come from the stored word, in the record's
                        // payload language, when such a word exists.
                        GameInfo info = new GameInfo();
                        info.id = record.getLevelValue();
                        WordItem item = StudySettings.loadWord(info.id, record.getPayloadValue(), realm);
                        if (item != null) {
                            info.name = item.getStringField(record.getPayloadValue());
                            info.picFile = item.getPicFile();
                        }
                        info.typeName = StudySettings.fetchWordField(record.getModeValue(), record.getPayloadValue(), realm);
                        info.lang = record.getPayloadValue();
                        info.status = -1;
                        info.isFinished = false;
                        getGroupCache().put(info.id, info);

                        StudySettings.loadWord(info.id, info.lang, realm);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Reuses one list instance, so a list handed to the listener earlier changes on the next call.
     * Example: with cache {5: status 0, 7: status -1}, id -1 gives [7, placeholder] and id 0 gives
     * [5]. Entry order follows HashMap iteration, which is unspecified.
     */
    List<GameInfo> buildGroupList(int id) {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        groups.clear();

        if (getGroupCache().size() > 0) {
            for (Integer key : getGroupCache().keySet()) {
                GameInfo item = getGroupCache().get(key);
                if (item != null && item.status == id)
                    groups.add(item);
            }
        }

        // The default list ends with a placeholder entry
        if (id == -1) {
            // The placeholder's id -1 is skipped by commitGroup, and its status -1 matches the
            // default filter.
            GameInfo serverItem = new GameInfo();
            serverItem.id = -1;
            serverItem.createdTime = 1;
            serverItem.status = -1;
            groups.add(serverItem);
        }
        return groups;
    }

    /**
     * Stores the id so that refreshes after later loads, commits and deletes keep the same filter.
     */
    public void selectGroup(int id) {
        this.selectedGroupId = id;
        if (listener != null) {
            listener.onGroupsLoaded(buildGroupList(id));
        }
    }

    public void deleteGroup(GameInfo data) {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.onNoNetwork();
            }
            return;
        }
        addSubscription(Observables.justImmediate(data.id).subscribeOn(Schedulers.io()).map(id -> {
            try {
                // Both the group id and the current filter are sent. A successful response returns
                // the id, and anything else returns -1.
                Response response = HttpClient.execute(ApiClient.deleteGameGroup(id, selectedGroupId));
                if (response != null && response.isSuccessful()) {
                    return id;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return -1;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(id -> {
            // On -1 nothing is reported to the listener.
            if (id > -1) {
                if (getGroupCache().containsKey(id)) {
                    getGroupCache().remove(id);
                }
                // Local records for the group are removed the same way as in commitGroup, and then
                // the list is rebuilt with the current filter.
                RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
                query.equalTo("type_id", data.type);
                query.equalTo("group_id", id);

                RealmResults<PracticeRecord> results = query.findAll();
                if (results != null && results.size() > 0) {
                    getRealm().beginTransaction();
                    results.deleteAllFromRealm();
                    getRealm().commitTransaction();
                }
                if (listener != null) {
                    listener.onGroupsLoaded(buildGroupList(selectedGroupId));
                }
            }
        }));
    }

    @Override
    protected void destroy() {
        // After unsubscribe, RxJava's CompositeSubscription cancels anything added to it later,
        // and the field is not reset, so an addSubscription after destroy is cancelled at once.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    @Override
    protected void release() {
        // Clearing the listener makes pending main-thread callbacks skip their updates. getRealm
        // reopens a Realm if the presenter is used again.
        listener = null;
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
    }

    /**
     * Creates the composite on first use, and destroy cancels everything collected here.
     */
    protected void addSubscription(Subscription sub) {
        if (subscription == null) {
            subscription = new CompositeSubscription();
        }
        subscription.add(sub);
    }
}
