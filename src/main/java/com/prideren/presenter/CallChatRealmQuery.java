package com.prideren.presenter;

import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Beans.CallChatBean;

import io.realm.Realm;

import java.util.List;

import rx.a.p;

class CallChatRealmQuery implements p<Long, List<CallChatBean>> {
    final CallChatListPresenter presenter;

    CallChatRealmQuery(CallChatListPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public List<CallChatBean> a(Long calltime) {
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            // Finds every CallChatBean whose calltime equals the argument.
            io.realm.ma query = realm.b(CallChatBean.class);
            query.a("calltime", calltime);
            io.realm.na data = query.c();
            if (data != null) {
                // Copies the results out of Realm, because the live objects become invalid once
                // the realm is closed in finally.
                return realm.a((Iterable) data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return null;
    }
}
