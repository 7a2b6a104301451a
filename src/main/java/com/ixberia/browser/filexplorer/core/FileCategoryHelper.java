/*
 * Sorts a path, url or mime type into a FileCategoryType. getCategory takes a value shaped like
 * "type/subtype" as a mime type and anything else as a path; getCategoryFromPath cuts off any
 * query string, reads the extension and checks the fixed document, apk and archive lists. Other
 * extensions go through Android's extension-to-mime table into fromMimeType. Null input, no
 * extension or an unknown type all give Other.
 */
package com.ixberia.browser.filexplorer.core;

import android.webkit.MimeTypeMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Sorts files into categories by their extension, or by a mime type such as "image/png".
 */
public class FileCategoryHelper {

    public enum FileCategoryType {
        Doc, Other, Apk, Picture, Video, Zip, Music
    }

    private static final Set<String> DOC = new HashSet<String>(Arrays.asList("txt", "epub", "pdf", "doc", "docx"));
    private static final Set<String> ZIP = new HashSet<String>(Arrays.asList("zip", "rar", "7z", "gz", "tar"));

    /**
     * Category of a path or url by its extension.
     */
    public static FileCategoryType getCategoryFromPath(String path) {
        if (path == null) {
            return FileCategoryType.Other;
        }
        String name = path;
        // The query is cut before looking for the dot, so "/f/book.pdf?v=1.2" gives "pdf" rather
        // than "2".
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int dot = name.lastIndexOf('.');
        // A dot before the last slash belongs to a directory, so "/a.b/file" is Other.
        if (dot < 0 || dot < name.lastIndexOf('/')) {
            return FileCategoryType.Other;
        }
        String ext = name.substring(dot + 1).toLowerCase(Locale.US);
        if (DOC.contains(ext)) {
            return FileCategoryType.Doc;
        }
        if ("apk".equals(ext)) {
            return FileCategoryType.Apk;
        }
        if (ZIP.contains(ext)) {
            return FileCategoryType.Zip;
        }
        // For example "png" maps to "image/png" and so to Picture; an extension the table doesn't
        // know gives null, hence Other.
        return fromMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext));
    }

    public static FileCategoryType getCategoryType(String path) {
        return getCategoryFromPath(path);
    }

    /**
     * Category of a mime type ("type/subtype") or, for anything else, of a path.
     */
    public static FileCategoryType getCategory(String value) {
        // "image/png" matches and is read as a mime type; "/sdcard/a.png" starts with a slash, so
        // it is read as a path.
        if (value != null && value.matches("[a-z]+/[\\w.+-]+")) {
            return fromMimeType(value);
        }
        return getCategoryFromPath(value);
    }

    private static FileCategoryType fromMimeType(String mimeType) {
        if (mimeType == null) {
            return FileCategoryType.Other;
        }
        if (mimeType.startsWith("image/")) {
            return FileCategoryType.Picture;
        }
        if (mimeType.startsWith("video/")) {
            return FileCategoryType.Video;
        }
        if (mimeType.startsWith("audio/")) {
            return FileCategoryType.Music;
        }
        if ("application/vnd.android.package-archive".equals(mimeType)) {
            return FileCategoryType.Apk;
        }
        // Uses startsWith so that "text/plain; charset=utf-8" still counts as a document.
        if (mimeType.startsWith("text/plain") || "application/pdf".equals(mimeType) || "application/epub+zip".equals(mimeType)) {
            return FileCategoryType.Doc;
        }
        return FileCategoryType.Other;
    }
}
