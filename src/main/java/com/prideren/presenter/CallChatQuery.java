/*
 * Loads every CallChatBean whose channelid equals the input, using a Realm instance of its own on
 * the calling thread. copyFromRealm detaches the rows, so they stay usable on other threads after
 * the finally block closes that instance. A null result or any exception yields null, and an
 * exception is also logged.
 */
package com.prideren.presenter;

import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.prideren.Beans.CallChatBean;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.List;
import rx.functions.Func1;

class CallChatQuery implements Func1<String, List<CallChatBean>> {

    final CallChatListPresenter presenter;

    CallChatQuery(CallChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<CallChatBean> call(String s) {
        Realm realm=null;
        try {
            realm = RealmHelper.getRealm();
            RealmQuery query = realm.where(CallChatBean.class);
            query.equalTo("channelid", s);
            RealmResults callChatBeans = query
                    .findAll();
            if (null != callChatBeans) {
                return realm.copyFromRealm((Iterable) callChatBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ILog.i("CallChatListPresenter requestChat Exception e : " + e.getMessage());
        }finally {
            if(null!=realm){
                realm.close();
            }
        }


        return null;
    }
}
