/*
 * Reports the user id of the tapped visitor avatar to the adapter's listener, if one is set.
 */
package com.prideren.Adapters;

import android.view.View;

class VisitorClickListener implements View.OnClickListener {
    final VisitorTopAdapter adapter;
    /**
     * The index passed when the avatar view was bound; it selects the entry in adapter.visitors.
     */
    final int position;

    VisitorClickListener(VisitorTopAdapter visitorTopAdapter, int integer) {
        adapter = visitorTopAdapter;
        position = integer;
    }

    @Override
    public void onClick(View view) {
        if (null != adapter.listener) {
            adapter.listener.onVisitorClick(adapter.visitors.get(position).getUserId());
        }
    }
}
