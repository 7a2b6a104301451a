/*
 * Handles ExpandableAdapter's expand and node-click callbacks for a ContactsFragment, reading and
 * writing its package-private adapter, contacts and recyclerView fields. On expand it makes the
 * fragment's list the adapter's current data, renumbers the groups and scrolls to the expanded
 * row. On a node click it requires a logged-in user, then opens that contact's details.
 */
package com.prideren.Fragments;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.logger.ILog;
import com.prideren.Activites.ContactsDetailsActivity;
import com.prideren.Adapters.ExpandableAdapter;
import com.prideren.Beans.ContactGroupBean;
import com.prideren.Beans.ContactNodeBean;

import java.util.ArrayList;
import java.util.List;

class ContactsAdapterListener implements ExpandableAdapter.ExpandListener {
    final ContactsFragment fragment;

    ContactsAdapterListener(ContactsFragment contactsFragment) {
        this.fragment = contactsFragment;
    }

    @Override
    public void onGroupExpand(int pos, List<MultiItemEntity> groupList) {
        // The adapter's data list is cast to ArrayList and becomes the fragment's list, so the
        // fragment sees the list as it stands after expanding.
        fragment.contacts = (ArrayList<MultiItemEntity>) fragment.adapter.getData();
        ILog.i("ContactsFragment adapter onItemClick: groupList = " + fragment.contacts.size());
        int groupPos = 0;
        for (MultiItemEntity item : fragment.contacts) {
            if (item instanceof ContactGroupBean) {
                ContactGroupBean groupBean = (ContactGroupBean) item;
                groupBean.setPos(groupPos);
            }
            // Counts every item, not only groups, so each group's pos is its index in the flat
            // list: group, node, node, group gives positions 0 and 3.
            groupPos++;
        }

        fragment.recyclerView.scrollToPosition(pos);
    }

    @Override
    public void onNodeClick(int pos, ContactNodeBean nodeBean) {
        // When ensureLoggedIn returns false the click does nothing more.
        if (!BrowserUtils.ensureLoggedIn((Context) fragment.getActivity())) return;

        if (nodeBean != null && nodeBean.getContactDBBean() != null) {
            ContactsDetailsActivity.start(fragment.getActivity(), nodeBean.getContactDBBean().getUser_id());
        }
    }
}
