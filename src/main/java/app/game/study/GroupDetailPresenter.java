/*
 * Loads the members of one study group for a DataView, together with totals across those members.
 * On its first call, loadItems downloads group data when the network is up, using UrlFetcher on an
 * io thread and SaveThenLoadAction on the main thread; SaveThenLoadAction imports the response and
 * then calls loadLocal. Later calls go straight to loadLocal, which runs RealmListLoader to call
 * buildItemList on its own Realm, and ItemListAction hands the list to the view. groupId comes
 * from refreshGroupId and is read by every query, so refreshGroupId should run before loading.
 */
package app.game.study;

import android.content.Context;

import app.bean.GameGroupInfo;
import app.model.NearbyUser;
import app.model.StudySummary;
import app.speech.StudySettings;
import app.speech.store.AnswerUpdater;
import app.view.DataView;

import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.game.base.BasePresenter;
import com.zenvalix.utils.network.TNetWorkUtil;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class GroupDetailPresenter extends BasePresenter {
    private Context context;
    DataView view;
    private GameGroupInfo statistics;

    private Realm realm;
    private CompositeSubscription subscriptions;
    int groupId;

    /**
     * Lazily opened Realm that SaveThenLoadAction uses for the import; the loaders open and close
     * their own instances on the io thread.
     */
    final Realm getRealm() {
        if (this.realm == null) {
            this.realm = RealmHelper.getRealm();
        }
        return this.realm;
    }

    public GroupDetailPresenter(Context context, DataView view) {
        this.context = context;
        this.view = view;
    }

    public int getGroupId() {
        return this.groupId;
    }

    public void refreshGroupId() {
        this.groupId = StudySettings.getStudyTypeId();
    }

    /**
     * firstLoad is cleared before the network check. As a result, a first call made offline
     * reports onNetworkError, and the next call reads local data without fetching.
     */
    private boolean firstLoad = true;

    public void loadItems() {
        if (!this.firstLoad) {
            String url = StudySettings.getStudyLanguage();
            loadLocal(url);
            return;
        }
        this.firstLoad = false;
        if (TNetWorkUtil.isNetworkAvailable()) {
            String url = StudySettings.getStudyLanguage();
            fetchRemote(url);
        } else if (this.view != null) {
            this.view.onNetworkError();
        }
    }

    private void fetchRemote(String url) {
        addSubscription(Observables.justImmediate(url)
                .subscribeOn(Schedulers.io())
                .map(new UrlFetcher(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaveThenLoadAction(this, url)));
    }

    public GameGroupInfo getStatistics() {
        return this.statistics;
    }

    public void loadLocal(String language) {
        addSubscription(Observables.justImmediate(language)
                .subscribeOn(Schedulers.io())
                .map(new RealmListLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ItemListAction(this)));
    }

    @Override
    protected void destroy() {
        if ((this.subscriptions != null) && (!this.subscriptions.isUnsubscribed())) {
            this.subscriptions.unsubscribe();
        }
    }

    /**
     * Returns null when findUsers gives null, and ItemListAction passes that null on to the view.
     * statistics is replaced on each call and summed over all users.
     */
    List<GameGroupInfo> buildItemList(Realm realm) {
        List<NearbyUser> users = AnswerUpdater
                .findUsers(realm, this.groupId);
        if (users == null) {
            return null;
        }

        List<GameGroupInfo> items = new ArrayList<GameGroupInfo>();
        this.statistics = new GameGroupInfo();
        for (int i = 0; i < users.size(); i++) {
            NearbyUser result = users.get(i);
            if (result == null) {
                continue;
            }
            GameGroupInfo info = new GameGroupInfo();
            info.id = result.getId();
            info.name = result.getName();
            info.payType = result.getPayTypeValue();
            info.userId = result.getUserIdValue();
            info.username = result.getUsernameAlias();
            info.avatarUrl = result.getAvatarUrl();
            info.distance = result.getDistance();
            // A user with a stored summary takes all five counts from it and adds them to
            // statistics; a user without one takes only its own total. For example, two users with
            // summary totals 10 and 6 plus a third with no summary and total 4 give
            // statistics.totalCount 20.
            StudySummary summary = AnswerUpdater.findSummary(realm, result
                    .getTitleValue());
            if (summary != null) {
                info.totalCount = summary.getTotalCount();
                info.studyCount = summary.getStudyCount();
                info.rightCount = summary.getRightCount();
                info.wrongCount = summary.getWrongCount();
                info.time = summary.getTime();

                statistics.totalCount += summary.getTotalCount();
                statistics.studyCount += summary.getStudyCount();
                statistics.rightCount += summary.getRightCount();
                statistics.wrongCount += summary.getWrongCount();
                statistics.time += summary.getTime();
            } else {
                info.totalCount = result.getTotalCountValue();
                statistics.totalCount += result.getTotalCountValue();
            }
            items.add(info);
        }

        return items;
    }

    @Override
    protected void release() {
        // Only the view is dropped, so callbacks still in flight skip the view afterwards.
        view = null;
    }

    /**
     * Lazily created container for every pipeline this presenter starts; destroy unsubscribes all
     * of them at once.
     */
    protected void addSubscription(Subscription subscription) {
        if (this.subscriptions == null)
            this.subscriptions = new CompositeSubscription();
        this.subscriptions.add(subscription);
    }
}
