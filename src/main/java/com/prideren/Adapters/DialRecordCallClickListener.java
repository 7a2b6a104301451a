package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.CallRecordBean;

/**
 * Call button: passes the record's phone with false, the dial listener's counterpart.
 */
class DialRecordCallClickListener implements View.OnClickListener {
    final DialRecordAdapter adapter;
    final CallRecordBean bean;

    DialRecordCallClickListener(DialRecordAdapter adapter, CallRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onValueChanged(bean.realmGet$phone(), false);
        }
    }
}
