package com.ixberia.libcore.utils;

import android.text.TextUtils;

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
}
