/*
 * Loads the whole conversation with the current contact from Realm when given true. It clears the
 * incoming-message notification, refills the presenter's chat list with detached copies sorted by
 * server date, resets paging to the first page and returns the first page of history. False or any
 * exception returns null.
 */
package com.prideren.presenter;

import com.ixberia.libcore.notification.NotificationHelper;
import com.prideren.Beans.SmsChatDBBean;
import com.prideren.Helps.RealmDBUtil;
import com.prideren.service.YTService;

import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

class LoadChatsFunction implements rx.functions.Func1<Boolean,
        ArrayList<SmsChatDBBean>> {

    final SMSPresenter presenter;

    LoadChatsFunction(SMSPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ArrayList<SmsChatDBBean> call(Boolean ready) {
        try {
            if (ready) {
                RealmDBUtil dbUtil = new RealmDBUtil();
                NotificationHelper.cancel(YTService.incomingNotificationId);
                RealmQuery realmQuery = dbUtil.getRealm().
                        where(SmsChatDBBean.class);
                // Matches rows in which the contact is either the sender or the receiver.
                realmQuery.equalTo("send_id",
                        presenter.contactId).
                        or().
                        equalTo("receiver_id",
                                presenter.contactId);
                RealmResults resultList = realmQuery.
                        sort("serverDate", Sort.ASCENDING).findAll();
                presenter.chatList.clear();
                // copyFromRealm detaches the rows, so chatList stays usable after the realm is
                // closed.
                List list = dbUtil.getRealm().copyFromRealm((Iterable) resultList);
                presenter.chatList.addAll(list);
                presenter.page = 1;
                ArrayList<SmsChatDBBean> ret = presenter.getHistoryData();
                dbUtil.closeRealm();
                return ret;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
