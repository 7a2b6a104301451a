/*
 * Forwards home list gestures to HomeFragment. A long press on a valid entry enters edit mode at
 * that index, and a tap closes home dialogs when the presenter's insertView accepts it. Scroll
 * start closes dialogs and scroll end refreshes the presenter.
 */
package com.ixberia.browser.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.ixberia.browser.listener.ListItemListener;

class HomeListListener implements ListItemListener {

    final HomeFragment homeFragment;


    HomeListListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }


    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (homeFragment.homePresenter != null && homeFragment.homeLayout != null) {
            // Positions at or past getValidCount are not editable: with 5 valid entries, a long
            // press at index 5 does nothing.
            if (i < homeFragment.homePresenter.getValidCount()) {
                homeFragment.homeLayout.enterEditMode(i);
            }
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (homeFragment.homePresenter != null) {
            if (homeFragment.homePresenter.insertView(view, position)) {
                homeFragment.closeHomeDialogs();
            }
        }
    }

    @Override
    public void onScrollStart() {
        homeFragment.closeHomeDialogs();
    }

    @Override
    public void onScrollEnd() {
        homeFragment.homePresenter.onRefresh();
    }

}
