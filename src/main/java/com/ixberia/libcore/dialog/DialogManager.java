/*
 * Keeps at most one indeterminate progress MaterialDialog per Context. showDialog reuses the
 * stored dialog built from that exact Context, or builds and stores a new one. dismiss closes the
 * dialog and removes it from the list.
 */
package com.ixberia.libcore.dialog;

import android.content.Context;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zenvalix.utils.StringUtils;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 收集Diaolog
 */
public class DialogManager {
    private LinkedList<MaterialDialog> dialogs = new LinkedList<>();

    static volatile DialogManager instance;

    //单例模式
    public static DialogManager getInstance() {
        // Double-checked locking; the volatile field makes the object built inside the lock
        // visible to threads that pass the first check.
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    private MaterialDialog findDialog(Context context) {
        Iterator<MaterialDialog> it = dialogs.iterator();
        while (it.hasNext()) {
            MaterialDialog tmp = it.next();
            // Identity, not equals: only a dialog built from this exact Context object matches.
            if (tmp.getBuilder().getContext() == context) {
                return tmp;
            }
        }
        return null;
    }


    public void dismiss(Context ctx) {
        MaterialDialog dialog = findDialog(ctx);
        if (dialog != null) {
            dialog.dismiss();
            dialogs.remove(dialog);
        }
    }

    public void show(Context context, String title, String message) {
        showDialog(context, title, message, true);
    }

    public void showDialog(Context ctx, String title, String message, boolean canCancel) {
        MaterialDialog dialog = findDialog(ctx);
        if (dialog == null) {
            // title must be non-null, since toString is called on it; an empty title builds the
            // dialog without a title.
            if (StringUtils.isEmpty(title.toString())) {
                dialog = new MaterialDialog.Builder(ctx)
                        .progress(true, 0).build();
            } else {
                dialog = new MaterialDialog.Builder(ctx)
                        .progress(true, 0).title(title)
                        .build();
            }
            dialogs.add(dialog);
        }
        // Runs for new and reused dialogs alike, so each call overwrites the cancelability, title
        // and message.
        dialog.setCancelable(canCancel);
        dialog.setTitle(title);
        dialog.setContent(message);
        dialog.show();
    }
}
