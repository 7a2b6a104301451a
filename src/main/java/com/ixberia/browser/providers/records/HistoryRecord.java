/*
 * Holds one history entry's id, title, url and time, set only by readFromCursor from the columns
 * named by these constants; time is kept as the string read, not parsed.
 */
package com.ixberia.browser.providers.records;

import android.database.Cursor;

import com.zenvalix.base.BaseModel;

public class HistoryRecord extends BaseModel {
    public static String ID = "_id";
    public static String TITLE = "title";
    public static String URL = "url";
    public static String TIME = "time";

    protected int id = 0;
    protected String title;
    protected String url;
    protected String time;

    public HistoryRecord() {
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Reads id as an int and the other three as strings; id has no getter here.
     */
    public void readFromCursor(Cursor cursor) {
        this.id = com.zenvalix.utils.CursorUtils.getInt(cursor, ID);
        this.title = com.zenvalix.utils.CursorUtils.getString(cursor, TITLE);
        this.url = com.zenvalix.utils.CursorUtils.getString(cursor, URL);
        this.time = com.zenvalix.utils.CursorUtils.getString(cursor, TIME);
    }
}
