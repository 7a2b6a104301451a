package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.CallRecordBean;

/**
 * Dial button: passes the record's phone with true.
 */
class DialRecordDialClickListener implements View.OnClickListener {
    final DialRecordAdapter adapter;
    final CallRecordBean bean;

    DialRecordDialClickListener(DialRecordAdapter adapter, CallRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onValueChanged(bean.realmGet$phone(), true);
        }
    }
}
