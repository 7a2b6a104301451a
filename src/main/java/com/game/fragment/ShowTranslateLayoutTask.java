/*
 * Runnable that, unless the fragment is marked destroyed, scrolls its translate layout by 5 with
 * factor 1.0f and then calls delayStart with 3600.
 */
package com.game.fragment;

class ShowTranslateLayoutTask implements Runnable {
    final GameEnterFragment fragment;

    ShowTranslateLayoutTask(GameEnterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (!this.fragment.destroyed) {
            this.fragment.mTranslateLayout.smoothScrollBy(5, 0, 1.0f);
            this.fragment.delayStart(3600L);
        }
    }
}
