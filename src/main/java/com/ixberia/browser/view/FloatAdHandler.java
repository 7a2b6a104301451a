package com.ixberia.browser.view;

import android.os.Message;
import android.view.View;

import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.providers.AdLogStore;
import com.zenvalix.utils.ValueHolder;

/**
 * Runs the float ad carousel on the main thread, one timer tick a second: every interval seconds
 * the next ad is shown (and counted as an impression), and after delay seconds in all the
 * carousel closes.
 */
class FloatAdHandler extends ValueHolder<View> {
    final FloatAdView adView;
    private long ticks = 0;

    FloatAdHandler(View owner, FloatAdView adView) {
        super(owner);
        this.adView = adView;
    }

    @Override
    public void handleMessage(Message msg) {
        // Other messages, and ticks after the owner is gone, are ignored.
        if (msg.what != EventCodes.EVENT_FLOAT_AD_TICK || getOwner() == null) {
            return;
        }
        // Without ads the tick count does not advance.
        if (adView.ads == null || adView.ads.isEmpty()) {
            return;
        }
        ticks++;
        // A delay of 0 or less keeps the carousel open; ticks is reset, so a reopened carousel
        // counts from zero.
        if (adView.delay > 0 && ticks >= adView.delay) {
            ticks = 0;
            adView.close();
            return;
        }
        // A zero interval would throw here. Example: with interval 5 the next ad shows at ticks 5,
        // 10, 15; with a single ad nothing rotates.
        if (ticks % adView.interval == 0 && adView.ads.size() > 1) {
            // Wraps round: with 3 ads, index 2 goes to 0. The impression counted is the ad just
            // shown.
            adView.currentIndex = (adView.currentIndex + 1) % adView.ads.size();
            adView.showNext();
            AdLogStore.getInstance().recordImpression(adView.ads.get(adView.currentIndex).getId());
        }
    }
}
