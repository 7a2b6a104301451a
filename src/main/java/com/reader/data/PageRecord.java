package com.reader.data;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.util.List;

/**
 * One laid-out page of a book (path) at one font size: its number, the text offsets it spans
 * (begin..end) and its lines.
 */
public class PageRecord extends RealmObject {
    String path;
    /**
     * Line breaks depend on the font size, so pages of one path at two sizes are different
     * records.
     */
    float fontsize;
    int page;
    long begin;
    long end;
    RealmList<String> lines;

    public void setPath(String path) {
        this.path = path;
    }

    public void setFontSize(float fontsize) {
        this.fontsize = fontsize;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getBegin() {
        return begin;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public List<String> getLines() {
        return lines;
    }

    public void setLines(List<String> lines) {
        // Builds a new RealmList from the given lines, so later changes to the caller's list do
        // not reach this record. A null list throws here.
        this.lines = new RealmList<>();
        this.lines.addAll(lines);
    }
}
