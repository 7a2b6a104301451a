/*
 * Hands the tapped call record bean to the adapter's listener through onRecordClick, and does
 * nothing if the adapter has no listener set.
 */
package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.CallRecordBean;

class CallRecordClickListener implements View.OnClickListener {
    final CallRecordAdapter adapter;
    final CallRecordBean bean;

    CallRecordClickListener(CallRecordAdapter adapter, CallRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onRecordClick(bean);
        }
    }
}
