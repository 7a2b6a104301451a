/*
 * Builds the two-item swipe menu for file browser rows: an open item on a grey background, then a
 * red delete item. Both items are 90 dp wide with size-18 white titles. The order they are added
 * gives them indexes 0 and 1, which FileBrowserMenuItemListener switches on to choose open or
 * delete.
 */
package com.ixberia.browser.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.ixberia.browser.R;
import com.ixberia.browser.view.swipelistview.SwipeMenu;
import com.ixberia.browser.view.swipelistview.SwipeMenuCreator;
import com.ixberia.browser.view.swipelistview.SwipeMenuItem;
import com.zenvalix.utils.DensityUtils;

 class FileBrowserSwipeMenuCreator implements SwipeMenuCreator {

    final FileBrowser browser;

    FileBrowserSwipeMenuCreator(FileBrowser browser) {
        this.browser = browser;
    }


    @Override
    public void create(SwipeMenu menu) {
        SwipeMenuItem openItem = new SwipeMenuItem(
                browser.getApplicationContext());
        openItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
                0xC9, 0xCE)));
        // Converting dp to pixels keeps the width the same physical size on every screen density;
        // the int cast drops any fraction.
        openItem.setWidth((int) DensityUtils.dpToPx(90.0F));
        openItem.setTitle(R.string.label_open_btn);
        openItem.setTitleSize(18);
        openItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(openItem);

        SwipeMenuItem deleteItem = new SwipeMenuItem(
                browser.getApplicationContext());
        deleteItem.setBackground(new ColorDrawable(Color.RED));
        deleteItem.setWidth((int) DensityUtils.dpToPx(90.0F));
        deleteItem.setTitle(R.string.label_delete_btn);
        deleteItem.setTitleSize(18);
        deleteItem.setTitleColor(Color.WHITE);
        menu.addMenuItem(deleteItem);

    }
}
