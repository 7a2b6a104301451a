package com.ixberia.browser.view;

import com.ixberia.browser.model.ResultPair;

import java.io.File;
import java.util.List;

/**
 * The add-bookmark screen as AddBookmarkPresenter drives it.
 */
public interface AddBookMarkView {
    /**
     * Shows the page's address and title in the form.
     */
    void setUrlTitle(String url, String title);

    /**
     * Preselects the bookmark's folder and its desktop and landscape flags.
     */
    void setSelection(long parentId, boolean isPc, boolean isH);

    /**
     * Fills the form for a home item: its name, label and flags.
     */
    void setHomeSite(String title, String url, boolean isReadOnly, boolean isPc, boolean isH);

    /**
     * Shows the icon a launcher shortcut gets.
     */
    void setIcon(int iconRes);

    /**
     * Shows the picture from the file.
     */
    void setPicture(File file);

    /**
     * The bookmark folders to choose from.
     */
    void setFolderItems(List<ResultPair> resultPairs);

    /**
     * Reports whether the save succeeded.
     */
    void onSaveResult(Boolean isSuccess);

    /**
     * Shows or hides the row for choosing a home item.
     */
    void setHomeSelectVisible(boolean visible);

    /**
     * Shows or hides the row for choosing a bookmark folder.
     */
    void setMarkSelectVisible(boolean visible);
}
