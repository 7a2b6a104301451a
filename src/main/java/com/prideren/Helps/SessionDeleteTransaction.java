/*
 * Realm.Transaction body used when a session is deleted; the session must be a managed object of
 * the Realm the transaction runs on.
 */
package com.prideren.Helps;

import com.prideren.Beans.SessionBean;
import com.prideren.Beans.SmsChatDBBean;

import io.realm.Realm;
import io.realm.RealmQuery;

// Deletes every SMS chat sent to or from the user, then the session itself.
final class SessionDeleteTransaction implements Realm.Transaction {
    final int userId;
    final SessionBean session;
    
    SessionDeleteTransaction(int i, SessionBean bean) {
        userId = i;
        session = bean;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery query = realm.where(SmsChatDBBean.class);
        query.equalTo("send_id", Integer.valueOf(userId));
        query.or();
        query.equalTo("receiver_id", Integer.valueOf(userId));
        // The chats go first, while the session, and with it the id tie, still exists.
        query.findAll().deleteAllFromRealm();
        session.deleteFromRealm();
    }
}
