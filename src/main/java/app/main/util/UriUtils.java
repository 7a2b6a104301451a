package app.main.util;

import android.content.Context;
import android.net.Uri;

import app.reader.page.FilePathUtils;

/**
 * The file path behind a Uri: the path of a file:// Uri, or the data column of a content:// one,
 * falling back to the Uri's own path when the provider has no data column.
 */
public class UriUtils {

    public static String getPath(Context context, Uri uri) {
        String path = FilePathUtils.getPath(context, uri);
        return path != null || uri == null ? path : uri.getPath();
    }
}
