package com.ixberia.libcore.utils;

import android.text.TextUtils;

import com.zenvalix.utils.FileSizeUtils;
import com.zenvalix.utils.StringUtils;

import java.io.File;

public class FileUtils {

    /**
     * Renames the file to the current time in milliseconds in the same folder, then deletes it. If
     * the rename fails, the renamed path does not exist, delete() returns false and the original
     * file stays.
     */
    public static boolean deleteFile(File file) {
        boolean isSuccess = false;
        if (file != null) {
            // 先重命名再删除
            String temPath = file.getParent() + File.separator + System.currentTimeMillis();
            File newFile = new File(temPath);
            file.renameTo(newFile);
            isSuccess = newFile.delete();
        }
        return isSuccess;
    }

    public static boolean deleteByPath(String path) {
        if (StringUtils.isEmpty(path)) return false;
        File file = new File(path);
        if (file.exists()) {
            // Directories are deleted only when empty.
            return deleteFile(file);
        }
        return false;
    }

    /**
     * Returns nothing and swallows any exception, so callers cannot tell whether the delete
     * happened.
     */
    public static void deleteQuietly(String oldPath) {
        try {
            if (TextUtils.isEmpty(oldPath)) return;
            File file = new File(oldPath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Total size in bytes of the files under the folder, counted through all sub-folders; 0 for a
     * missing folder. A plain file gives its own length.
     */
    public static long getFolderSize(File file) {
        if (file == null || !file.exists()) return 0;
        if (!file.isDirectory()) return file.length();
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * The size in megabytes with one decimal, e.g. 1572864 bytes gives "1.5".
     */
    public static String toMegabytes(long size) {
        return FileSizeUtils.toMegabytes(size);
    }
}
