package com.ixberia.browser.view;

import com.ixberia.browser.media.MediaInfo;

import java.util.LinkedList;

/**
 * The file list of one category as FileListPresenter drives it.
 */
public interface FileBrowserView {
    void setTitle(String title);

    /**
     * The category's files in the order they are shown.
     */
    void showFiles(LinkedList<MediaInfo> files);

    /**
     * Marks the file with the path as selected or not.
     */
    void selectItem(String path, boolean selected);
}
