/*
 * Opens SMSActivity for a clicked session, but only when BrowserUtils.ensureLoggedIn passes. It
 * sends the session's user id, phone and channel id as the extras "id", "phone" and "channel_id",
 * and requests the clearAllUnread action for that user before starting the screen.
 */
package com.prideren.Activites;

import android.content.Intent;
import android.os.Bundle;

import com.ixberia.browser.core.BrowserUtils;
import com.prideren.Adapters.SessionAdapter;
import com.prideren.Beans.SessionBean;

class SessionItemClickListener implements SessionAdapter.OnSessionClickListener {

    final SessionActivity activity;

    SessionItemClickListener(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionClicked(int position, SessionBean sessionBean) {
        if (!BrowserUtils.ensureLoggedIn(activity)) return;

        Bundle bundle = new Bundle();
        bundle.putInt("id", sessionBean.getUser_id());
        bundle.putString("phone", sessionBean.getPhone());
        bundle.putString("channel_id", sessionBean.getChannelId());
        SessionActivity.handleSessionAction(sessionBean.getUser_id(), "clearAllUnread");
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.setClass(activity, SMSActivity.class);
        activity.startActivity(intent);
    }
}
