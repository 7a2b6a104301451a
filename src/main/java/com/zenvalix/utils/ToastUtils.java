package com.zenvalix.utils;

import android.content.Context;
import android.widget.Toast;

import com.zenvalix.utils.storage.ContextManager;

/**
 * Short toasts; must be called on the main thread.
 */
public class ToastUtils {

    /**
     * Shows the message through the application context held by ContextManager.
     */
    public static void show(String msg) {
        show(ContextManager.getInstance().getContext(), msg);
    }

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}
