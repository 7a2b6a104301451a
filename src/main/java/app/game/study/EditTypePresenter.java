/*
 * Manages the list of editable groups for an EditTypeView, merging server data with locally stored
 * practice records. start checks the network; then fetchTypes refreshes cached JsonWrapper rows
 * from the server when the cache is empty or over a day old, and loadTypes runs a separate
 * pipeline keyed on the edit language. parseItems rebuilds the shared itemsById map from a JSON
 * response plus PracticeRecord rows, and buildList turns that map into the sorted list the view
 * shows. Renames go through renameType, which records editingId and checks the name remotely
 * before updateTypeName uploads it, stores it in Realm, patches the map and redraws.
 */
package app.game.study;

import android.text.TextUtils;

import app.api.ApiClient;
import app.bean.GroupInfo;
import app.bean.WordEntry;
import app.model.JsonWrapper;
import app.model.PracticeRecord;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.speech.store.AnswerUpdater;
import app.view.EditTypeView;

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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 群组管理
 */
public class EditTypePresenter extends BasePresenter {
    EditTypeView view;
    private Realm realm;
    private CompositeSubscription subscriptions;
    /**
     * Groups keyed by id: parseItems clears and refills it, updateTypeName edits names in place,
     * and buildList reads it. It is created lazily, so every access goes through getItemMap.
     */
    private Map<Integer, GroupInfo> itemsById;
    /**
     * Id of the group being renamed, or -1 when none. renameType sets it, and onEditFinished uses
     * it to choose between creating a type and renaming one.
     */
    private int editingId = -1;

    private Map<Integer, GroupInfo> getItemMap() {
        if (itemsById == null) {
            itemsById = new HashMap<>();
        }
        return itemsById;
    }

    /**
     * Opens the Realm lazily and reuses it until release closes it and clears the field, so the
     * first call after release opens a new instance.
     */
    private Realm getRealm() {
        if (realm == null) {
            realm = RealmHelper.getRealm();
        }
        return realm;
    }

    /**
     * 添加群组
     */
    final List<GroupInfo> buildList() {
        // Null map values are skipped, so the result holds only real groups before sorting, in the
        // order GroupInfo's own comparison defines.
        List<GroupInfo> items = new ArrayList<>();
        if (getItemMap().size() > 0) {
            for (Integer key : getItemMap().keySet()) {
                GroupInfo item = getItemMap().get(key);
                if (item == null) {
                    continue;
                }
                items.add(item);
            }
        }

        Collections.sort(items);

        // 新添加一个组
        GroupInfo addtion = new GroupInfo();
        // The entry with id -1 and state 1 is appended after sorting, so it is always last; -1 is
        // the same id renameType treats as having no real group.
        addtion.id = -1;
        addtion.state = 1;
        items.add(addtion);
        return items;
    }

    /**
     * Hands the edit language to ResponseCacheFunc on an io thread and delivers its result to
     * ReloadAction on the main thread; the subscription is kept so destroy can cancel it.
     */
    private void loadTypes() {
        addSubscription(Observables
                .justImmediate(StudySettings.getEditLanguage())
                .subscribeOn(Schedulers.io())
                .map(new ResponseCacheFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ReloadAction(this)));
    }

    private void fetchTypes() {
        final String url = StudySettings.getEditLanguage();

        RealmQuery<JsonWrapper> q = getRealm().where(JsonWrapper.class);
        RealmResults<JsonWrapper> result = q.findAll();

        // 本地没有数据或数据超过一天时重新拉取
        if (result == null || result.size() <= 0
                || (System.currentTimeMillis() - StudySettings.getWordAttrTime()) > (24 * 3600 * 1000)) {
            // Refetches when no JsonWrapper rows exist or when the time from getWordAttrTime lies
            // more than 86,400,000 ms back. For example, a refresh 25 hours ago triggers a new
            // download, and one 23 hours ago does not.
            Subscription s = Observables
                    .justImmediate(url)
                    .subscribeOn(Schedulers.io())
                    .map(new Func1<String, List<JsonWrapper>>() {
                        @Override
                        public List<JsonWrapper> call(String s) {
                            try {
                                okhttp3.Request request = ApiClient.getClasses();
                                Response response = HttpClient.execute(request);

                                // A non-success response, a payload that is not a JSON array, or
                                // any exception ends with null, which the subscriber treats as
                                // nothing to store.
                                if (response != null && response.isSuccessful()) {
                                    String json = response.body().string();
                                    JSONArray array = (JSONArray) ResponseParser.parseCheckedData(json);
                                    if (array != null) {
                                        List<JsonWrapper> result = new ArrayList<>();
                                        for (int i = 0; i < array.length(); i++) {
                                            JsonWrapper wrapper = new JsonWrapper();
                                            // Each array element becomes one wrapper whose type is
                                            // its array index, so the first element gets type 0
                                            // and the third gets type 2.
                                            wrapper.setType(i);
                                            wrapper.setJson(array.optJSONObject(i));
                                            result.add(wrapper);
                                        }
                                        return result;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<List<JsonWrapper>>() {
                        @Override
                        public void call(List<JsonWrapper> items) {
                            // The timestamp is touched only after a successful download, so a
                            // failed fetch leaves the old time and the next start tries again. The
                            // write runs on the main thread's Realm inside one transaction.
                            if (items != null) {
                                StudySettings.touchWordAttrTime();
                                getRealm().beginTransaction();
                                getRealm().insertOrUpdate(items);
                                getRealm().commitTransaction();
                            }
                        }
                    });
            addSubscription(s);
        }
    }

    public EditTypePresenter(EditTypeView view) {
        this.view = view;
    }

    /**
     * Without a network, the view gets onNetworkError and neither pipeline starts. fetchTypes and
     * loadTypes are subscribed back to back, so loadTypes does not wait for the refreshed cache.
     */
    public void start() {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (view != null) {
                view.onNetworkError();
            }
            return;
        }

        fetchTypes();
        loadTypes();
    }

    /**
     * 编辑器类型
     */
    private void ensureType(int type) {
        // Skips the insert when a PracticeRecord already matches the type, so calling this twice
        // for the same type creates only one record.
        RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
        query.equalTo("type_id", Integer.valueOf(type));
        if (query.findFirst() != null) {
            return;
        }

        PracticeRecord record = new PracticeRecord();
        // New records carry the type as their mode and -1 as their level.
        record.setMode(type);
        record.setLevel(-1);

        getRealm().beginTransaction();
        getRealm().insertOrUpdate(record);
        getRealm().commitTransaction();
    }

    @Override
    protected void destroy() {
        // Cancels all pipelines started through addSubscription, so their main-thread callbacks
        // stop reaching the view or the Realm.
        if (subscriptions != null && !subscriptions.isUnsubscribed()) {
            subscriptions.unsubscribe();
        }
    }

    void parseItems(String string, Realm db) throws JSONException {
        // Clearing first means the map reflects only this response and the current records; with
        // an empty string, only groups built from local records remain.
        getItemMap().clear();

        if (!TextUtils.isEmpty(string)) {
            JSONArray array = (JSONArray) ResponseParser.parseCheckedData(string);
            // Groups from the response are keyed by id, so a later element with the same id
            // replaces an earlier one.
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                GroupInfo item = new GroupInfo();
                item.fromJson(obj);
                getItemMap().put(item.id, item);
            }
        }

        // 补充用户数据
        RealmResults<PracticeRecord> records = db.where(PracticeRecord.class).findAll();
        if (records != null && records.size() > 0) {
            for (PracticeRecord record : records) {
                if (record == null) {
                    continue;
                }
                // A record whose mode matches a known group adds one to that group's myNum and
                // channelCount, but only if the record has answer text. For example, three records
                // for group 5, one of them with empty answers, add 2 to each count.
                if (getItemMap().containsKey(record.getModeValue())) {
                    if (TextUtils.isEmpty(record.getAnswersText())) {
                        continue;
                    }
                    try {
                        getItemMap().get(record.getModeValue()).myNum++;
                        getItemMap().get(record.getModeValue()).channelCount++;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    continue;
                }

                // A record with no matching group becomes a new group with state 1, named from the
                // stored word field for the edit language.
                GroupInfo item = new GroupInfo();
                item.fillFromRecord(record);
                item.name = StudySettings.fetchWordField(
                        record.getModeValue(), StudySettings.getEditLanguage(),
                        db);
                item.state = 1;
                getItemMap().put(item.id, item);
            }
        }
    }

    public void onEditFinished(Object dataObj) {
        try {
            // Any exception, including a dataObj that is not a WordEntry, is caught and printed,
            // so the call then has no effect.
            WordEntry entry = (WordEntry) dataObj;
            ILog.i("Edit: EditTypeFragment finishEditCommit " + entry.name);
            int type = entry.id;
            // With no rename in progress, the entry is taken as a new type: a record is ensured
            // and the type becomes the current edit type. During a rename, only an entry whose id
            // equals editingId updates the name; other entries are ignored.
            if (-1 == editingId) {
                ensureType(type);
                onTypeSaved(type);
            } else {
                if (type == editingId) {
                    updateTypeName(editingId, entry.name);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加
     */
    public void onTypeSaved(int type) {
        // Stores the type as the current edit type, then posts GROUP_CHANGED_EVENT on the default
        // EventBus so that subscribers can refresh.
        StudySettings.setEditTypeId(type);
        EventBus.getDefault().post(
                new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
    }

    public void renameType(final GroupInfo info, final String name) {
        // 数据异常
        if (info == null || info.id == -1) {
            // Resets editingId and posts EVENT_ID_11 with id -1 and the requested name, without
            // contacting the server.
            editingId = -1;
            EventBus.getDefault()
                    .post(
                            new EventMessage(EventCodes.EVENT_ID_11,
                                    new Object[]{-1, name}));
            return;
        }

        // 修改的数据
        editingId = info.id;

        // checkOwnWordAsync decides whether the rename proceeds: false reposts EVENT_ID_11 with
        // the group's id and the name, and true uploads the new name. The subscription is kept so
        // destroy cancels it.
        Subscription s = StudySettings.checkOwnWordAsync(editingId, name,
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean succeed) {
                        if (!succeed) {
                            EventBus.getDefault()
                                    .post(
                                            new EventMessage(
                                                    EventCodes.EVENT_ID_11, new Object[]{
                                                    info.id, name}));
                        } else {
                            // On success this uses info.id, so the name goes to the group this
                            // call was made for.
                            updateTypeName(info.id, name);
                        }
                    }
                });
        addSubscription(s);
    }

    /**
     * 更新名称
     */
    private void updateTypeName(final int typeId, final String typeName) {
        // Offline, the name is neither uploaded nor saved locally.
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (view != null) {
                view.onNetworkError();
            }
            return;
        }

        String lang = StudySettings.getEditLanguage();
        // The callback runs the same steps whatever Boolean it receives. It saves the name in
        // Realm for the edit language read at callback time, sets the name on the map entry, and
        // redraws the view from buildList.
        Subscription s = StudySettings.uploadRecordAsync(typeId, typeName, -1, lang,
                new Action1<Boolean>() {
                    @Override
                    public void call(Boolean response) {
                        // 更新数据
                        AnswerUpdater.saveTypeName(getRealm(), typeId, typeName,
                                StudySettings.getEditLanguage());

                        // 修改本地数据
                        getItemMap().get(typeId).name = typeName;

                        if (view != null) {
                            view.showTypes(buildList());
                        }
                    }
                });

        addSubscription(s);
    }

    @Override
    protected void release() {
        view = null;
        // Closes the shared Realm and nulls the field so a later getRealm opens a fresh instance;
        // subscriptions are left to destroy.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        realm = null;
    }

    protected void addSubscription(Subscription s) {
        // Created on first use and shared by every pipeline this presenter starts.
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(s);
    }
}
