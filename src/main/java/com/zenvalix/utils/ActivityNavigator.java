package com.zenvalix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.zenvalix.utils.storage.ContextManager;

import java.io.File;

/**
 * Starts screens and hands files to other apps. Files are shared through the FileProvider with
 * the authority "&lt;package&gt;.fileprovider" from Android N on, file:// uris before that.
 */
public class ActivityNavigator {
    private static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
    private static final String ACTION_UNINSTALL_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";
    /**
     * Extra of a launcher shortcut's intent that carries the url to open.
     */
    private static final String EXTRA_SHORTCUT_URL = "url";

    /**
     * Result of a screen started for a result; see TAppActivity.onActivityResult.
     */
    public interface ResultCallback {
        void onResult(int resultCode, Intent data);
    }

    /**
     * Starts the screen; from a context that is not an activity it starts in a new task.
     */
    public static void startActivity(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the system installer for the apk file; throws when no app can handle it.
     */
    public static void installApk(Context context, String apkPath) {
        startView(context, new File(apkPath), "application/vnd.android.package-archive");
    }

    /**
     * Opens the file in an app chosen by the MIME type of its extension, or any app that views
     * all types when the extension is unknown.
     */
    public static void openFile(Context context, String filePath) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(filePath)).toString());
        if (extension != null && extension.length() > 0) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        startView(context, new File(filePath), type == null ? "*/*" : type);
    }

    private static void startView(Context context, File file, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type);
        context.startActivity(intent);
    }

    /**
     * The intent a launcher shortcut starts: the action on the given activity, with the url in
     * EXTRA_SHORTCUT_URL (an extra, so deleteShortcut's intent without it still matches).
     */
    private static Intent shortcutIntent(String action, String url, String packageName, String className) {
        Intent intent = new Intent(action);
        intent.setClassName(packageName, className);
        if (url != null) {
            intent.putExtra(EXTRA_SHORTCUT_URL, url);
        }
        return intent;
    }

    /**
     * Asks the launcher, by the pre-Android-O broadcast, to add a home screen shortcut.
     */
    public static void addShortcut(String title, int iconResId, String action, String url,
                                   String packageName, String className) {
        Context context = ContextManager.getInstance().getContext();
        Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, iconResId));
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent(action, url, packageName, className));
        context.sendBroadcast(shortcut);
    }

    /**
     * Asks the launcher to remove the shortcut with this title that starts the given activity.
     */
    public static void deleteShortcut(String title, String action, String packageName, String className) {
        Context context = ContextManager.getInstance().getContext();
        Intent shortcut = new Intent(ACTION_UNINSTALL_SHORTCUT);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent(action, null, packageName, className));
        context.sendBroadcast(shortcut);
    }
}
