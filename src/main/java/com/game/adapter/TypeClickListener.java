/*
 * Click handler that passes its ChannelGroup to the type adapter's listener through onTypeClick,
 * and skips the call when no listener is set.
 */
package com.game.adapter;

import android.view.View;

import app.model.ChannelGroup;

class TypeClickListener implements View.OnClickListener {

    final GameTypeAdapter adapter;
    final ChannelGroup type;

    TypeClickListener(GameTypeAdapter adapterManager, ChannelGroup vh) {
        adapter = adapterManager;
        type = vh;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) adapter.listener.onTypeClick(type);
    }
}
