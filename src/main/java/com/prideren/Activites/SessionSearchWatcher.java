/*
 * Filters SessionActivity's session list as the search text changes. An empty trimmed query
 * restores displayedSessions and turns swipe menus on; any other query turns them off and takes
 * the result of RealmDBUtil.searchSessionsFromSMS. The adapter then receives the list along with
 * the keyword, for example "" when restoring the full list.
 */
package com.prideren.Activites;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.ixberia.browser.core.db.RealmHelper;
import com.prideren.Helps.RealmDBUtil;

import io.realm.Realm;

import java.util.ArrayList;

class SessionSearchWatcher implements TextWatcher {

    final SessionActivity activity;

    SessionSearchWatcher(SessionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // The list is created on first use so that the clear below always has a list to work on.
        if (this.activity.sessionList == null)
            this.activity.sessionList = new ArrayList<>();

        this.activity.sessionList.clear();
        String keyword = editable.toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            this.activity.setSwipeMenuEnabled(true);
            this.activity.sessionList.addAll(this.activity.displayedSessions);
            keyword = "";
        } else {
            this.activity.setSwipeMenuEnabled(false);
            Realm realm = RealmHelper.getRealm();
            // The field is replaced by the query result rather than filled, so the clear above
            // matters only for the empty-query path.
            this.activity.sessionList = RealmDBUtil.searchSessionsFromSMS(realm, keyword);
            realm.close();
        }
        this.activity.adapter.updateSessions(this.activity.sessionList, keyword);
    }
}
