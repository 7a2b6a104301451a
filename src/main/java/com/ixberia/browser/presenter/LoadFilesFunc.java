/*
 * Lists the files directly inside the download directory, skipping subdirectories and names still
 * marked as downloading, and builds a MediaInfo for each one. It keeps the files whose category,
 * taken from the path, matches the requested one. For Other or null, it keeps the files outside
 * the six named categories. The list is sorted by duration, shortest first. Null is returned when
 * the directory cannot be listed or any step throws.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.filexplorer.core.FileCategoryHelper;
import com.ixberia.browser.filexplorer.core.StorageChecker;
import com.ixberia.browser.media.MediaInfo;
import com.ixberia.browser.providers.EotuProviderWrapper;
import com.ixberia.browser.ui.DownloadPath;

import java.io.File;
import java.util.Collections;
import java.util.LinkedList;

import rx.functions.Func1;

class LoadFilesFunc implements Func1<FileCategoryHelper.FileCategoryType, LinkedList<MediaInfo>> {
    final FileListPresenter presenter;

    LoadFilesFunc(FileListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public LinkedList<MediaInfo> call(FileCategoryHelper.FileCategoryType category) {
        try {
            LinkedList<MediaInfo> list = new LinkedList<>();
            File mDownloadFiles[];
            File mDownloadDir = new File(DownloadPath.getDownloadPath());
            // listFiles returns null when the path is not a readable directory, which skips
            // straight to the final null return.
            mDownloadFiles = mDownloadDir.listFiles();
            if (mDownloadFiles != null) {
                for (int i = 0; i < mDownloadFiles.length; i++) {
                    if (mDownloadFiles[i].isDirectory()) {
                        continue;
                    }
                    // The downloading check is given the bare file name, not the full path.
                    if (EotuProviderWrapper.getInstance().isDownloadingUrl(mDownloadFiles[i].getName())) {
                        continue;
                    }
                    String path = mDownloadFiles[i].getAbsolutePath();
                    // The MediaInfo is built for every file before filtering, including files that
                    // are then dropped.
                    MediaInfo mediaInfo = StorageChecker.getFileInfo(path);
                    FileCategoryHelper.FileCategoryType cat = FileCategoryHelper.getCategoryFromPath(path);
                    // Example: a request for Zip keeps only paths that map to Zip; a request for
                    // Other drops a path that maps to Music, but keeps one that maps to Other or
                    // to any category outside the six listed.
                    if (category != FileCategoryHelper.FileCategoryType.Other && category != null) {
                        if (cat == category) {
                            list.add(mediaInfo);
                        }
                    } else if (cat != FileCategoryHelper.FileCategoryType.Music &&
                            cat != FileCategoryHelper.FileCategoryType.Video &&
                            cat != FileCategoryHelper.FileCategoryType.Apk &&
                            cat != FileCategoryHelper.FileCategoryType.Picture &&
                            cat != FileCategoryHelper.FileCategoryType.Doc &&
                            cat != FileCategoryHelper.FileCategoryType.Zip) {
                        list.add(mediaInfo);
                    }
                }
                // When either entry is null the comparator returns 0, treating the pair as equal.
                Collections.sort(list, (o1, o2) -> {
                    if (o1 != null && o2 != null) {
                        if (o1.duration > o2.duration) {
                            return 1;
                        } else if (o1.duration < o2.duration) {
                            return -1;
                        } else {
                            return 0;
                        }
                    }
                    return 0;
                });
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
