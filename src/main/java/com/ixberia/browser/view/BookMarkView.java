package com.ixberia.browser.view;

import com.ixberia.browser.model.ResultPair;

import java.util.List;

/**
 * The bookmark list as BookMarkPresenter drives it.
 */
public interface BookMarkView {
    /**
     * Shows the folders and the open folder's bookmarks.
     */
    void showBookMarks(List<ResultPair> resultList);

    /**
     * Reloads the open folder after the folders have changed.
     */
    void refreshList();
}
