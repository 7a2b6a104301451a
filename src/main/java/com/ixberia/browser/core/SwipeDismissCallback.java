/*
 * Forwards the position of a row swiped away in the page index list to
 * PageIndexDialog.notifyPageAction, with false as the second argument.
 */
package com.ixberia.browser.core;

import com.ixberia.browser.view.SwipeDismissListView;

class SwipeDismissCallback implements SwipeDismissListView.OnDismissListener {

    final PageIndexDialog owner;

    SwipeDismissCallback(PageIndexDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(int position) {
        owner.notifyPageAction(position, false);
    }
}
