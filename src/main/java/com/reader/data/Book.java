package com.reader.data;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A document on the reader's shelf, stored in Realm under its id. r_time is the last time it was
 * opened (the shelf is sorted by it); readPos is the text offset reading resumes at.
 */
public class Book extends RealmObject {
    /**
     * Primary key, so Realm stores at most one book per id.
     */
    @PrimaryKey
    String id;
    String filepath;
    String name;
    String encoding;
    String color;
    long createTime;
    long r_time;
    long readPos;
    float progress;

    public String realmGet$id() {
        return id;
    }

    /**
     * Writes the primary key. Realm does not let it change on a stored object, so set it before
     * the book is saved.
     */
    public void setUniqueId(String id) {
        this.id = id;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    /** The shelf tile's background, a colour string for Color.parseColor, or empty for the default. */
    public String getColor() {
        return color;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * The shelf order key, so updating it on open moves the book in the shelf sort.
     */
    public long getRTime() {
        return r_time;
    }

    public void setRTime(long time) {
        this.r_time = time;
    }

    public long getReadPos() {
        return readPos;
    }

    public void setReadPos(long readPos) {
        this.readPos = readPos;
    }

    public float getProgress() {
        return progress;
    }
}
