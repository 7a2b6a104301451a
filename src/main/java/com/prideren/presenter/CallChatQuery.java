package com.prideren.presenter;

import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.logger.ILog;
import com.prideren.Beans.CallChatBean;

import io.realm.Realm;
import io.realm.ma;
import io.realm.na;

import java.util.List;

/**
 * Copies the channel's chats out of Realm before closing it, so the list stays usable after close.
 */
class CallChatQuery implements rx.a.p<String, List<CallChatBean>> {

    final CallChatListPresenter presenter;

    CallChatQuery(CallChatListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<CallChatBean> a(String s) {
        Realm realm=null;
        try {
            realm = RealmHelper.getRealm();
            ma query = realm.b(CallChatBean.class);
            query.b("channelid", s);
            na callChatBeans = query
                    .c();
            if (null != callChatBeans) {
                // The detached copy is returned; the Realm instance is closed in finally either
                // way.
                return realm.a((Iterable) callChatBeans);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ILog.i("CallChatListPresenter requestChat Exception e : " + e.getMessage());
        }finally {
            if(null!=realm){
                realm.close();
            }
        }


        // Null means a failed query or no result.
        return null;
    }
}
