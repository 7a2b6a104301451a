/*
 * On click, plays the study click feedback using the adapter's context, then passes the stored
 * word to the language listener if one is set.
 */
package com.game.adapter;

import android.view.View;

import app.speech.StudySettings;

class WordClickListener implements View.OnClickListener {

    final GameLanguageAdapter adapter;

    final String word;

    WordClickListener(GameLanguageAdapter adapterManager, String word) {
        adapter = adapterManager;
        this.word = word;
    }

    @Override
    public void onClick(View view) {
        StudySettings.playClickFeedback(adapter.context);
        if (adapter.mListener != null) adapter.mListener.onLanguageSelected(word);
    }
}
