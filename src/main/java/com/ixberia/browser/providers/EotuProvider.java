/*
 * Serves bookmark, history, download and file-path rows from one SQLite database through the
 * ContentProvider interface. A single static DatabaseHelper is created lazily by
 * obtainReadableDatabase or obtainWritableDatabase and is shared by this provider and by any code
 * that calls those static methods. Its first creation runs the table check in upgradeIfNeeded. The
 * static UriMatcher turns each content URI into a code: query accepts both list and single-row
 * URIs, while insert, update and delete accept only list URIs and take their row filter from the
 * caller. Successful writes notify observers of the URI, and query registers its cursor for those
 * notifications.
 */
package com.ixberia.browser.providers;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.ixberia.browser.providers.records.DownloadRecord;
import com.ixberia.browser.providers.records.FileRecord;
import com.ixberia.browser.providers.records.Bookmark;
import com.ixberia.browser.providers.records.HistoryRecord;
import com.zenvalix.TApplication;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.zenvalix.utils.log.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

public class EotuProvider extends ContentProvider {
    private static final String TAG = EotuProvider.class.getSimpleName();

    /**
     * Preferences key holding the database version last handled by upgradeIfNeeded, kept apart
     * from SQLite's own version number.
     */
    private static final String versionKey = TAG + ".db_version";

    private final static String DATABASE_NAME = "eotu_1_1";

    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade with the old and new numbers the next
     * time the database is opened.
     */
    private final static int DATABASE_VERSION = 12;

    final static String BOOKMARK_TABLE_NAME = "bookmarks";

    final static String HISTORY_TABLE_NAME = "historys";

    final static String DOWNLOAD_TABLE_NAME = "downloads";

    final static String FILE_PATH_TABLE_NAME = "file_path";

    private static final int PROVIDER_BOOKMARK_LIST = 1;

    private static final int PROVIDER_BOOKMARK_ID = 2;

    private static final int PROVIDER_HISORY_LIST = 3;

    private static final int PROVIDER_HISORY_ID = 4;

    private static final int PROVIDER_DOWNLOAD_LIST = 5;

    private static final int PROVIDER_DOWNLOAD_ID = 6;

    private static final int PROVIDER_FILE_PATH_LIST = 7;

    private static final int PROVIDER_FILE_PATH_ID = 8;

    /**
     * -1 is the code match returns for a URI that fits none of the registered patterns; every
     * dispatch below rejects that code with IllegalArgumentException.
     */
    private static final UriMatcher controller = new UriMatcher(-1);

    /**
     * Null until the first call to one of the synchronized static obtain methods, which are the
     * only places that assign it.
     */
    private static DatabaseHelper databaseHelper;

    /**
     * Opens the database under the given name and version. SQLiteOpenHelper calls onCreate for a
     * new file and onUpgrade when the file's version is lower.
     */
    private static class DatabaseHelper extends SQLiteOpenHelper {

        /**
         * Constructor with a database context
         *
         * @param ctx used to open or create the database.
         */
        public DatabaseHelper(Context ctx, String databaseName, int databaseVersion) {
            super(ctx, databaseName, null, databaseVersion);
        }

        /**
         * @see SQLiteOpenHelper#onCreate
         */
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        public void upgradeIfNeeded() {
            // Defaults to -1 when nothing is stored, so with empty preferences the first helper
            // creation always runs createTables.
            int version = PreferenceManager.getInstance().getInt(versionKey, -1);
            // Opening the writable database here lets SQLiteOpenHelper run onCreate or onUpgrade
            // first, so db.getVersion() below already reports DATABASE_VERSION.
            SQLiteDatabase db = getWritableDatabase();
            // Example: with 11 stored and a database at 12, createTables runs and then 12 is
            // stored. Later processes compare 12 with 12 and skip this block.
            if (version < db.getVersion()) { // Database needs upgrade
                createTables(db);

                PreferenceManager.getInstance().putInt(versionKey, db.getVersion());
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only an upgrade starting at version 11 changes the schema here, by adding the
            // RANGE_TAG column to the downloads table. For any other old version, no statement
            // runs in this method.
            if(oldVersion == 11) {
                db.execSQL("ALTER TABLE " + DOWNLOAD_TABLE_NAME + " ADD COLUMN " + DownloadRecord.RANGE_TAG + " FLOAT");
            }
        }
        /**
         * Every statement uses IF NOT EXISTS, so running this on an existing database creates only
         * the missing tables and leaves existing tables and rows as they are.
         */
        private void createTables(SQLiteDatabase db) {
            StringBuilder sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS " + BOOKMARK_TABLE_NAME + " (");
            sql.append(Bookmark.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sql.append(Bookmark.TITLE + " TEXT, ");
            sql.append(Bookmark.URL + " TEXT");
            sql.append(");");
            db.execSQL(sql.toString());
            sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS " + HISTORY_TABLE_NAME + " (");
            sql.append(HistoryRecord.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sql.append(HistoryRecord.TITLE + " TEXT, ");
            sql.append(HistoryRecord.TIME + " TEXT, ");
            sql.append(HistoryRecord.URL + " TEXT");
            sql.append(");");
            db.execSQL(sql.toString());
            sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS " + DOWNLOAD_TABLE_NAME + " (");
            sql.append(DownloadRecord.ID + " INTEGER PRIMARY KEY AUTOINCREMENT, ");
            sql.append(DownloadRecord.DOWNLOAD_ID + " INTEGER, ");
            sql.append(DownloadRecord.URL + " TEXT, ");
            sql.append(DownloadRecord.FILENAME + " TEXT, ");
            sql.append(DownloadRecord.FILE_PATH + " TEXT, ");
            sql.append(DownloadRecord.ERROR + " TEXT, ");
            sql.append(DownloadRecord.SPEED + " FLOAT, ");
            sql.append(DownloadRecord.TOTAL_SIZE + " FLOAT, ");
            sql.append(DownloadRecord.RANGE_TAG + " FLOAT, ");
            sql.append(DownloadRecord.COMPLETE_TIME + " FLOAT, ");
            sql.append(DownloadRecord.OPERATION + " INTEGER, ");
            sql.append(DownloadRecord.PROGRESS + " INTEGER");
            sql.append(");");
            db.execSQL(sql.toString());
            sql = new StringBuilder();
            sql.append("CREATE TABLE IF NOT EXISTS " + FILE_PATH_TABLE_NAME + " (");
            // Unlike the other three tables, file_path rows are keyed by a text id that SQLite
            // does not generate.
            sql.append(FileRecord.ID + " TEXT PRIMARY KEY, ");
            sql.append(FileRecord.NAME + " TEXT, ");
            sql.append(FileRecord.PATH + " TEXT");
            sql.append(");");
            db.execSQL(sql.toString());
        }
    }

    /**
     * Both obtain methods share the lazy creation, so whichever runs first builds the helper and
     * runs upgradeIfNeeded once per process. Being synchronized on the class keeps two threads
     * from building two helpers.
     */
    public static synchronized SQLiteDatabase obtainReadableDatabase() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(TApplication.getInstance(), DATABASE_NAME, DATABASE_VERSION);
            databaseHelper.upgradeIfNeeded();
        }
        return databaseHelper.getReadableDatabase();
    }

    public static synchronized SQLiteDatabase obtainWritableDatabase() {
        if (databaseHelper == null) {
            databaseHelper = new DatabaseHelper(TApplication.getInstance(), DATABASE_NAME, DATABASE_VERSION);
            databaseHelper.upgradeIfNeeded();
        }
        return databaseHelper.getWritableDatabase();
    }

    /**
     * Only list URIs are accepted; a single-row URI such as .../bookmarks/5 throws, so callers
     * must pass the row filter in where. Observers are notified only when at least one row was
     * removed.
     */
    public int delete(Uri uri, String where, String[] whereArgs) {
        SQLiteDatabase db = obtainWritableDatabase();

        String tableName = null;

        if (controller.match(uri) == PROVIDER_BOOKMARK_LIST) {
            tableName = BOOKMARK_TABLE_NAME;

        } else if (controller.match(uri) == PROVIDER_HISORY_LIST) {
            tableName = HISTORY_TABLE_NAME;
        } else if (controller.match(uri) == PROVIDER_DOWNLOAD_LIST) {
            tableName = DOWNLOAD_TABLE_NAME;
        } else if (controller.match(uri) == PROVIDER_FILE_PATH_LIST) {
            tableName = FILE_PATH_TABLE_NAME;
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int count = db.delete(tableName, where, whereArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    /**
     * List URIs get a directory MIME type and single-row URIs get an item type; both share the
     * same subtype.
     */
    public String getType(Uri uri) {

        switch (controller.match(uri)) {
        case PROVIDER_BOOKMARK_LIST:
        case PROVIDER_HISORY_LIST:
        case PROVIDER_DOWNLOAD_LIST:
        case PROVIDER_FILE_PATH_LIST:

            return "vnd.android.cursor.dir/com.garralia.providers";

        case PROVIDER_BOOKMARK_ID:
        case PROVIDER_HISORY_ID:
        case PROVIDER_DOWNLOAD_ID:
        case PROVIDER_FILE_PATH_ID:
            return "vnd.android.cursor.item/com.garralia.providers";

        default:

            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    public Uri insert(Uri uri, ContentValues initialValues) {

        String tableName = null;
        if (controller.match(uri) == PROVIDER_BOOKMARK_LIST) {
            tableName = BOOKMARK_TABLE_NAME;

        } else if (controller.match(uri) == PROVIDER_HISORY_LIST) {
            tableName = HISTORY_TABLE_NAME;
        } else if (controller.match(uri) == PROVIDER_DOWNLOAD_LIST) {
            tableName = DOWNLOAD_TABLE_NAME;
        } else if (controller.match(uri) == PROVIDER_FILE_PATH_LIST) {
            tableName = FILE_PATH_TABLE_NAME;
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // The table is resolved before the database is opened, so an unknown URI throws without
        // touching storage.
        SQLiteDatabase db = obtainWritableDatabase();
        long rowId = db.insert(tableName, null, initialValues);

        // SQLiteDatabase.insert returns -1 on failure, which leads to the SQLException below. A
        // positive id is appended to the URI, for example rowId 5 on .../downloads gives
        // .../downloads/5, and observers of that item URI are notified.
        if (rowId > 0) {
            Uri noteUri = ContentUris.withAppendedId(uri, rowId);
            getContext().getContentResolver().notifyChange(noteUri, null);
            return noteUri;
        }

        throw new SQLException("Failed to insert row into " + uri);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri url, String mode)
    {
        URI uri = URI.create("file://" + url.getPath());

        File file = new File(uri);
        ParcelFileDescriptor parcel = null;
        try
        {
            // Return a read-only Parcel File Descriptor
            parcel = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
        }
        catch (FileNotFoundException e)
        {
            // For a missing file the error is logged and null is returned to the caller.
            Logger.error("", "Error finding: " + uri + "\n" + e.toString());
        }

        return parcel;
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Single-row codes add an id condition from the last path segment, which
        // SQLiteQueryBuilder ANDs with the caller's selection. The # pattern only matches digits,
        // so that segment is numeric.
        switch (controller.match(uri)) {

        case PROVIDER_BOOKMARK_LIST:
            qb.setTables(BOOKMARK_TABLE_NAME);
            break;

        case PROVIDER_BOOKMARK_ID:
            qb.setTables(BOOKMARK_TABLE_NAME);
            qb.appendWhere(Bookmark.ID + "=" + uri.getLastPathSegment());
            break;

        case PROVIDER_HISORY_LIST:
            qb.setTables(HISTORY_TABLE_NAME);
            // A null projection map passes the requested column names through unchanged.
            qb.setProjectionMap(null);

            break;

        case PROVIDER_HISORY_ID:
            qb.setTables(HISTORY_TABLE_NAME);
            qb.appendWhere(HistoryRecord.ID + "=" + uri.getLastPathSegment());
            qb.setProjectionMap(null);
            break;

        case PROVIDER_DOWNLOAD_LIST:
            qb.setTables(DOWNLOAD_TABLE_NAME);
            break;

        case PROVIDER_DOWNLOAD_ID:
            qb.setTables(DOWNLOAD_TABLE_NAME);
            qb.appendWhere(DownloadRecord.ID + "=" + uri.getLastPathSegment());
            break;
        case PROVIDER_FILE_PATH_LIST:
            qb.setTables(FILE_PATH_TABLE_NAME);
            break;

        case PROVIDER_FILE_PATH_ID:
            qb.setTables(FILE_PATH_TABLE_NAME);
            qb.appendWhere(FileRecord.ID + "=" + uri.getLastPathSegment());
            break;

        default:
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        SQLiteDatabase db = obtainReadableDatabase();

        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        // Registers the cursor so that a notifyChange on this URI from insert, update or delete
        // marks it as changed.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    /**
     * Follows the same list-only rule as delete and notifies observers only when at least one row
     * changed.
     */
    public int update(Uri uri, ContentValues values, String where, String[] whereArgs) {

        SQLiteDatabase db = obtainWritableDatabase();
        String tableName = null;
        if (controller.match(uri) == PROVIDER_BOOKMARK_LIST) {
            tableName = BOOKMARK_TABLE_NAME;
        } else if (controller.match(uri) == PROVIDER_HISORY_LIST) {
            tableName = HISTORY_TABLE_NAME;
        } else if (controller.match(uri) == PROVIDER_DOWNLOAD_LIST) {
            tableName = DOWNLOAD_TABLE_NAME;
        } else if (controller.match(uri) == PROVIDER_FILE_PATH_LIST) {
            tableName = FILE_PATH_TABLE_NAME;
        } else {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        int count = db.update(tableName, values, where, whereArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    static {

        // Each path is registered under the wrapper's authority; the # forms match a numeric last
        // segment and map to the single-row codes.
        controller.addURI(EotuProviderWrapper.AUTHORITY, "bookmarks", PROVIDER_BOOKMARK_LIST);
        controller.addURI(EotuProviderWrapper.AUTHORITY, "bookmarks/#", PROVIDER_BOOKMARK_ID);
        controller.addURI(EotuProviderWrapper.AUTHORITY, "historys", PROVIDER_HISORY_LIST);
        controller.addURI(EotuProviderWrapper.AUTHORITY, "historys/#", PROVIDER_HISORY_ID);
        controller.addURI(EotuProviderWrapper.AUTHORITY, "downloads", PROVIDER_DOWNLOAD_LIST);
        controller.addURI(EotuProviderWrapper.AUTHORITY, "downloads/#", PROVIDER_DOWNLOAD_ID);
        controller.addURI(EotuProviderWrapper.AUTHORITY, "file_path", PROVIDER_FILE_PATH_LIST);
        controller.addURI(EotuProviderWrapper.AUTHORITY, "file_path/#", PROVIDER_FILE_PATH_ID);
    }

}
