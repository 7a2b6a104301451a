package com.ixberia.browser.view;

/**
 * A browser tab whose first page is the home grid, as HomePresenter drives it.
 */
public interface HomeView extends HistoryView2 {
    /**
     * Shows the presenter's current home items.
     */
    void refreshItems();

    /**
     * Shows or hides the refreshing state.
     */
    void setRefreshing(boolean refreshing);
}
