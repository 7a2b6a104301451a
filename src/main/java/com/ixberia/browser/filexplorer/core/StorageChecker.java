package com.ixberia.browser.filexplorer.core;

import android.os.Environment;

import com.ixberia.browser.media.MediaInfo;

import java.io.File;

/**
 * External storage state and file name helpers.
 */
public class StorageChecker {

    public static boolean isStorageAvailable() {
        // Only MEDIA_MOUNTED counts; storage mounted read-only is treated as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdCardAvailable() {
        return isStorageAvailable();
    }

    public static boolean isAvailable() {
        return isStorageAvailable();
    }

    /**
     * A file name without its extension, e.g. "book.txt" gives "book".
     */
    public static String getDisplayName(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name like ".nomedia" whole instead of making it empty.
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * The extension after the last dot, e.g. "book.txt" gives "txt"; "" when there is none.
     */
    public static String getExtension(String name) {
        if (name == null) {
            return "";
        }
        int dot = name.lastIndexOf('.');
        // A trailing dot, as in "file.", also gives "". Unlike getDisplayName, ".nomedia" gives
        // "nomedia".
        return dot >= 0 && dot < name.length() - 1 ? name.substring(dot + 1) : "";
    }

    /**
     * Name and size of a file. The file browser reads the file's path from mimeType (it opens and
     * categorises files by that field), so the path is kept there.
     */
    public static MediaInfo getFileInfo(String path) {
        File file = new File(path);
        MediaInfo info = new MediaInfo();
        info.name = file.getName();
        info.mimeType = path;
        // length() is 0 for a file that does not exist or cannot be read.
        info.fileSize = file.length();
        return info;
    }
}
