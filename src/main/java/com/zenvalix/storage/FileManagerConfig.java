package com.zenvalix.storage;

import android.content.Context;

import com.zenvalix.utils.storage.ContextManager;

/**
 * The app's cache folders, from the application context held by ContextManager.
 */
public class FileManagerConfig {
    /**
     * Read when the object is built, so ContextManager must already hold the context.
     */
    private final Context context = ContextManager.getInstance().getContext();

    /**
     * The app's cache folder on external storage; only meaningful while that storage is mounted.
     */
    public String getExternalCachePath() {
        return context.getExternalCacheDir().getAbsolutePath();
    }

    public String getInternalCachePath() {
        return context.getCacheDir().getAbsolutePath();
    }
}
