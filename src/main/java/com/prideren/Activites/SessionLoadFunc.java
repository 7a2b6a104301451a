/*
 * Loads every session through RealmDBUtil.searchSessions from a newly obtained Realm and ignores
 * the incoming string. When any step throws it prints the error and returns null, so callers must
 * handle a null list.
 */
package com.prideren.Activites;

import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Beans.SessionBean;
import com.prideren.Helps.RealmDBUtil;

import io.realm.Realm;

import java.util.List;

import rx.functions.Func1;

class SessionLoadFunc implements Func1<String, List<SessionBean>> {

    final SessionActivity activity;

    SessionLoadFunc(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<SessionBean> call(String s) {
        try {
            Realm realm = RealmHelper.getRealm();
            List<SessionBean> sessionBeans = RealmDBUtil.searchSessions(realm);
            // The Realm is closed before the list is returned, so the caller receives the result
            // only after the close.
            realm.close();
            return sessionBeans;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
