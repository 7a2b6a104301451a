/*
 * Click handler that calls onAddClicked on the word adapter's listener, and does nothing when that
 * listener is null.
 */
package com.game.adapter;

import android.view.View;

class SelectWordClearListener implements View.OnClickListener {

    final GameSelectWordAdapter adapter;

    SelectWordClearListener(GameSelectWordAdapter adapterManager) {
        adapter = adapterManager;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) adapter.listener.onAddClicked();
    }
}
