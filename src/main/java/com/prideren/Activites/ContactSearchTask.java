/*
 * Builds the grouped contact list for SelectContactsActivity when subscribed: it filters the
 * activity's contactNodes by keyword, sorts the matches, and puts contacts in a row that share a
 * country under one ContactGroupBean header. Grouping depends on the sort placing equal countries
 * next to each other, because each contact is compared only with the one before it. The activity
 * assigns positions to the result, which is then emitted once; any exception goes to onError
 * instead.
 */
package com.prideren.Activites;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prideren.Beans.ContactGroupBean;
import com.prideren.Beans.ContactNodeBean;

import java.util.ArrayList;
import java.util.Collections;

import rx.Observable;
import rx.Subscriber;

class ContactSearchTask implements Observable.OnSubscribe<ArrayList<MultiItemEntity>> {

    final SelectContactsActivity activity;
    final String keyword;

    ContactSearchTask(SelectContactsActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void call(Subscriber<? super ArrayList<MultiItemEntity>> subscriber) {
        try {
            ArrayList<MultiItemEntity> groupedContacts = new ArrayList<>();
            ArrayList<ContactNodeBean> mContactNodes = new ArrayList<>();
            // An empty keyword keeps every contact; otherwise a contact matches if the keyword
            // appears in its lowercased name or, compared as given, in its phone or nickname.
            if ("".equals(this.keyword)) {
                mContactNodes.addAll(this.activity.contactNodes);
            } else {
                for (ContactNodeBean bean : this.activity.contactNodes) {
                    if (bean.getContactDBBean().getName().toLowerCase().contains(this.keyword) || bean.getContactDBBean().getPhone().contains(this.keyword) || bean.getContactDBBean().getNickname().contains(this.keyword)) {
                        mContactNodes.add(bean);
                    }
                }
            }
            // Uses ContactNodeBean's natural ordering, which the grouping loop below relies on to
            // bring each country's contacts together.
            Collections.sort(mContactNodes);

            int size = mContactNodes.size();

            for (int i = 0; i < size; i++) {
                ContactNodeBean node = mContactNodes.get(i);
                // A node with a null country never joins the previous group and starts its own.
                if (i != 0 && node.getContactDBBean().getCountry() != null && node.getContactDBBean().getCountry().equals(mContactNodes.get(i - 1).getContactDBBean().getCountry())) {
                    // same country as the previous contact: look up the existing group
                    ContactGroupBean key = new ContactGroupBean();
                    key.setCountryName(node.getContactDBBean().getCountry_code(), node.getContactDBBean().getCountry());
                    // indexOf finds the group through ContactGroupBean's equals, so this key must
                    // equal the group made for the previous contact; e.g. sorted contacts A and B
                    // in one country: A creates the group, and B finds it at its index and joins
                    // it.
                    int position = groupedContacts.indexOf(key);
                    ContactGroupBean group = (ContactGroupBean) groupedContacts.get(position);
                    group.addSubItem(node);
                } else {
                    ContactGroupBean group = new ContactGroupBean();
                    // A contact with no country still gets its own group, created without a
                    // country name.
                    if (node.getContactDBBean().getCountry() != null)
                        group.setCountryName(node.getContactDBBean().getCountry_code(), node.getContactDBBean().getCountry());
                    group.addSubItem(node);
                    groupedContacts.add(group);
                }
            }

            // Positions are set on the same list before it is emitted, so subscribers receive it
            // ready to show.
            this.activity.assignPositions(groupedContacts);

            // On success only onNext is called, delivering the single grouped list.
            subscriber.onNext(groupedContacts);
        } catch (Exception e) {
            e.printStackTrace();
            subscriber.onError(e);
        }
    }
}
