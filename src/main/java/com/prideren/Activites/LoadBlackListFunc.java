/*
 * Loads the blacklisted contacts from the Realm database as a flat list, for the contacts screen's
 * blacklist tab. The list is sorted by ContactNodeBean's natural order. The Boolean input is
 * ignored; this is a mapping step in an Rx chain.
 */
package com.prideren.Activites;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prideren.Beans.ContactNodeBean;
import com.prideren.Helps.RealmDBUtil;

import java.util.ArrayList;
import java.util.Collections;
import rx.functions.Func1;

class LoadBlackListFunc implements Func1<Boolean, ArrayList<MultiItemEntity>> {
    final ContactsActivity contactsActivity;

    LoadBlackListFunc(ContactsActivity contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    @Override
    public ArrayList<MultiItemEntity> call(Boolean aBoolean) {
        ArrayList list = new ArrayList();
        try {
            RealmDBUtil dbUtil = new RealmDBUtil();
            ArrayList<ContactNodeBean> contactNodeBeans = dbUtil.getBlacklistNodes();
            dbUtil.closeRealm();
            // searchResults gets the same list object that is sorted in place next, so it ends up
            // sorted too.
            this.contactsActivity.searchResults = contactNodeBeans;
            if (contactNodeBeans != null && contactNodeBeans.size() > 0) {
                Collections.sort(contactNodeBeans);
            }
            // If the node list is null, addAll throws. The catch then returns null, which
            // ContactsBlackListAction shows as an empty list.
            list.addAll(contactNodeBeans);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
