/*
 * Playback events: player prepared, rate changed, book data loaded, and a URL resolved or
 * cancelled.
 */
package com.ixberia.browser.listener;

import com.reader.data.Book;

public interface PlaybackCallback {
    void onPrepared();

    void onRateChanged(boolean forTrimming, float rate);

    void onDataLoaded(Book book);

    void onUrlResolved(String url, boolean canceled);
}
