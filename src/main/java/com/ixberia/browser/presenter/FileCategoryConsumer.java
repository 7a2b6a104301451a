/*
 * Completes a file category listing for StoragePresenter. It adds an entry built with 0 and no
 * category, whose count is the total number of downloads, and clears the presenter's scanning
 * flag. If a view is attached, it then sorts the entries by kind, highest first, and shows them.
 */
package com.ixberia.browser.presenter;

import android.database.Cursor;

import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.model.FileTypeFilter;
import com.ixberia.browser.providers.EotuProviderWrapper;

import java.util.Collections;
import java.util.List;

import rx.functions.Action1;

class FileCategoryConsumer implements Action1<List<FileTypeFilter>> {
    final StoragePresenter presenter;

    FileCategoryConsumer(StoragePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<FileTypeFilter> fileTypeFilters) {
        try {
            // 全部
            Cursor cursor = EotuProviderWrapper.getInstance().getAllDownloads();
            FileTypeFilter filter = new FileTypeFilter(0);
            filter.setCategory((FileCategoryHelper.FileCategoryType) null);
            filter.count = cursor.getCount();
            cursor.close();
            // A null list is replaced with the presenter's freshly built category list, so the
            // total entry still has a list to join.
            if (fileTypeFilters == null) fileTypeFilters = presenter.buildCategoryList();
            fileTypeFilters.add(filter);
            // Cleared even with no view attached; an exception before this line leaves scanning
            // set.
            presenter.scanning = false;
            if (presenter.view != null) {
                Collections.sort(fileTypeFilters, new DescendingSizeComparator(this));
                presenter.view.showFileTypes(fileTypeFilters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
