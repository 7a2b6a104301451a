/*
 * Forwards a tap as onVoiceClick with the captured bean and true, as CallChatClickListener does.
 * It checks the adapter's listener first, so a tap with no listener set is ignored.
 */
package com.prideren.Adapters;

import android.view.View;

import com.prideren.Beans.CallChatBean;

class CallChatGuardedClickListener implements View.OnClickListener {
    final CallChatListAdapter adapter;
    final CallChatBean bean;

    CallChatGuardedClickListener(CallChatListAdapter adapter, CallChatBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        if(adapter.listener != null){
            adapter.listener.onVoiceClick(bean, true);
        }
    }
}
