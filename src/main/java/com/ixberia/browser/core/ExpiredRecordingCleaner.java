/*
 * Deletes old recordings when run as a Runnable: every plain file in the app's record folder whose
 * last change is at least the configured number of days ago is removed, subfolders are left alone,
 * and any exception is printed and swallowed.
 */
package com.ixberia.browser.core;

import com.ixberia.browser.EotuApplication;
import com.zenvalix.utils.prefs.PreferenceManager;

import java.io.File;

/**
 * 清理过期的语音识别缓存文件
 */
final class ExpiredRecordingCleaner implements Runnable {

    @Override
    public void run() {
        try {
            // Retention in days from the "regular_values" preference, 7 when unset.
            long regularDays = PreferenceManager.getInstance().get("regular_values", 7);
            // Converts days to milliseconds in long arithmetic: 7 days gives 7 × 86,400,000 =
            // 604,800,000 ms.
            long filterTime = regularDays * 24 * 60 * 60 * 1000L;

            long currentTime = System.currentTimeMillis();
            // The folder AudioRecorder writes the recordings to.
            File dir = new File(EotuApplication.getInstance().getFilesDir(), "record");
            if (!dir.exists()) {
                return;
            }

            File[] files = dir.listFiles();
            if (files == null || files.length <= 0) {
                return;
            }

            for (File file : files) {
                if (file == null || file.isDirectory()) {
                    continue;
                }
                // A file exactly at the limit already counts as expired.
                if (file.isFile() && (currentTime - file.lastModified()) >= filterTime) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
