/*
 * Picks a random word id from the GroupProgress rows matching the StudyPresenter2's group and
 * creator uid, preferring rows whose is_study flag equals the input. It opens its own Realm for
 * the call and closes it in finally.
 */
package app.game.study;

import app.model.GroupProgress;

import com.ixberia.browser.core.db.RealmHelper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import rx.functions.Func1;

class RandomPickLoader implements Func1<Boolean, Integer> {
    final StudyPresenter2 presenter;

    RandomPickLoader(StudyPresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public Integer call(Boolean studied) {
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            RealmResults<GroupProgress> results;
            if (studied) {
                RealmQuery<GroupProgress> query = realm.where(GroupProgress.class);
                query.equalTo("group_id", Integer.valueOf(this.presenter.groupId));
                query.equalTo("uid", Integer.valueOf(this.presenter.createUid));
                query.equalTo("is_study", Boolean.valueOf(true));
                results = query.findAll();
            } else {
                RealmQuery<GroupProgress> query = realm.where(GroupProgress.class);
                query.equalTo("group_id", Integer.valueOf(this.presenter.groupId));
                query.equalTo("uid", Integer.valueOf(this.presenter.createUid));
                query.equalTo("is_study", Boolean.valueOf(false));
                results = query.findAll();
            }

            // 没有匹配学习状态的记录时退回到整组
            if ((results == null) || (results.size() <= 0)) {
                // When no row has the requested flag, every row of the group and uid becomes a
                // candidate.
                RealmQuery<GroupProgress> query = realm.where(GroupProgress.class);
                query.equalTo("group_id", Integer.valueOf(this.presenter.groupId));
                query.equalTo("uid", Integer.valueOf(this.presenter.createUid));
                results = query.findAll();
            }

            if ((results != null) && (results.size() > 0)) {
                // Math.random is below 1, so the index runs from 0 to size minus 1; with 5 rows
                // and a draw of 0.93, the index is 4.
                int index = (int) (Math.random() * results.size());
                int wordId = results.get(index).getGroupWordsAlias();
                return Integer.valueOf(wordId);
            }
            // 0 means no row exists for the group and uid; an exception also yields 0.
            return Integer.valueOf(0);
        } catch (Exception e) {
            e.printStackTrace();
            if ((realm == null) || (realm.isClosed())) {
                return Integer.valueOf(0);
            }
        } finally {
            if ((realm != null) && (!realm.isClosed())) {
                realm.close();
            }
        }
        return Integer.valueOf(0);
    }
}
