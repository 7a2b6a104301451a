/*
 * Keeps a Context's ContentResolver and AssetManager from construction, together with a one-column
 * "_data" projection and an enabled flag that starts true.
 */
package com.garralia.webview;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;

public class WebResourceProvider {
    private static final String[] PROJECTION = {"_data"};
    private final ContentResolver contentResolver;
    private final AssetManager assets;
    private boolean enabled = true;

    public WebResourceProvider(Context context) {
        contentResolver = context.getContentResolver();
        assets = context.getAssets();
    }
}
