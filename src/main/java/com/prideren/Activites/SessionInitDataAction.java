/*
 * Applies a loaded session list to SessionActivity: a non-null list replaces displayedSessions and
 * refreshes the adapter with an empty highlight keyword, while a null list leaves both unchanged.
 */
package com.prideren.Activites;

import com.ixberia.logger.ILog;
import com.prideren.Beans.SessionBean;

import java.util.List;

import rx.functions.Action1;

class SessionInitDataAction implements Action1<List<SessionBean>> {

    final SessionActivity activity;

    SessionInitDataAction(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List<SessionBean> sessionBeans) {
        if (sessionBeans != null) {
            ILog.i("SessionActivity initData sessionBeans.size: " + sessionBeans.size());
            this.activity.displayedSessions.clear();
            this.activity.displayedSessions.addAll(sessionBeans);
            this.activity.adapter.updateSessions(sessionBeans, "");
        }

        try {
            // Writing the trimmed search text back fires any text watchers on the field, so the
            // current query is applied again; if reading it throws, the field is cleared instead.
            String keyword = this.activity.searchEdit.getText().toString().trim();
            this.activity.searchEdit.setText(keyword);
        } catch (Exception e) {
            e.printStackTrace();
            this.activity.searchEdit.setText("");
        }
    }
}
