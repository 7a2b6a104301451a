/*
 * Orders FileTypeFilter entries by kind, largest first, because compare returns rhs.kind minus
 * lhs.kind. For example, kinds 1 and 3 give 3 before 1.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.model.FileTypeFilter;

import java.util.Comparator;

class DescendingSizeComparator implements Comparator<FileTypeFilter> {
    final FileCategoryConsumer consumer;

    DescendingSizeComparator(FileCategoryConsumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public int compare(FileTypeFilter lhs, FileTypeFilter rhs) {
        return rhs.kind - lhs.kind;
    }
}
