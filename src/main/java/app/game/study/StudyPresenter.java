/*
 * Drives the entry screen of a study group. start copies the group id, creator uid and level from
 * StudySettings; loadStudyData builds a GameEnterStatistic off the main thread through
 * StudyDataLoader and StudyDataSubscriber; and the launch methods open GameStudyActivity.
 * launchStudy starts a study only after loadStudyData has stored a studyInfo with at least one
 * study id, so start and a completed load come first. Records are matched by a key that
 * StudySettings.buildKey forms from group id and uid.
 */
package app.game.study;

import android.content.Context;

import app.bean.GameEnterStatistic;
import app.model.GroupProgress;
import app.model.NearbyUser;
import app.model.StudySession;
import app.model.StudySummary;
import app.speech.StudySettings;
import app.view.GameEnterView;

import com.ixberia.browser.core.Observables;
import com.ixberia.browser.core.db.RealmHelper;
import com.game.base.BasePresenter;
import com.game.ui.GameStudyActivity;
import com.zenvalix.utils.network.TNetWorkUtil;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class StudyPresenter extends BasePresenter {
    private Context context;
    /**
     * Main-thread Realm used by openStudy and checkStudied; release closes it, and getRealm
     * reopens it on demand.
     */
    private Realm realm;
    private CompositeSubscription subscriptions;

    private int groupId;
    private int level;
    /**
     * Group creator uid, which StudyDataLoader reads for the statistics query.
     */
    int uid;

    GameEnterView view;
    /**
     * Set only by StudyDataSubscriber after a successful load, and read by launchStudy.
     */
    GameEnterStatistic studyInfo;

    private Realm getRealm() {
        if (this.realm == null) {
            this.realm = RealmHelper.getRealm();
        }
        return this.realm;
    }

    public StudyPresenter(Context context, GameEnterView view) {
        this.context = context;
        this.view = view;
    }

    public void start() {
        this.groupId = StudySettings.getStudyGroupId();
        this.uid = StudySettings.getStudyGroupCreateId();
        this.level = StudySettings.getStudyTypeId();
    }

    public void loadStudyData() {
        // A group id of 0, which is its value before start runs, shows the empty state without
        // loading.
        if (this.groupId == 0) {
            if (this.view != null) {
                this.view.showEmpty();
            }
        } else if (!TNetWorkUtil.isNetworkAvailable()) {
            if (this.view != null) {
                this.view.onNetworkError();
            }
        } else {
            addSubscription(Observables.justImmediate(Integer.valueOf(this.groupId))
                    .subscribeOn(Schedulers.io())
                    .map(new StudyDataLoader(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new StudyDataSubscriber(this)));
        }
    }

    public void openStudy() {
        // Looks up the session for this group and uid; if one exists, word study opens at its
        // stored group words id, and with no session nothing happens.
        RealmQuery<StudySession> query = getRealm().where(StudySession.class);
        query.equalTo("primary", StudySettings.buildKey(this.groupId, this.uid));
        StudySession session = query.findFirst();
        if (session != null) {
            GameStudyActivity.startWordStudy(context, this.groupId, this.level, this.uid, session.getGroupWordsId());
        }
    }

    public void checkStudied() {
        RealmQuery<GroupProgress> query = getRealm().where(GroupProgress.class);
        query.equalTo("group_id", Integer.valueOf(this.groupId));
        query.equalTo("uid", Integer.valueOf(this.uid));
        query.equalTo("is_study", Boolean.valueOf(true));
        RealmResults<GroupProgress> results = query.findAll();
        // If any progress row is marked studied, the study launches with false; otherwise it
        // launches with true. For example, a group whose rows all have is_study false launches
        // with true.
        if ((results != null) && (results.size() > 0)) {
            launchStudy(false);
            return;
        }
        launchStudy(true);
    }

    @Override
    protected void destroy() {
        if ((this.subscriptions != null) && (!this.subscriptions.isUnsubscribed())) {
            this.subscriptions.unsubscribe();
        }
    }

    /**
     * Returns null when no NearbyUser matches the key, which the view shows as the empty state.
     */
    final GameEnterStatistic buildStudyInfo(Realm realm, int groupId, int uid) {
        String primary = StudySettings.buildKey(groupId, uid);

        RealmQuery<NearbyUser> userQuery = realm.where(NearbyUser.class);
        userQuery.equalTo("primary", primary);
        NearbyUser user = userQuery.findFirst();
        if (user == null) {
            return null;
        }

        GameEnterStatistic info = new GameEnterStatistic();
        info.groupId = groupId;
        info.name = user.getName();

        boolean isExist = false;
        RealmQuery<StudySummary> summaryQuery = realm.where(StudySummary.class);
        summaryQuery.equalTo("primary", primary);
        StudySummary summary = summaryQuery.findFirst();
        // The summary supplies the totals and sets isExist, so progress counts are not added on
        // top.
        if (summary != null) {
            info.totalCount = summary.getTotalCount();
            info.studyCount = summary.getStudyCount();
            info.rightCount = summary.getRightCount();
            info.wrongCount = summary.getWrongCount();
            info.time = summary.getTime();
            isExist = true;
        }
        RealmQuery<StudySession> sessionQuery = realm.where(StudySession.class);
        sessionQuery.equalTo("primary", primary);
        StudySession session = sessionQuery.findFirst();
        // Session figures go to separate session fields and stay at their defaults when no session
        // exists.
        if (session != null) {
            info.sessionTotalCount = session.getTotalCount();
            info.sessionStudyCount = session.getStudyCount();
            info.sessionRightCount = session.getRightCount();
            info.sessionWrongCount = session.getWrongCount();
            info.sessionTime = session.getTime();
        }
        RealmQuery<GroupProgress> progressQuery = realm.where(GroupProgress.class);
        progressQuery.equalTo("group_id", Integer.valueOf(groupId));
        progressQuery.equalTo("uid", Integer.valueOf(uid));

        RealmResults<GroupProgress> progresses = progressQuery.findAll();
        // studyIds stays null when there are no progress rows, which stops launchStudy from
        // starting. Without a summary, the total is the sum of the progress counts: rows with
        // counts 3 and 4 give totalCount 7.
        if ((progresses != null) && (progresses.size() > 0)) {
            info.studyIds = new ArrayList<>();
            for (int i = 0; i < progresses.size(); i++) {
                GroupProgress progress = progresses.get(i);
                if (progress == null) {
                    continue;
                }
                info.studyIds.add(Integer.valueOf(progress.getGroupWordsAlias()));
                // 没有汇总数据时由各条进度累计总数
                if (!isExist) {
                    info.totalCount += progress.getCountAlias();
                }
            }
        }
        return info;
    }

    public void launchStudy(boolean study) {
        // Requires a loaded studyInfo with a non-empty studyIds list; otherwise the call does
        // nothing.
        if ((this.studyInfo != null) && (this.studyInfo.studyIds != null) && (this.studyInfo.studyIds.size() > 0)) {
            GameStudyActivity.startStudy(context, this.groupId, this.level, this.uid, study);
        }
    }

    @Override
    protected void release() {
        this.view = null;
        // Closing the Realm and clearing the field lets getRealm open a new one if the presenter
        // is used again.
        if ((this.realm != null) && (!this.realm.isClosed()))
            this.realm.close();
        this.realm = null;
    }

    protected void addSubscription(Subscription subscription) {
        if (this.subscriptions == null)
            this.subscriptions = new CompositeSubscription();
        this.subscriptions.add(subscription);
    }
}
