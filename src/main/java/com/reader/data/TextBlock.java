package com.reader.data;

import java.lang.ref.WeakReference;

/**
 * One block of a book's text: its length in chars, and the chars themselves held weakly so they
 * can be reloaded from the block file once collected.
 */
public class TextBlock {
    /**
     * get() may return null after a collection. length stays known, so offsets can be counted
     * without the chars.
     */
    private WeakReference<char[]> chars;
    private long length;

    public WeakReference<char[]> getChars() {
        return chars;
    }

    public void setChars(WeakReference<char[]> chars) {
        this.chars = chars;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }
}
