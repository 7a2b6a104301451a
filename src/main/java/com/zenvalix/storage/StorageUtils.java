package com.zenvalix.storage;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.zenvalix.utils.storage.ContextManager;

/**
 * Helpers for the external storage state and for turning picked uris into file paths.
 */
public class StorageUtils {

    /**
     * True when shared external storage is mounted for reading and writing.
     */
    public static boolean isExternalStorageAvailable() {
        // Storage mounted read-only counts as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * The file system path behind a uri from a file picker (KitKat and later): documents of the
     * external storage, downloads and media providers, other content uris by their "_data"
     * column, and file uris. Gives "" when no path can be found.
     */
    public static String getPath(Uri uri) {
        // Uses the application context, so no activity is needed.
        Context context = ContextManager.getInstance().getContext();
        String path = null;
        // Storage access framework uris carry a document id shaped like "type:rest", for example
        // "primary:Books/a.txt".
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String[] split = docId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume maps to a path; other volumes give "". The length check
                // covers ids with no colon.
                if ("primary".equalsIgnoreCase(split[0]) && split.length > 1) {
                    // "primary:Books/a.txt" becomes the external storage folder plus
                    // "/Books/a.txt".
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already holds the file path after the prefix.
                if (docId.startsWith("raw:")) {
                    path = docId.substring("raw:".length());
                } else {
                    try {
                        Uri contentUri = ContentUris.withAppendedId(
                                Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId));
                        path = getDataColumn(context, contentUri, null, null);
                    } catch (NumberFormatException e) {
                        // not a numeric download id, so there is no row to look up
                    }
                }
            } else if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                // Media ids look like "image:42", where 42 is the row looked up in that media
                // table. Other types leave path null.
                Uri contentUri = null;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                if (contentUri != null) {
                    path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
                }
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            // Plain content uris are asked directly for their _data column.
            path = getDataColumn(context, uri, null, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            // A file uri carries the path itself.
            path = uri.getPath();
        }
        // Null becomes "", so callers test for an empty string, not null.
        return path == null ? "" : path;
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Only _data is requested. A provider without it throws from getColumnIndexOrThrow,
            // and the catch below absorbs that.
            cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first matching row is used.
                return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            // the provider has no _data column or refuses the query
        } finally {
            // Runs on every path, including the early return.
            if (cursor != null) {
                cursor.close();
            }
        }
        // Null for no cursor, no row or a failed query.
        return null;
    }
}
