/*
 * Base click listener for menu rows: it closes the owning fragment if that is showing, then hands
 * the click and its MenuItem to the subclass's handleItemClick.
 */
package com.prideren.Menu;

import android.util.Log;
import android.view.View;

public abstract class MenuItemClickListener implements View.OnClickListener {
    private final String tag = "MenuItemOnClickListener";

    private BottomMenuFragment fragment = null;
    private MenuItem item = null;

    public MenuItemClickListener(BottomMenuFragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Log.i(tag, "onClick\uff1a");

        // handleItemClick still runs when the fragment is null or hidden.
        if (null != this.fragment && this.fragment.isVisible()) {
            this.fragment.dismiss();
        }

        handleItemClick(view, item);
    }

    public abstract void handleItemClick(View view, MenuItem item);
}
