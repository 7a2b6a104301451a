/*
 * Realm transaction that deletes the first stored chat message whose channel matches the given
 * bean's channel, and changes nothing when no row matches.
 */
package com.prideren.presenter;

import com.prideren.Beans.SmsChatDBBean;

import io.realm.Realm;
import io.realm.RealmQuery;

class DeleteChatTransaction implements Realm.Transaction {

    final SMSPresenter presenter;
    final SmsChatDBBean chatBean;

    DeleteChatTransaction(SMSPresenter presenter, SmsChatDBBean chatBean) {
        this.presenter = presenter;
        this.chatBean = chatBean;
    }

    @Override
    public void execute(Realm realm) {
        RealmQuery rq = realm.where(SmsChatDBBean.class);
        rq.equalTo("channel", chatBean.getChannel());
        // Only the first match is removed, so any other rows sharing the channel remain.
        SmsChatDBBean existing = (SmsChatDBBean) rq.findFirst();
        if (existing != null) {
            existing.deleteFromRealm();
        }
    }
}
