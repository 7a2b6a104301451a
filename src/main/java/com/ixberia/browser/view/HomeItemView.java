package com.ixberia.browser.view;

import com.ixberia.browser.model.AppWrapper;

import java.util.List;

/**
 * The add-home-item screen as AddHomeItemPresenter drives it.
 */
public interface HomeItemView {
    /**
     * Shows the items that can be added to home.
     */
    void showItems(List<AppWrapper> items);

    /**
     * Runs the search for the typed words again, so the list shows what changed.
     */
    void onSearch();
}
