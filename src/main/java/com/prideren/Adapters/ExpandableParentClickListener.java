/*
 * Handles clicks on a group header row so that only one group stays open, tracking it in the
 * adapter's shared expandedPosition (-1 when none is open). Clicking an open group collapses it.
 * Clicking a closed group expands it and collapses the previous one, correcting positions for rows
 * shifted by the other change. It then reports the open position and the adapter's entities to
 * expandListener.
 */
package com.prideren.Adapters;

import android.util.Log;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prideren.Beans.ContactGroupBean;

class ExpandableParentClickListener implements View.OnClickListener {
    final ExpandableAdapter adapter;
    final BaseViewHolder holder;
    final ContactGroupBean bean;

    ExpandableParentClickListener(ExpandableAdapter expandableAdapter, BaseViewHolder baseViewHolder, ContactGroupBean contactGroupBean) {
        adapter = expandableAdapter;
        holder = baseViewHolder;
        bean = contactGroupBean;
    }

    @Override
    public void onClick(View view) {
        int pos = holder.getAdapterPosition();
        Log.d(ExpandableAdapter.TAG, "Level 0 item pos: " + pos);
        if (bean.isExpanded()) {
            adapter.collapse(pos, false);
            adapter.expandedPosition = -1;
        } else {
            // num is the count returned by expand; it is reused below when the shift has to be
            // applied to the old group's position.
            int num = adapter.expand(pos, false);
            int last = adapter.expandedPosition;
            // When last is -1, it is below every valid pos, so this branch also covers the case
            // where no group was open.
            if (adapter.expandedPosition < pos) {
                if (last != -1) {
                    // The old group sits above the clicked one, so removing its children moves the
                    // clicked group up by that count. For example, last=2 with 3 children and
                    // pos=6 gives expandedPosition 6-3=3.
                    num = adapter.collapse(last, false);
                    adapter.expandedPosition = pos - num;
                } else {
                    adapter.expandedPosition = pos;
                }
            } else {
                // The old group sits below the clicked one, so the children just inserted pushed
                // it down by num. For example, pos=1 gaining 2 children and last=4 means the old
                // group is collapsed at 6.
                adapter.expandedPosition = pos;
                adapter.collapse(last + num, false);
            }
        }
        if (adapter.expandListener != null) {
            adapter.expandListener.onGroupExpand(adapter.expandedPosition, adapter.entities);
        }
    }
}
