package com.zenvalix.storage;

import android.content.Context;
import android.os.Environment;

import com.zenvalix.utils.storage.ContextManager;

import java.io.File;

/**
 * Folders of the app: downloads on external or internal storage, and the web view's cache and
 * data folders (Android keeps them under app_webview in the app's data folder).
 */
public class AppStorage {
    /**
     * Read when the object is built, so ContextManager must already hold the context.
     */
    private final Context context = ContextManager.getInstance().getContext();

    public String getExternalDownloadPath() {
        return dir(new File(Environment.getExternalStorageDirectory(), "Download"));
    }

    public String getInternalDownloadPath() {
        return dir(new File(context.getFilesDir(), "download"));
    }

    public String getWebCachePath() {
        // Only builds the path. The folder is not created here.
        return new File(context.getCacheDir(), "WebView").getAbsolutePath();
    }

    public String getWebDataPath() {
        // getDir creates the folder, named with the app_ prefix, when it is missing.
        return context.getDir("webview", Context.MODE_PRIVATE).getAbsolutePath();
    }

    private static String dir(File file) {
        // The result is ignored: an existing folder also gives false, and the path is returned
        // either way.
        file.mkdirs();
        return file.getAbsolutePath();
    }
}
