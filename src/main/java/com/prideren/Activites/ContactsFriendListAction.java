package com.prideren.Activites;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.logger.ILog;

import java.util.ArrayList;
import rx.functions.Action1;

/**
 * Shows the loaded friend groups with an empty search key; a null list (a failed load) is shown as an empty one.
 */
class ContactsFriendListAction implements Action1<ArrayList<MultiItemEntity>> {
    final ContactsActivity contactsActivity;

    ContactsFriendListAction(ContactsActivity contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    @Override
    public void call(ArrayList<MultiItemEntity> groupBeans) {
        if (groupBeans != null) {
            ILog.i("ContactsActivity setFriendList result: " + groupBeans.size());
        }
        this.contactsActivity.contactsFragment.setData(groupBeans != null ? groupBeans : new ArrayList<MultiItemEntity>(), "");
    }
}
