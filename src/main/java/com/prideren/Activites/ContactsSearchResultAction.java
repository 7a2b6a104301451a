/*
 * Receives the grouped results of a contact search and hands them to the contacts fragment
 * together with the keyword that produced them.
 */
package com.prideren.Activites;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.logger.ILog;

import java.util.ArrayList;
import rx.functions.Action1;

class ContactsSearchResultAction implements Action1<ArrayList<MultiItemEntity>> {
    final String keyword;
    final ContactsActivity contactsActivity;

    ContactsSearchResultAction(ContactsActivity contactsActivity, String str) {
        this.contactsActivity = contactsActivity;
        this.keyword = str;
    }

    @Override
    public void call(ArrayList<MultiItemEntity> groupBeans) {
        if (groupBeans != null) {
            ILog.i("ContactsActivity searchFriendList result: " + groupBeans.size());
        }
        // The list is passed on as received. A null result stays null here, unlike
        // ContactsFriendListAction, which swaps in an empty list.
        this.contactsActivity.contactsFragment.setData(groupBeans, this.keyword);
    }
}
