/*
 * Each getter looks the column up by name on the cursor's current row, so the caller must have
 * moved to a row first.
 */
package com.zenvalix.utils;

import android.database.Cursor;

/**
 * Reads a column by name; a column the cursor lacks gives 0 or "".
 */
public class CursorUtils {

    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public static long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getLong(index);
    }

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // A null value also gives "", so this never returns null.
        if (index < 0 || cursor.isNull(index)) {
            return "";
        }
        return cursor.getString(index);
    }
}
