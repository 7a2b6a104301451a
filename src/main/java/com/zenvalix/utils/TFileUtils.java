package com.zenvalix.utils;

import java.io.File;

public class TFileUtils {

    /**
     * True if the path names an existing file or folder; false for null or "".
     */
    public static boolean isFileExist(String path) {
        if (StringUtils.isEmpty(path)) {
            return false;
        }
        return new File(path).exists();
    }
}
