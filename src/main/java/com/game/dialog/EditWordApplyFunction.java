package com.game.dialog;

import app.bean.WordEntry;

import rx.functions.Func1;

/**
 * Stateless mapping step that runs requestWordId on each WordEntry and then passes the same
 * object on.
 */
public final class EditWordApplyFunction implements Func1 {
    public static final EditWordApplyFunction INSTANCE = new EditWordApplyFunction();

    private EditWordApplyFunction() {
    }

    @Override
    public final Object call(Object p1) {
        WordEntry entry = (WordEntry) p1;
        EditWordDialog.requestWordId(entry);
        return entry;
    }
}
