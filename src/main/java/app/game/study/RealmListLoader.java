/*
 * Builds the GroupDetailPresenter's item list on a Realm opened for this call alone and closed in
 * finally, after buildItemList has copied the fields into GameGroupInfo objects. An exception
 * yields null.
 */
package app.game.study;

import app.bean.GameGroupInfo;

import com.ixberia.browser.core.db.RealmHelper;

import io.realm.Realm;

import java.util.List;

import rx.functions.Func1;

class RealmListLoader implements Func1<String, List<GameGroupInfo>> {
    final GroupDetailPresenter presenter;

    RealmListLoader(GroupDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<GameGroupInfo> call(String language) {
        Realm realm = RealmHelper.getRealm();
        try {
            return this.presenter.buildItemList(realm);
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
