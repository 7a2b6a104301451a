package com.reader.data;

/**
 * States of the book reader: how the current page was drawn, and what the page counter is doing.
 */
public class ReaderContacts {

    /**
     * Result of drawing the current page, with OPENING before it is known.
     */
    public enum Draw_Status {
        FINISH, FAIL, OPENING
    }

    public enum Page_Status {
        Default, Counting, Refreshing
    }
}
