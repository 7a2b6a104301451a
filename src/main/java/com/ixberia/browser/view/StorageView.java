package com.ixberia.browser.view;

import com.ixberia.browser.model.FileTypeFilter;

import java.util.List;

/**
 * The downloads overview as StoragePresenter drives it.
 */
public interface StorageView {
    /**
     * Shows the storage size, the used part and the used share in percent.
     */
    void showStorageInfo(String storage, String sdcard, int progress);

    /**
     * Shows the file type filters the presenter passes in.
     */
    void showFileTypes(List<FileTypeFilter> types);
}
