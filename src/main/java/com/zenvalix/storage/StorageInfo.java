/*
 * Reports whether external storage is mounted and its sizes from StatFs on its root. Each size is
 * a block count times the block size, and any failure gives 0.
 */
package com.zenvalix.storage;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the external storage (the "sd card") in bytes.
 */
public class StorageInfo {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getTotalSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // The long product avoids int overflow; 1,000,000 blocks of 4096 bytes is
            // 4,096,000,000.
            return stat.getBlockCountLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getAvailableSize() {
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Counts only the blocks available to the app, which can be fewer than the free
            // blocks.
            return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        } catch (Exception e) {
            return 0;
        }
    }
}
