/*
 * Builds the entry statistics for a group id on an io thread, using the StudyPresenter's uid and a
 * Realm opened for this call alone and closed in finally. Any exception yields null, which
 * StudyDataSubscriber shows as the empty state.
 */
package app.game.study;

import app.bean.GameEnterStatistic;

import com.ixberia.browser.core.db.RealmHelper;

import io.realm.Realm;

import rx.functions.Func1;

class StudyDataLoader implements Func1<Integer, GameEnterStatistic> {
    final StudyPresenter presenter;

    StudyDataLoader(StudyPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public GameEnterStatistic call(Integer groupId) {
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            return this.presenter.buildStudyInfo(realm, groupId.intValue(), this.presenter.uid);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if ((realm != null) && (!realm.isClosed())) {
                realm.close();
            }
        }
    }
}
