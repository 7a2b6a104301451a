package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.ContactDBBean;

/**
 * Reports the contact with selection kind 1; ignored when no listener is set.
 */
class DirectoryContactType1ClickListener implements View.OnClickListener {
    final DirectoryAdapter_1 adapter;
    final ContactDBBean bean;

    DirectoryContactType1ClickListener(DirectoryAdapter_1 adapter, ContactDBBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onContactItemClick(bean, 1);
        }
    }
}
