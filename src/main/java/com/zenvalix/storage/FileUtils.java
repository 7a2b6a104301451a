package com.zenvalix.storage;

import java.io.File;

public class FileUtils {

    /**
     * Deletes the directory with everything under it; false when something could not be deleted.
     */
    public static boolean deleteDirectory(String path) {
        return delete(new File(path));
    }

    private static boolean delete(File file) {
        // listFiles is null for a plain file or a missing path, so those go straight to delete.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Each child's result is ignored. A failure shows up when its parent, still not
                // empty, cannot be deleted.
                delete(child);
            }
        }
        return !file.exists() || file.delete();
    }
}
