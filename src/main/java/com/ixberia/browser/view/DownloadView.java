package com.ixberia.browser.view;

/**
 * The download list as DownloadPresenter drives it.
 */
public interface DownloadView {
    /**
     * The deleted tasks are gone: the list is reloaded.
     */
    void onTasksReset();
}
