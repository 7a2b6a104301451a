package com.prideren.Activites;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.logger.ILog;

import java.util.ArrayList;

/**
 * Shows the loaded friend groups with an empty search key; a null list is handed on unchanged.
 */
class ContactsFriendListAction implements rx.a.b_2<ArrayList<MultiItemEntity>> {
    final ContactsActivity contactsActivity;

    ContactsFriendListAction(ContactsActivity contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    @Override
    public void a(ArrayList<MultiItemEntity> groupBeans) {
        if (groupBeans != null) {
            ILog.i("ContactsActivity setFriendList result: " + groupBeans.size());
        }
        this.contactsActivity.contactsFragment.setData(groupBeans, "");
    }
}
