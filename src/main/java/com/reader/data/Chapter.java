package com.reader.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A chapter heading found in a book's text, stored in Realm under its key; id is the book's id and
 * startpos the text offset the chapter starts at.
 */
public class Chapter extends RealmObject {
    /**
     * Primary key of the chapter row. It is separate from id, which all chapters of one book
     * share.
     */
    @PrimaryKey
    String key;
    /**
     * The owning book's id, so one book's chapters are found by this field.
     */
    String id;
    String title;
    long startpos;

    public void setKey(String key) {
        this.key = key;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getStartPos() {
        return startpos;
    }

    public void setStartPos(long startpos) {
        this.startpos = startpos;
    }
}
