/*
 * Looks up every call-chat record whose calltime equals the given value and returns detached
 * copies, so the list stays usable after this method closes its Realm instance.
 */
package com.prideren.presenter;

import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Beans.CallChatBean;

import io.realm.Realm;

import java.util.List;

import rx.functions.Func1;

class CallChatRealmQuery implements Func1<Long, List<CallChatBean>> {
    final CallChatListPresenter presenter;

    CallChatRealmQuery(CallChatListPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public List<CallChatBean> call(Long calltime) {
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            io.realm.RealmQuery query = realm.where(CallChatBean.class);
            query.equalTo("calltime", calltime);
            io.realm.RealmResults data = query.findAll();
            if (data != null) {
                // Copying is required because managed results become invalid once the finally
                // block closes the Realm.
                return realm.copyFromRealm((Iterable) data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        // Null is returned after any exception, so callers must handle a null list.
        return null;
    }
}
