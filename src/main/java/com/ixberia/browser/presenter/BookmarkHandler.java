/*
 * Routes main-thread messages by msg.what into shared MainPresenter state. Each case reads and
 * updates the presenter fields commandType, sentences, sentenceIndex, lang and readStopped, then
 * calls back into the presenter to resume reading, speak a sentence or stop the engine.
 */
package com.ixberia.browser.presenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;

import app.speech.StudySettings;

import org.greenrobot.eventbus.EventBus;

/**
 * Main-thread handler for {@link MainPresenter}: recognition results and read-aloud progress.
 */
class BookmarkHandler extends Handler {

    final MainPresenter presenter;

    BookmarkHandler(MainPresenter p) {
        this.presenter = p;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 6:
                // With arg2 equal to 1, the results string is handled as a command only if it
                // starts with the voice wake phrase. Reading then restarts unless it was stopped.
                if (msg.arg2 == 1) {
                    Bundle data = msg.getData();
                    String url = data.getString("results");
                    System.out.println("===" + url);
                    if (BrowserUtils.startsWithVoiceWake(url)) {
                        url = StudySettings.normalizePunctuation(url);
                        presenter.handleVoiceCommand(url);
                    }
                }
                presenter.commandType = -1;
                if (presenter.readStopped) {
                    break;
                }
                presenter.startReadThread();
                break;

            case 13:
                // Moves to the next sentence. Past the end, the index resets to -1, lang is
                // cleared, reading is disabled and EVENT_28 is posted.
                ++presenter.sentenceIndex;
                if (presenter.sentences != null && presenter.sentenceIndex < presenter.sentences.length) {
                    presenter.startSpeakingWords(presenter.sentences[presenter.sentenceIndex], presenter.lang);
                } else {
                    presenter.lang = "";
                    presenter.sentenceIndex = -1;
                    WebViewSettings.setReadStateEnabled(false);
                    presenter.startReadThread();
                    EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_28));
                }
                break;

            case 17:
                if (!WebViewSettings.isReadStateEnabled()) break;
                // Speaks the current sentence again when the index and lang are valid; otherwise
                // it ends reading the same way as the last-sentence path.
                if (presenter.sentenceIndex > -1 && presenter.sentences != null
                        && presenter.sentenceIndex < presenter.sentences.length
                        && !TextUtils.isEmpty(presenter.lang)) {
                    presenter.startSpeakingWords(presenter.sentences[presenter.sentenceIndex], presenter.lang);
                } else {
                    WebViewSettings.setReadStateEnabled(false);
                    presenter.startReadThread();
                    EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_28));
                }
                break;

            case 16:
                // Stops the engine only while reading is enabled.
                if (!WebViewSettings.isReadStateEnabled()) break;
                if (presenter.ttsEngine != null) {
                    presenter.ttsEngine.stopAll();
                }
                break;
        }
    }
}
