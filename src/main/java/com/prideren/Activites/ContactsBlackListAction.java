package com.prideren.Activites;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.logger.ILog;

import java.util.ArrayList;
import rx.functions.Action1;

/**
 * Passes the loaded blacklist to its fragment; a null list (a failed load) is shown as an empty one.
 */
class ContactsBlackListAction implements Action1<ArrayList<MultiItemEntity>> {
    final ContactsActivity contactsActivity;

    ContactsBlackListAction(ContactsActivity contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    @Override
    public void call(ArrayList<MultiItemEntity> groupBeans) {
        if (groupBeans != null) {
            ILog.i("ContactsActivity setBlackList result: " + groupBeans.size());
        }
        this.contactsActivity.blackListFragment.setData(groupBeans != null ? groupBeans : new ArrayList<MultiItemEntity>());
    }
}
