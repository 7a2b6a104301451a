package com.prideren.Adapters;

import android.view.View;

/**
 * Row click handler that looks up the session at the holder's current adapter position.
 */
class SessionItemClickListener implements View.OnClickListener {


    final SessionAdapter owner;
    final SessionAdapter.SessionViewHolder holder;


    SessionItemClickListener(SessionAdapter owner, SessionAdapter.SessionViewHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }


    @Override
    public void onClick(View view) {
        // The position is read at click time, so the row is still right after removals move it.
        int pos = holder.getAdapterPosition();
        // Assumes a listener is set; a click with no adapter position (-1) is ignored.
        if (pos < 0) {
            return;
        }
        owner.listener.onSessionClicked(pos, owner.sessions.get(pos));
    }


}
