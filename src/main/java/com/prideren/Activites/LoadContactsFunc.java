/*
 * Loads friend contacts from Realm, sorts them, and groups consecutive contacts by country into
 * ContactGroupBean headers, with each contact added as a sub-item. The raw node list is saved to
 * ContactsActivity.contactNodes, which SearchContactsFunc later filters. The grouped list goes to
 * updateContactGroups before being returned. Any exception yields null.
 */
package com.prideren.Activites;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prideren.Beans.ContactGroupBean;
import com.prideren.Beans.ContactNodeBean;
import com.prideren.Helps.RealmDBUtil;

import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import rx.functions.Func1;

class LoadContactsFunc implements Func1<Boolean, ArrayList<MultiItemEntity>> {
    final ContactsActivity contactsActivity;

    LoadContactsFunc(ContactsActivity contactsActivity) {
        this.contactsActivity = contactsActivity;
    }

    @Override
    public ArrayList<MultiItemEntity> call(Boolean aBoolean) {
        ArrayList list = new ArrayList();
        try {
            RealmDBUtil dbUtil = new RealmDBUtil();
            ArrayList<ContactNodeBean> contactNodeBeans = dbUtil.getFriendNodes();
            dbUtil.closeRealm();
            // This is the same list object that is sorted in place below, so contactNodes ends up
            // sorted as well.
            this.contactsActivity.contactNodes = contactNodeBeans;
            if (contactNodeBeans != null && contactNodeBeans.size() > 0) {
                Collections.sort(contactNodeBeans);
                for (int i = 0; i < contactNodeBeans.size(); i++) {
                    ContactNodeBean nodeBean = contactNodeBeans.get(i);
                    // A new group starts at the first contact, or when the country differs from
                    // the previous contact's, ignoring case. For example, countries X, x, Y give
                    // two groups, holding two contacts and one.
                    if (i == 0 || !nodeBean.getContactDBBean().getCountry().equalsIgnoreCase(contactNodeBeans.get(i - 1).getContactDBBean().getCountry())) {
                        ContactGroupBean contactGroupBean = new ContactGroupBean();
                        String countryName = nodeBean.getContactDBBean().getCountry();
                        String countryCode = nodeBean.getContactDBBean().getCountry_code();
                        if (TextUtils.isEmpty(countryName)) {
                            // An empty country name is shown as "#", still keyed by the country
                            // code.
                            contactGroupBean.setCountryName(countryCode, "#");
                        } else {
                            contactGroupBean.setCountryName(countryCode, countryName);
                        }
                        // same index letter as the previous group
                        if (i != 0 && DisplayUtils.getIndexLetter(contactNodeBeans.get(i - 1).getContactDBBean().getCountry()).equals(contactGroupBean.getFirstLetter())) {
                            // A header whose index letter repeats the previous contact's country
                            // letter stores "-1" in place of the letter.
                            contactGroupBean.setFirstLetter("-1");
                        }
                        contactGroupBean.addSubItem(nodeBean);
                        list.add(contactGroupBean);
                    } else {
                        // Finds the existing group by building a probe bean with the same code and
                        // name and calling indexOf, which relies on ContactGroupBean.equals. If
                        // there is no match, indexOf returns -1, get throws, and the whole load
                        // returns null.
                        ContactGroupBean temp = new ContactGroupBean();
                        temp.setCountryName(nodeBean.getContactDBBean().getCountry_code(), nodeBean.getContactDBBean().getCountry());
                        ContactGroupBean group = (ContactGroupBean) list.get(list.indexOf(temp));
                        group.addSubItem(nodeBean);
                    }
                }
            }
            // The grouped list reaches the activity both here and through the returned value.
            this.contactsActivity.updateContactGroups(list);
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
