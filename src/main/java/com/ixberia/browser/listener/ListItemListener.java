/*
 * Callbacks for a list screen: item clicks and long clicks with their AdapterView position and id,
 * plus scroll start and scroll end.
 */
package com.ixberia.browser.listener;

import android.view.View;
import android.widget.AdapterView;

public interface ListItemListener {

    void onItemClick(AdapterView<?> adapterView, View view, int position, long id);

    boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id);

    void onScrollStart();

    void onScrollEnd();
}
