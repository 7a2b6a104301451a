/*
 * Forwards a tap to the adapter's listener as onVoiceClick, passing the bean captured at
 * construction and the flag true. The listener is read at tap time.
 */
package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.CallChatBean;

class CallChatClickListener implements View.OnClickListener {
    final CallChatListAdapter adapter;
    final CallChatBean bean;

    CallChatClickListener(CallChatListAdapter adapter, CallChatBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onVoiceClick(bean, true);
    }
}
