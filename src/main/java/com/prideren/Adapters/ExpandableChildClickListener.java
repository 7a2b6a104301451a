/*
 * Forwards a click on a child row to the adapter's expandListener, passing the row's current
 * adapter position and the bean captured when the listener was built; nothing happens if no
 * listener is set.
 */
package com.prideren.Adapters;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.prideren.Beans.ContactNodeBean;

class ExpandableChildClickListener implements View.OnClickListener {
    final ExpandableAdapter adapter;
    final BaseViewHolder holder;
    final ContactNodeBean bean;

    ExpandableChildClickListener(ExpandableAdapter expandableAdapter, BaseViewHolder baseViewHolder, ContactNodeBean contactNodeBean) {
        adapter = expandableAdapter;
        holder = baseViewHolder;
        bean = contactNodeBean;
    }

    @Override
    public void onClick(View view) {
        // Read at click time rather than at bind time, so rows inserted or removed above this one
        // since binding are already counted.
        final int pos = holder.getAdapterPosition();
        if (adapter.expandListener != null) {
            adapter.expandListener.onNodeClick(pos, bean);
        }
    }
}
