/*
 * Handles a tap on a row of the page index list. It first closes the index dialog, then passes the
 * page at the tapped position to the listener, if one is set.
 */
package com.ixberia.browser.core;

import android.view.View;
import android.widget.AdapterView;

import com.ixberia.browser.ui.fragment.BrowserFragment;

class FragmentItemClickListener implements AdapterView.OnItemClickListener {

    final PageIndexDialog owner;

    FragmentItemClickListener(PageIndexDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.dismissAndRecycle();
        if (owner.listener != null) {
            // The cast throws ClassCastException if the entry at that position is not a
            // BrowserFragment.
            owner.listener.onPageClicked((BrowserFragment) owner.pages.get(position));
        }
    }
}
