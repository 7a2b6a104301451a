package com.ixberia.browser.filexplorer.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import com.ixberia.browser.R;
import com.ixberia.browser.ui.MainActivity;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.utils.KeyboardUtils;

import java.io.File;
import java.util.Locale;

/**
 * Opens a file: a text document in the browser's own reader, any other file in another app that
 * views its type.
 */
public class FileOpener {

    public static void open(Context context, String path) {
        File file = new File(path);
        String ext = StorageChecker.getExtension(file.getName());
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(KeyboardUtils.getFileUri(context, file), type == null ? "*/*" : type);
        // NEW_TASK lets a context that is not an activity start it; the grant lets the receiving
        // app read the uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Only a missing viewer is reported; other failures of startActivity are not caught.
            ToastHelper.getInstance().show(R.string.label_no_app_for_file);
        }
    }

    /**
     * True for a text document, the one kind the reader pages.
     */
    public static boolean isText(String path) {
        // Case-insensitive: "NOTES.TXT" counts.
        return "txt".equalsIgnoreCase(StorageChecker.getExtension(new File(path).getName()));
    }

    public static void openFile(Context context, String path) {
        if (isText(path)) {
            // documents are opened inside the browser itself
            Intent intent = new Intent(context, MainActivity.class);
            intent.setAction("com.ixberia.openfile");
            intent.putExtra("path", path);
            // Unlike open(), no NEW_TASK flag is added, so context has to be an activity.
            context.startActivity(intent);
        } else {
            open(context, path);
        }
    }
}
