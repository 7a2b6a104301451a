/*
 * One lazily created instance holds three fields, the application context, a Handler on the main
 * looper and the toast now showing, and every method reads or clears them. Each show call wraps
 * its work in a Runnable and passes it to runOnMain. The Runnable checks the context again when it
 * finally runs, so a task queued before release() shows nothing afterwards.
 */
package com.ixberia.libcore.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixberia.libcore.CoreApplication;

/**
 * Shows short toasts with the application context. init() must run first (CoreApplication does it
 * in onCreate); until then, and after release(), show calls do nothing. Calls from any thread are
 * posted to the main thread, and each new toast replaces the one still showing.
 */
public class ToastHelper {
    /**
     * volatile, so that a thread reading a non-null value in getInstance also sees the object
     * fully constructed.
     */
    private static volatile ToastHelper instance;

    private Context context;
    private Handler handler;
    private Toast toast;

    /**
     * Double-checked creation. The first test skips the lock once the instance exists. The second
     * test, made under the lock, stops two threads that both saw null from each creating an
     * instance.
     */
    public static ToastHelper getInstance() {
        if (instance == null) {
            synchronized (ToastHelper.class) {
                if (instance == null) {
                    instance = new ToastHelper();
                }
            }
        }
        return instance;
    }

    public void init() {
        context = CoreApplication.getInstance().getApplicationContext();
        // The Handler is bound to the main looper rather than the caller's, so posted tasks always
        // run on the main thread wherever init was called.
        handler = new Handler(Looper.getMainLooper());
    }

    public void release() {
        if (handler != null) {
            // Passing null removes every pending task of this Handler, so no queued toast appears
            // after release.
            handler.removeCallbacksAndMessages(null);
        }
        cancel();
        context = null;
        handler = null;
    }

    /**
     * The string is resolved on the calling thread, so without a context the call returns before
     * anything is queued.
     */
    public void show(int resId) {
        if (context == null) {
            return;
        }
        show(context.getString(resId));
    }

    public void show(final String msg) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Checked again here because release() may have cleared the context between
                // posting and running.
                if (context == null) {
                    return;
                }
                // Cancelling first makes the new toast replace the current one instead of waiting
                // behind it.
                cancel();
                toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
                toast.show();
            }
        });
    }

    /**
     * A toast with an icon left of the text.
     */
    public void showWithIcon(final String msg, final int iconResId) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (context == null) {
                    return;
                }
                cancel();
                LinearLayout layout = new LinearLayout(context);
                layout.setOrientation(LinearLayout.HORIZONTAL);
                layout.setGravity(Gravity.CENTER_VERTICAL);
                // Converts 12dp to pixels. At density 2.0 this is 24 px, used for the outer
                // padding and for the gap between the icon and the text.
                int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
                layout.setPadding(padding, padding, padding, padding);
                // An ARGB colour: black with alpha 0xCC, about 80% opaque.
                layout.setBackgroundColor(0xCC000000);
                ImageView icon = new ImageView(context);
                icon.setImageResource(iconResId);
                layout.addView(icon);
                TextView text = new TextView(context);
                text.setText(msg);
                text.setTextColor(0xFFFFFFFF);
                text.setPadding(padding, 0, 0, 0);
                layout.addView(text);
                // A toast built with new needs setView to show anything. This one sits centred on
                // the screen.
                toast = new Toast(context);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setView(layout);
                toast.show();
            }
        });
    }

    private void cancel() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    private void runOnMain(Runnable task) {
        // Before init or after release the task is dropped silently.
        if (handler == null) {
            return;
        }
        // On the main thread the task runs at once, so the toast is shown before the call returns.
        // From other threads it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            handler.post(task);
        }
    }
}
