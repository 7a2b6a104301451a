/*
 * Holds one bookmark's id, title and url, filling them from a cursor row by column name and
 * exporting them as a JSON object keyed by those same names; id stays 0 until readFromCursor sets
 * it.
 */
package com.ixberia.browser.providers.records;

import android.database.Cursor;

import com.zenvalix.base.BaseModel;

import org.json.JSONObject;

public class Bookmark extends BaseModel {
    /**
     * These names serve both as cursor column lookups and as JSON keys, so renaming one changes
     * both at once.
     */
    public static String ID = "_id";
    public static String TITLE = "title";
    public static String URL = "url";

    protected int id = 0;
    protected String title;
    protected String url;

    public Bookmark(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public Bookmark() {
        super();
    }

    public int getId() {
        return id;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();

        // Any exception from put is caught and ignored, so the object is returned with whatever
        // keys were added before the failure.
        try {
            json.put(ID, this.getId());
            json.put(TITLE, this.getTitle());
            json.put(URL, this.getUrl());
        } catch (Exception e) {
        }

        return json;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public void readFromCursor(Cursor cursor) {
        this.id = com.zenvalix.utils.CursorUtils.getInt(cursor, ID);
        this.title = com.zenvalix.utils.CursorUtils.getString(cursor, TITLE);
        this.url = com.zenvalix.utils.CursorUtils.getString(cursor, URL);
    }
}
