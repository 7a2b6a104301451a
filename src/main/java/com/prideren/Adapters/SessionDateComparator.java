package com.prideren.Adapters;

import com.prideren.Beans.SessionBean;

import java.util.Comparator;

/**
 * Orders sessions by getSortDate from largest to smallest. Equal values return 0, so
 * Collections.sort, being stable, keeps their existing relative order.
 */
class SessionDateComparator implements Comparator<SessionBean> {


    final SessionAdapter owner;


    SessionDateComparator(SessionAdapter owner) {
        this.owner = owner;
    }


    // newest first
    @Override
    public int compare(SessionBean l, SessionBean r) {
        if (l.getSortDate() > r.getSortDate()) {
            return -1;
        }
        if (l.getSortDate() < r.getSortDate()) {
            return 1;
        }
        return 0;
    }


}
