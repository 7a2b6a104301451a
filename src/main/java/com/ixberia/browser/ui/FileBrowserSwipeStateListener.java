/*
 * Swipe start and end callbacks for the file list. Both bodies are empty, so swiping a row adds no
 * behaviour of its own in the browser.
 */
package com.ixberia.browser.ui;

import com.ixberia.browser.view.swipelistview.SwipeMenuListView;

class FileBrowserSwipeStateListener implements
        SwipeMenuListView.OnSwipeListener {

    final FileBrowser browser;

    FileBrowserSwipeStateListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onSwipeStart(int position) {

    }

    @Override
    public void onSwipeEnd(int position) {

    }
}
