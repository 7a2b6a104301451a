/*
 * Drives a group screen. It loads one group's items for the edit language and filters them by a
 * selected index for the view. It also uploads and then deletes locally stored practice records,
 * and starts save and delete requests. Each network step is an RxJava chain: the request runs on
 * the io scheduler through a helper such as GroupFetcher or ServerCheckFunc, and the result
 * arrives on the main thread. Every chain goes into one CompositeSubscription. loadPrefs must run
 * first, because it fills the ids, language and index that the queries and requests read.
 */
package app.game.study;

import android.content.Context;

import app.api.ApiClient;
import app.model.JsonWrapper;
import app.model.PracticeRecord;
import app.model.WordItem;
import app.bean.ItemInfo;
import app.speech.EventCodes;
import app.speech.StudySettings;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ResponseParser;
import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.game.base.BasePresenter;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.network.TNetWorkUtil;

import app.game.view.GroupView;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupPresenter extends BasePresenter {
    /**
     * Created by the first addSubscription; destroy unsubscribes every chain added to it at once.
     */
    private CompositeSubscription subscriptions;
    /**
     * Opened lazily by getRealm on the calling thread and closed in release; a later getRealm call
     * opens a new one.
     */
    private Realm realm;

    /**
     * Package-visible so the helper actions can reach the view; release sets it to null, so every
     * caller checks it first.
     */
    GroupView listener;
    private Context context;
    int typeId;
    int groupId;
    private String language;
    /**
     * The loaded group's items keyed by their server id; parseGroups replaces the whole content on
     * each fetch.
     */
    private Map<Integer, ItemInfo> items;

    /**
     * Selected group index; -1 is also the value for which getItemsByGroup may append an extra
     * entry.
     */
    int index = -1;
    private boolean enabled = true;

    public GroupPresenter(Context context, GroupView l){
        this.context = context;
        this.listener = l;
        index = -1;
        enabled = true;
    }

    /**
     * The current edit language is the single emitted value. GroupFetcher fetches and parses on
     * io, and GroupLoadedAction shows the result on the main thread.
     */
    final void loadGroupData() {
        addSubscription(Observables.justImmediate(StudySettings.getEditLanguage())
                .subscribeOn(Schedulers.io())
                .map(new GroupFetcher(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new GroupLoadedAction(this)));
    }

    private Map<Integer, ItemInfo> getItems(){
        if (items == null){
            items = new HashMap<>();
        }
        return items;
    }

    private Realm getRealm(){
        if (realm == null){
            realm = RealmHelper.getRealm();
        }
        return realm;
    }

    /**
     * Refreshes the stored class list only when no JsonWrapper rows exist or the last refresh is
     * more than 86,400,000 ms (24 hours) old. For example, rows saved 10 hours ago return at once,
     * and an empty table always triggers a request.
     */
    private void syncGroupsFromNet(){
        final String language = StudySettings.getEditLanguage();
        RealmResults<JsonWrapper> items = getRealm().where(JsonWrapper.class).findAll();
        if (items != null && items.size() > 0 && System.currentTimeMillis() - StudySettings.getWordAttrTime() <= 86400000L){
            //No need to refresh.
            return;
        }
        addSubscription(Observables.justImmediate(language)
                .subscribeOn(Schedulers.io())
                .map(text -> {
                    try {
                        Response response = HttpClient.execute(ApiClient.getClasses());
                        if (response != null && response.isSuccessful()){
                            JSONArray array = (JSONArray) ResponseParser.parseCheckedData(response.body().string());
                            if (array != null) {
                                List<JsonWrapper> items1 = new ArrayList<>();
                                // Each array element becomes one JsonWrapper whose type is its
                                // position in the array, so the server order survives in the type
                                // values.
                                for (int i = 0; i < array.length(); ++i) {
                                    JsonWrapper wrapper = new JsonWrapper();
                                    wrapper.setType(i);
                                    wrapper.setJson(array.optJSONObject(i));
                                    items1.add(wrapper);
                                }
                                return items1;
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Any failure yields null, which leaves the stored rows and the refresh time
                    // untouched.
                    return null;
                })
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(items1 -> {
            if (items1 != null) {
                // The refresh time is recorded only when a list arrived, so after a failed request
                // the next call tries again.
                StudySettings.touchWordAttrTime();
                getRealm().beginTransaction();
                getRealm().insertOrUpdate(items1);
                getRealm().commitTransaction();
            }
        }));
    }

    /**
     * Uploads this group's pending practice records before reloading. With no network it shows an
     * error and stops. With no records it reloads right away. Otherwise it uploads detached
     * copies. A non-empty reply is passed to uploadBrokenWords, the records are deleted, and the
     * group reloads; an empty or null reply shows an error.
     */
    public void syncLocalChanges() {
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.showError();
            }
            return;
        }
        RealmQuery<PracticeRecord> query = getRealm().where(PracticeRecord.class);
        query.equalTo("type_id", typeId);
        query.equalTo("language", StudySettings.getEditLanguage());
        query.equalTo("group_id", groupId);
        // Only records with no child id are uploaded, and after an upload only those records of
        // the group are deleted.
        query.lessThanOrEqualTo("group_child_id", -1);
        final RealmResults<PracticeRecord> item = query.findAll();
        if (item != null && item.size() > 0) {
            // copyFromRealm gives unmanaged copies, so the upload does not read the live Realm
            // results.
            addSubscription(StudySettings.uploadWordsAsync(getRealm().copyFromRealm(item), items1 -> {
                if (items1 != null && items1.size() > 0) {
                    StudySettings.uploadBrokenWords(items1);
                    // The query is rebuilt with the same filter when the reply arrives, so the
                    // delete acts on the records present at that moment.
                    RealmQuery<PracticeRecord> query1 = getRealm().where(PracticeRecord.class);
                    query1.equalTo("type_id", typeId);
                    query1.equalTo("language", StudySettings.getEditLanguage());
                    query1.equalTo("group_id", groupId);
                    query1.lessThanOrEqualTo("group_child_id", -1);
                    RealmResults<PracticeRecord> item1 = query1.findAll();
                    getRealm().beginTransaction();
                    item1.deleteAllFromRealm();
                    getRealm().commitTransaction();
                    loadGroupData();
                } else {
                    if (listener != null) {
                        listener.showError();
                    }
                }
            }));
        } else {
            loadGroupData();
        }
    }

    /**
     * Compares the current edit language with the one saved by loadPrefs, ignoring case; before
     * loadPrefs that field is null and the result is false.
     */
    public boolean isLanguageMatch(){
        return StudySettings.getEditLanguage().equalsIgnoreCase(language);
    }

    public int getIndex() {
        return index;
    }

    /**
     * Must run before loadGroupData or syncLocalChanges, because their requests and queries read
     * these fields; it also starts the class-list refresh.
     */
    public void loadPrefs(){
        typeId = StudySettings.getEditTypeId();
        groupId = StudySettings.getEditGroupId();
        language = StudySettings.getEditGroupLang();
        index = StudySettings.getEditState();
        syncGroupsFromNet();
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Keeps the items whose score equals the given index, in HashMap iteration order, so the list
     * is not sorted. For index -1 with a matching language, a new ItemInfo with only sortOrder set
     * to -1 is appended last. For example, items scored 0, -1 and -1 with index -1 give the two -1
     * items plus that entry.
     */
    List<ItemInfo> getItemsByGroup(int groupIndex){
        List<ItemInfo> list = new ArrayList<>();
        Set<Integer> keys = getItems().keySet();
        if (keys != null && keys.size() > 0){
            Iterator<Integer> it = keys.iterator();
            while(it.hasNext()){
                Integer id = it.next();
                ItemInfo item = getItems().get(id);
                if (item != null && item.score == groupIndex){
                    list.add(item);
                }
            }
        }
        if (groupIndex == -1 && isLanguageMatch()){
            ItemInfo item = new ItemInfo();
            item.sortOrder = -1;
            list.add(item);
        }
        return list;
    }

    /**
     * Rebuilds the item map from the server array, one ItemInfo per element keyed by its id; a
     * later element with the same id overwrites an earlier one. A null or empty array leaves the
     * map empty. Every item gets the same text and translation from the group's WordItem. score
     * holds the element's status, which getItemsByGroup filters on. A null element or a null
     * groupItem throws NullPointerException, which GroupFetcher catches.
     */
    final void parseGroups(WordItem groupItem, JSONArray array) {
        getItems().clear();
        if (array != null && array.length() > 0){
            for (int i = 0; i < array.length(); ++i){
                JSONObject element = array.optJSONObject(i);
                ItemInfo groupInfo = new ItemInfo();
                groupInfo.sortOrder = element.optInt("id");
                groupInfo.text = groupItem.getStringField(StudySettings.getEditLanguage());
                groupInfo.translation = groupItem.getPicFile();
                groupInfo.audio = element.optString("lang");
                groupInfo.score = element.optInt("status");
                groupInfo.sentenceId = element.optInt("sort");
                getItems().put(groupInfo.sortOrder, groupInfo);
            }
        }
    }

    /**
     * A null model clears the stored edit data and posts the change event at once. Otherwise
     * JsonBuildFunc fetches the group content on io, and SaveDoneAction stores the result and
     * posts the same event. A failed fetch stores "", just as a null model does.
     */
    public void saveGroup(final ItemInfo model) {
        ILog.i("Edit: EditGroup2Fragment editGroup2!");
        if (model == null) {
            StudySettings.setEditDatas("");
            EventBus.getDefault().post(new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
            return;
        }
        ILog.i("Edit: EditGroup2Fragment editGroup2 model is " + model.text);
        addSubscription(Observables.justImmediate(model)
                .subscribeOn(Schedulers.io())
                .map(new JsonBuildFunc(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SaveDoneAction(this)));
    }

    /**
     * The index is stored even when no view is attached, so a later GroupLoadedAction still
     * filters by it.
     */
    public void selectIndex(int i) {
        index = i;
        if (listener == null) {
            return;
        }
        listener.showItems(getItemsByGroup(i));
    }

    /**
     * Unsubscribing stops pending chains from delivering to their result actions; the Realm is
     * closed separately in release.
     */
    @Override protected void destroy() {
        if (subscriptions != null && !subscriptions.isUnsubscribed()){
            subscriptions.unsubscribe();
        }
    }

    /**
     * Sends the request built by ApiClient.deleteGameData for the model's sortOrder. On success
     * LoadResultAction reloads the group; on failure it shows an error. A null model is ignored,
     * and with no network showNoNetwork is called instead of showError.
     */
    public void uploadGroup(final ItemInfo model) {
        if (model == null) {
            return;
        }
        if (!TNetWorkUtil.isNetworkAvailable()) {
            if (listener != null) {
                listener.showNoNetwork();
            }
            return;
        }
        addSubscription(Observables.justImmediate(model)
                .subscribeOn(Schedulers.io())
                .map(new ServerCheckFunc(this))
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new LoadResultAction(this)));
    }

    /**
     * The field is cleared after closing so that getRealm opens a new instance if the presenter is
     * used again.
     */
    @Override protected void release() {
        listener = null;
        if (realm != null && !realm.isClosed()){
            realm.close();
        }
        realm = null;
    }

    /**
     * After destroy has unsubscribed the composite, RxJava unsubscribes any subscription added to
     * it at once.
     */
    protected void addSubscription(Subscription subscription) {
        if(subscriptions == null){
            subscriptions = new CompositeSubscription();
        }
        subscriptions.add(subscription);
    }

}
