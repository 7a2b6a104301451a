/*
 * Filters the contacts in ContactsActivity.contactNodes by a search key and groups the matches by
 * country, much as the full load does. An empty key keeps every contact. Otherwise a contact
 * matches when its lower-cased name, its phone or its nickname contains the key. Matches are
 * sorted, grouped into ContactGroupBean headers, passed to updateContactGroups and returned. Any
 * exception yields null.
 */
package com.prideren.Activites;

import android.text.TextUtils;

import app.util.DisplayUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.logger.ILog;
import com.prideren.Beans.ContactGroupBean;
import com.prideren.Beans.ContactNodeBean;

import java.util.ArrayList;
import java.util.Collections;
import rx.functions.Func1;

class SearchContactsFunc implements Func1<String, ArrayList<MultiItemEntity>> {
    final ContactsActivity contactsActivity;

    SearchContactsFunc(ContactsActivity contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    @Override
    public ArrayList<MultiItemEntity> call(String keyStr) {
        ArrayList contacts;
        ArrayList list = new ArrayList();
        try {
            contacts = new ArrayList();
            if (TextUtils.isEmpty(keyStr)) {
                // With an empty key, a null contactNodes makes addAll throw, and the catch returns
                // null.
                contacts.addAll(this.contactsActivity.contactNodes);
            } else {
                if (this.contactsActivity.contactNodes != null) {
                    for (ContactNodeBean child : this.contactsActivity.contactNodes) {
                        // Only the name is lower-cased; the key is not, and phone and nickname are
                        // compared as they are. For example, key "an" matches the name "Ann".
                        if (child.getContactDBBean().getName().toLowerCase().contains(keyStr) || child.getContactDBBean().getPhone().contains(keyStr) || child.getContactDBBean().getNickname().contains(keyStr)) {
                            contacts.add(child);
                        }
                    }
                }
            }
            // Sorting the copy leaves the order of contactNodes unchanged.
            Collections.sort(contacts);
            ILog.i("ContactsActivity searchFriendList: " + contacts.size());
            for (int i = 0; i < contacts.size(); i++) {
                ContactNodeBean nodeBean = (ContactNodeBean) contacts.get(i);
                // Unlike the load, countries are compared case-sensitively here, and a null
                // country always starts a new group. For example, countries X, x give two groups.
                if (i == 0 || nodeBean.getContactDBBean().getCountry() == null || !nodeBean.getContactDBBean().getCountry().equals(((ContactNodeBean) contacts.get(i - 1)).getContactDBBean().getCountry())) {
                    ContactGroupBean contactGroupBean = new ContactGroupBean();
                    String countryName = nodeBean.getContactDBBean().getCountry();
                    String countryCode = nodeBean.getContactDBBean().getCountry_code();
                    if (TextUtils.isEmpty(countryName)) {
                        // An empty country name is shown as "#", keyed by the country code.
                        contactGroupBean.setCountryName(countryCode, "#");
                    } else {
                        contactGroupBean.setCountryName(countryCode, countryName);
                    }
                    // same index letter as the previous group
                    if (i != 0 && DisplayUtils.getIndexLetter(((ContactNodeBean) contacts.get(i - 1)).getContactDBBean().getCountry()).equals(contactGroupBean.getFirstLetter())) {
                        // In that case the header stores "-1" in place of its letter.
                        contactGroupBean.setFirstLetter("-1");
                    }
                    contactGroupBean.addSubItem(nodeBean);
                    list.add(contactGroupBean);
                } else {
                    ContactGroupBean temp = new ContactGroupBean();
                    temp.setCountryName(nodeBean.getContactDBBean().getCountry_code(), nodeBean.getContactDBBean().getCountry());
                    // Finds the matching group through indexOf with a probe bean, so it depends on
                    // ContactGroupBean.equals. If nothing matches, get(-1) throws and the search
                    // returns null.
                    ContactGroupBean group = (ContactGroupBean) list.get(list.indexOf(temp));
                    group.addSubItem(nodeBean);
                }
            }
            // The activity receives the grouped list here, and the returned value carries it to
            // ContactsSearchResultAction.
            this.contactsActivity.updateContactGroups(list);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
