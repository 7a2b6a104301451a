/*
 * List listener that adds load start and load end notifications to the item and scroll events.
 */
package com.ixberia.browser.listener;

public interface ExtendedListListener extends ListItemListener {


    void onLoadStart();

    void onLoadEnd();
}
