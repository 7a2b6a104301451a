/*
 * Handles taps on the swipe menu of a file list row. The row's MediaInfo is read from the view tag
 * stored under the item layout id, and the menu index picks the action. The indexes follow the
 * order in which FileBrowserSwipeMenuCreator adds the items.
 */
package com.ixberia.browser.ui;

import android.view.View;

import com.ixberia.browser.R;
import com.ixberia.browser.media.MediaInfo;
import com.ixberia.browser.view.swipelistview.SwipeMenu;
import com.ixberia.browser.view.swipelistview.SwipeMenuListView;

class FileBrowserMenuItemListener implements
        SwipeMenuListView.OnMenuItemClickListener {
    final FileBrowser browser;

    FileBrowserMenuItemListener(FileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onMenuItemClick(int position, View view, SwipeMenu menu, int index) {
        MediaInfo mediaInfo = (MediaInfo) view.getTag(R.layout.view_fileinfo_item);
        switch (index) {
            // Index 0 is the open item; it does nothing when no presenter is attached.
            case 0:
                if (browser.presenter != null) {
                    browser.presenter.openFile(mediaInfo.mimeType);
                }
                break;
            case 1:
                // Index 1 is delete, which asks for confirmation for this one file. Any other
                // index falls through with no action.
                browser.showDeleteSingleDialog(mediaInfo);
                break;
        }
    }
}
