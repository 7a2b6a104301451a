/*
 * Describes one download as a database row: row id, download id, source url, file name and path,
 * error text, progress, speed, status, total size, range tag and completion time. toContentValues
 * and readFromCursor use the same column constants for each field, so a record written and read
 * back keeps its values. The one exception is the row id, which is written only when withId is
 * true. The status is stored under the operation column rather than a column of its own name.
 */
package com.ixberia.browser.providers.records;

import android.content.ContentValues;
import android.database.Cursor;

import com.zenvalix.base.BaseModel;
import com.zenvalix.utils.CursorUtils;

public class DownloadRecord extends BaseModel {

    /**
     * Status codes stored in the operation column; a new record starts at STATUS_NONE (0).
     */
    public static int STATUS_NONE = 0;
    public static int STATUS_RUNNING = 1;
    public static int STATUS_PAUSED = 2;
    public static int STATUS_COMPLETED = 3;


    public static String ID = "_id";

    /**
     * Column names written by toContentValues and looked up by readFromCursor; both go through
     * these constants, so changing one keeps writing and reading in step.
     */
    public static String DOWNLOAD_ID = "download_id";
    public static String URL = "url";
    public static String FILENAME = "filename";
    public static String FILE_PATH = "file_path";
    public static String ERROR = "error";
    public static String PROGRESS = "progress";
    public static String SPEED = "speed";
    public static String OPERATION = "operation";
    public static String TOTAL_SIZE = "total_size";
    public static String RANGE_TAG = "rangle_tag";
    public static String COMPLETE_TIME = "complete_time";

    /**
     * Stays 0 until setId or readFromCursor assigns a row id.
     */
    private int recordId = 0;
    private int progress;
    private int rangeTag;
    private int status = STATUS_NONE;
    private long completeTime;
    private long totalSize;
    private long downloadId;
    private long speed = 0;
    private String url;
    private String filePath;
    private String fileName;
    private String error;

    /**
     * Repeats the field defaults; progress and downloadId keep Java's 0 and the string fields stay
     * null until set.
     */
    public DownloadRecord() {
        super();
        status = STATUS_NONE;
        completeTime = 0;
        this.totalSize = 0;
        rangeTag = 0;
    }

    public int getId() {
        return recordId;
    }

    public void setId(int id) {
        this.recordId = id;
    }


    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSpeed() {
        return speed;
    }

    public void setSpeed(long speed) {
        this.speed = speed;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public int getRangeTag() {
        return rangeTag;
    }

    public void setRangeTag(int rangeTag) {
        this.rangeTag = rangeTag;
    }

    public long getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(long completeTime) {
        this.completeTime = completeTime;
    }

    /**
     * With withId false the _id key is absent from the result; with true it holds recordId, which
     * is still 0 for a record that setId or readFromCursor never touched.
     */
    public ContentValues toContentValues(boolean withId) {
        ContentValues value = new ContentValues();

        if (withId) {
            value.put(ID, getId());
        }

        value.put(DOWNLOAD_ID, getDownloadId());
        value.put(URL, getUrl());
        value.put(FILENAME, getFileName());
        value.put(FILE_PATH, getFilePath());
        value.put(ERROR, getError());
        value.put(PROGRESS, getProgress());
        value.put(SPEED, getSpeed());
        // Status goes into the operation column, the same column readFromCursor reads back into
        // status.
        value.put(OPERATION, getStatus());
        value.put(TOTAL_SIZE, getTotalSize());
        value.put(RANGE_TAG, getRangeTag());
        value.put(COMPLETE_TIME, getCompleteTime());

        return value;
    }

    /**
     * Overwrites all twelve fields, recordId included, looking each one up by the column constants
     * above.
     */
    public void readFromCursor(Cursor cursor) {
        this.recordId = com.zenvalix.utils.CursorUtils.getInt(cursor, ID);
        this.downloadId = CursorUtils.getLong(cursor, DOWNLOAD_ID);
        this.url = CursorUtils.getString(cursor, URL);
        this.fileName = CursorUtils.getString(cursor, FILENAME);
        this.filePath = CursorUtils.getString(cursor, FILE_PATH);
        this.error = CursorUtils.getString(cursor, ERROR);
        this.progress = CursorUtils.getInt(cursor, PROGRESS);
        this.speed = CursorUtils.getLong(cursor, SPEED);
        this.status = CursorUtils.getInt(cursor, OPERATION);
        this.totalSize = CursorUtils.getLong(cursor, TOTAL_SIZE);
        this.rangeTag = CursorUtils.getInt(cursor, RANGE_TAG);
        this.completeTime = CursorUtils.getLong(cursor, COMPLETE_TIME);
    }
}
