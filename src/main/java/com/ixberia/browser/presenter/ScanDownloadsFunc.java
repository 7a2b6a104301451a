/*
 * Counts the files directly inside the download directory per category, skipping subdirectories
 * and names still downloading. Each path is added to the FileTypeFilter that the presenter's
 * category map holds for its category. A category without its own map entry goes to the Other
 * filter. The filters are changed in place and then returned through buildCategoryList; null is
 * returned if anything throws.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.model.FileTypeFilter;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.ui.DownloadPath;

import java.io.File;
import java.util.List;

import rx.functions.Func1;

class ScanDownloadsFunc  implements Func1<Boolean, List<FileTypeFilter>> {
    final StoragePresenter presenter;

    ScanDownloadsFunc(StoragePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public List<FileTypeFilter> call(Boolean arg) {
        try {
            File mDownloadFiles[];
            File mDownloadDir = new File(DownloadPath.getDownloadPath());
            mDownloadFiles = mDownloadDir.listFiles();
            // When the directory cannot be listed, the loop is skipped but the filters are still
            // returned, with no items added.
            if (mDownloadFiles != null) {
                for (int i = 0; i < mDownloadFiles.length; i++) {
                    if (mDownloadFiles[i].isDirectory()) {
                        continue;
                    }
                    if (EotuProviderWrapper.getInstance().isDownloadingUrl(mDownloadFiles[i].getName())) {
                        continue;
                    }
                    String path = mDownloadFiles[i].getAbsolutePath();
                    FileCategoryHelper.FileCategoryType category = FileCategoryHelper.getCategoryFromPath(path);
                    FileTypeFilter filter;
                    // getCategoryMap rebuilds the seven default filters whenever the map is empty,
                    // so the first file after load clears the map starts from fresh filters.
                    if (presenter.getCategoryMap().containsKey(category)) {
                        filter = presenter.getCategoryMap().get(category);
                        filter.setCategory(category);
                    } else {
                        // Example: a path whose category is null, or not one of the seven keys, is
                        // counted under Other.
                        filter = presenter.getCategoryMap().get(FileCategoryHelper.FileCategoryType.Other);
                        filter.setCategory(FileCategoryHelper.FileCategoryType.Other);
                    }
                    filter.addItem(path);
                    filter.incrementCount();
                }

            }
            return presenter.buildCategoryList();
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
