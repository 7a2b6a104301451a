package com.zenvalix.utils.storage;

import android.content.Context;

/**
 * Holds the application context for helpers that are called without one. init() runs in
 * TApplication.onCreate, so getContext() returns null before the application has been created.
 */
public class ContextManager {
    private static ContextManager instance;

    private Context context;

    private ContextManager() {
    }

    public static ContextManager getInstance() {
        if (instance == null) {
            // Created on first call; every caller shares this one instance and so the one stored
            // context.
            instance = new ContextManager();
        }
        return instance;
    }

    /**
     * Keeps the application context, never an activity, so nothing short-lived is held.
     */
    public void init(Context context) {
        // A null argument throws here, so a null context is never stored.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }
}
