package com.game.dialog;

import app.bean.WordEntry;

import rx.a.p;

/**
 * Stateless mapping step that runs handleWordEntry on each WordEntry and then passes the same
 * object on.
 */
public final class EditWordApplyFunction implements p {
    public static final EditWordApplyFunction INSTANCE = new EditWordApplyFunction();

    private EditWordApplyFunction() {
    }

    @Override
    public final Object a(Object p1) {
        WordEntry entry = (WordEntry) p1;
        EditWordDialog.handleWordEntry(entry);
        return entry;
    }
}
