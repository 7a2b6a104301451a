/*
 * Handles clicks in SelectContactsActivity's expandable contact list according to the activity's
 * selectType. Type 1 opens SMSActivity with the contactDBBean from the launching intent plus the
 * clicked node's user id and phone. Type 2 returns the node's country name, country code and phone
 * as an OK result. Both finish the activity; any other type leaves it open.
 */
package com.prideren.Activites;

import android.content.Intent;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.prideren.Adapters.ExpandableAdapter;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.ContactNodeBean;

import java.util.List;

class SelectContactsListener implements ExpandableAdapter.ExpandListener {
    final SelectContactsActivity activity;

    SelectContactsListener(SelectContactsActivity activity) {
        this.activity = activity;
    }

    /**
     * Expanding a group needs no action here.
     */
    @Override
    public void onGroupExpand(int groupPosition, List<MultiItemEntity> children) {

    }

    @Override
    public void onNodeClick(int groupPosition, ContactNodeBean node) {

        // select for sending an SMS
        if (activity.selectType == 1) {

            ContactDBBean contactDBBean = (ContactDBBean) activity.getIntent().getExtras().getSerializable("contactDBBean");
            SMSActivity.start(activity, contactDBBean, node.getContactDBBean().getUser_id(), node.getContactDBBean().getPhone());
            activity.finish();
        }

        // select a contact and return its country and phone
        if (activity.selectType == 2) {
            Intent intent = new Intent();
            intent.putExtra("countryName", node.getContactDBBean().getCountry());
            intent.putExtra("countryCode", node.getContactDBBean().getCountry_code());
            intent.putExtra("phone", node.getContactDBBean().getPhone());
            activity.setResult(activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
