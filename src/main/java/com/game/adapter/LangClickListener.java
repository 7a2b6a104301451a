/*
 * Click handler for one language group row that hands its LessonInfo to the adapter's listener,
 * and does nothing when no listener is set.
 */
package com.game.adapter;

import android.view.View;

import app.bean.LessonInfo;

class LangClickListener implements View.OnClickListener {

    final LangGroupAdapter adapter;
    final LessonInfo item;

    LangClickListener(LangGroupAdapter adapterManager, LessonInfo vh) {
        adapter = adapterManager;
        item = vh;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) adapter.listener.onLangSelected(item);
    }
}
