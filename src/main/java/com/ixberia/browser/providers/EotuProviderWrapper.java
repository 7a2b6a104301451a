/*
 * Runs common bookmark, history and download operations straight against EotuProvider's shared
 * database, using its table names rather than a ContentResolver, so these writes never call
 * notifyChange. Write methods catch SQLiteDatabaseLockedException by calling themselves again with
 * the same arguments, and they turn any other exception into a default return value. Methods that
 * return a Cursor hand it to the caller, who must close it; the boolean checks close their own
 * cursors. insertDownload depends on hasDownloadUrl to pick a free file name, and saveDownload
 * uses hasDownload to choose between an update and an insert.
 */
package com.ixberia.browser.providers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.net.Uri;
import android.text.TextUtils;

import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.providers.records.HistoryRecord;
import com.ixberia.browser.providers.records.Bookmark;

public class EotuProviderWrapper {

    /**
     * AUTHORITY is a compile-time constant, so it is inlined here even though it is declared
     * below. These three URIs match list patterns registered in EotuProvider.
     */
    public final static Uri BOOKMARKS_URI = Uri.parse("content://" + EotuProviderWrapper.AUTHORITY + "/bookmarks");

    public final static Uri HISTORYS_URI = Uri.parse("content://" + EotuProviderWrapper.AUTHORITY + "/historys");

    public final static Uri DOWNLOADS_URI = Uri.parse("content://" + EotuProviderWrapper.AUTHORITY + "/downloads");

    public static final String AUTHORITY = "com.ixberia.browser.provider";

    private static EotuProviderWrapper instance = null;

    public enum BookmarksSource {
        STOCK, INTERNAL,
    }

    /**
     * The instance is created on the first call; it holds no fields, so each method works only
     * through EotuProvider's database.
     */
    public static EotuProviderWrapper getInstance() {
        if(instance == null){
            instance = new EotuProviderWrapper();
        }
        return instance;
    }

    /**
     * Returns the number of rows deleted, or 0 when an exception other than a lock occurs.
     */
    public long deleteBookmark(String id) {
        long count = 0;
        try {
            String where = Bookmark.ID + " = ?";
            count = EotuProvider.obtainWritableDatabase().delete(EotuProvider.BOOKMARK_TABLE_NAME, where, new String[] { id });
        } catch (SQLiteDatabaseLockedException e) {
            return deleteBookmark(id);
        } catch (Exception e1) {
        }
        return count;
    }

    public long clearHistory() {
        // -1 marks a failure other than a lock, which keeps it apart from a successful clear that
        // removed 0 rows.
        long count = -1;
        try {
            count = EotuProvider.obtainWritableDatabase().delete(EotuProvider.HISTORY_TABLE_NAME, null, null);
        } catch (SQLiteDatabaseLockedException e) {
            return clearHistory();
        } catch (Exception e1) {
        }
        return count;
    }

    public Cursor getBookmarks() {
        // Newest bookmarks first, by descending id.
        String sortOrder = Bookmark.ID + " DESC";
        return EotuProvider.obtainReadableDatabase().query(EotuProvider.BOOKMARK_TABLE_NAME, null, null, null, null, null, sortOrder);
    }

    public Cursor getRecentDownloads() {
        String sortOrder = DownloadRecord.ID + " DESC";

        // Keeps rows with progress below 100. The value is bound as text, but the column's INTEGER
        // affinity makes SQLite compare it as a number.
        String where = DownloadRecord.PROGRESS + "< ?";
        return EotuProvider.obtainReadableDatabase().query(EotuProvider.DOWNLOAD_TABLE_NAME, null, where, new String[] { "100" }, null, null, sortOrder);
    }

    public Cursor getAllDownloads() {
        String sortOrder = DownloadRecord.ID + " DESC";
        return EotuProvider.obtainReadableDatabase().query(EotuProvider.DOWNLOAD_TABLE_NAME, null, null, null, null, null, sortOrder);
    }

    public boolean isDownloadListEmpty() {
        Cursor cursor = null;
        try {
            cursor = getAllDownloads();
            // A null cursor, no rows, or an exception all count as empty, and the finally block
            // closes the cursor on every path.
            return cursor == null || cursor.getCount() == 0;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return true;
    }

    public Cursor getHistory() {
        SQLiteDatabase db = EotuProvider.obtainReadableDatabase();

        // Returns null whenever the opened database reports a version above 11, so callers must
        // handle a null cursor.
        if (db.getVersion() > 11) {
            return null;
        } else {
            return db.query(EotuProvider.HISTORY_TABLE_NAME, null, null, null, null, null, HistoryRecord.ID + " DESC");
        }
    }

    public boolean hasUnfinishedDownloads() {
        boolean result = false;
        Cursor cDownload = null;
        try {
            // Any row whose OPERATION differs from STATUS_COMPLETED counts as unfinished; an error
            // gives false.
            String where = DownloadRecord.OPERATION + " != ?";
            cDownload = EotuProvider.obtainReadableDatabase().query(EotuProvider.DOWNLOAD_TABLE_NAME, null, where,
                new String[] { DownloadRecord.STATUS_COMPLETED + "" }, null, null, null);
            result = cDownload.getCount() > 0;
        } catch (Exception e) {
        }
        if (cDownload != null)
            cDownload.close();
        return result;
    }

    public Cursor getDownloadById(long fileid) {
        // Ids of 0 or less return null without a query; otherwise the caller owns and closes the
        // cursor.
        if (fileid <= 0)
            return null;
        String where = DownloadRecord.ID + " = ?";
        return EotuProvider.obtainReadableDatabase().query(EotuProvider.DOWNLOAD_TABLE_NAME, null, where, new String[] { fileid + "" }, null, null, null);
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public long updateDownload(DownloadRecord downloadRecord) {
        long count = 0;
        try {
            String where = DownloadRecord.ID + " = ?";
            // The row is matched by getId(). Returns the number of rows changed, or 0 after an
            // exception other than a lock.
            count = EotuProvider.obtainWritableDatabase().update(EotuProvider.DOWNLOAD_TABLE_NAME, downloadRecord.toContentValues(true), where,
                new String[] { downloadRecord.getId() + "" });
        } catch (SQLiteDatabaseLockedException e) {
            return updateDownload(downloadRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    public long deleteBookmarkByTitleAndUrl(String title, String url) {
        long count = 0;
        try {
            // Both title and URL must match exactly, and every matching row is removed.
            String where = Bookmark.TITLE + " = ? and " + Bookmark.URL + " = ?";
            count = EotuProvider.obtainWritableDatabase().delete(EotuProvider.BOOKMARK_TABLE_NAME, where, new String[] { title, url });
        } catch (SQLiteDatabaseLockedException e) {
            return deleteBookmarkByTitleAndUrl(title, url);
        } catch (Exception e) {
        }
        return count;
    }

    public boolean hasDownload(int id) {
        // Ids of 0 or less give false without opening the database.
        if (id <= 0) {
            return false;
        }
        boolean result = false;
        Cursor cDownload = null;
        try {

            String where = DownloadRecord.ID + " = ?";
            cDownload = EotuProvider.obtainReadableDatabase().query(EotuProvider.DOWNLOAD_TABLE_NAME, null, where, new String[] { id + "" }, null, null, null);
            result = cDownload.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cDownload != null)
            cDownload.close();
        return result;
    }

    public long clearBookmarks() {
        long count = 0;
        try {
            count = EotuProvider.obtainWritableDatabase().delete(EotuProvider.BOOKMARK_TABLE_NAME, null, null);
        } catch (SQLiteDatabaseLockedException e) {
            return clearBookmarks();
        } catch (Exception e1) {
        }
        return count;
    }

    public Cursor getDownloadsByTaskId(long taskId) {
        if (taskId <= 0)
            return null;
        Cursor cursor = null;
        // Matches the DOWNLOAD_ID column rather than the row id, so the cursor may hold several
        // rows.
        String where = DownloadRecord.DOWNLOAD_ID + " = ?";
        cursor = EotuProvider.obtainReadableDatabase().query(EotuProvider.DOWNLOAD_TABLE_NAME, null, where, new String[] { taskId + "" }, null, null, null);
        return cursor;
    }

    public boolean isDownloadingUrl(String url) {
        Cursor cDownload = null;
        try {
            String sortOrder = DownloadRecord.ID + " DESC";
            // The url argument is compared with the FILENAME column, and only rows with progress
            // below 100 count.
            String where = DownloadRecord.FILENAME + "=? and " + DownloadRecord.PROGRESS + "< ?";
            cDownload = EotuProvider.obtainReadableDatabase().query(EotuProvider.DOWNLOAD_TABLE_NAME, null, where, new String[] { url,
                "100" }, null, null, sortOrder);
            // 正在下载
            if (cDownload != null && cDownload.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cDownload != null)
                cDownload.close();
        }
        return false;

    }

    public boolean hasDownloadUrl(String url) {
        // Matches the argument against FILENAME whatever the progress; an error gives false.
        String where = DownloadRecord.FILENAME + "= ?";
        boolean result = false;
        Cursor cDownload = null;
        try {
            cDownload = EotuProvider.obtainReadableDatabase().query(EotuProvider.DOWNLOAD_TABLE_NAME, null, where, new String[] { url }, null, null, null);
            result = cDownload.getCount() > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cDownload != null)
            cDownload.close();
        return result;
    }

    public long insertDownload(DownloadRecord downloadRecord) {
        long rowId = 0;
        try {
            String filename = downloadRecord.getFileName();
            String prefixName = filename;
            String extName = "";
            // The name is split at the last dot, so "a.tar.gz" gives prefix "a.tar" and extension
            // ".gz". A name with no dot keeps the whole name as prefix and an empty extension.
            if (!TextUtils.isEmpty(filename) && filename.contains(".")) {
                int location = filename.lastIndexOf(".");
                prefixName = filename.substring(0, location);
                extName = filename.substring(location, filename.length());
            }
            int count = 0;
            // The first check uses the unchanged name, so a free name is kept as it is. Example:
            // if "a.txt" and "a(1).txt" exist, the loop ends at "a(2).txt".
            while (hasDownloadUrl(filename)) {
                filename = prefixName + "(" + (++count) + ")" + extName;
            }
            downloadRecord.setFileName(filename);

            boolean hasId = false;
            // The flag given to toContentValues is true only for a record that already has a
            // positive id.
            if (downloadRecord.getId() > 0) {
                hasId = true;
            }
            rowId = EotuProvider.obtainWritableDatabase().insert(EotuProvider.DOWNLOAD_TABLE_NAME, null, downloadRecord.toContentValues(hasId));
        } catch (SQLiteDatabaseLockedException e) {
            // The retry starts from the file name already set on the record, so the uniqueness
            // check runs again on that name.
            return insertDownload(downloadRecord);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the new row id, -1 if SQLiteDatabase.insert fails without throwing, or 0 after
        // another exception.
        return rowId;
    }

    public void saveDownload(DownloadRecord downloadRecord) {
        // A record with an id of 0 or less makes hasDownload return false, so such records are
        // inserted.
        if (hasDownload(downloadRecord.getId())) {
            updateDownload(downloadRecord);
        } else {
            insertDownload(downloadRecord);
        }
    }

    public long deleteDownload(int id) {
        long count = 0;
        try {
            String where = DownloadRecord.ID + " = ?";
            count = EotuProvider.obtainWritableDatabase().delete(EotuProvider.DOWNLOAD_TABLE_NAME, where, new String[] { id + "" });
        } catch (SQLiteDatabaseLockedException e) {
            return deleteDownload(id);
        } catch (Exception e1) {
        }
        return count;
    }
}
