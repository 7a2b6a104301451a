/*
 * Handles clicks on one TopMenuAdapter row by flipping the incognito flag in EotuSettings. It then
 * redraws that row with notifyItemChanged and posts an EVENT_57 message on the default EventBus.
 * The flag is written first, so both the redraw and the event subscribers see the new value.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.core.EotuSettings;
import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;

class FirstToggleClickListener implements View.OnClickListener {
    final TopMenuAdapter adapter;
    final int position;

    FirstToggleClickListener(TopMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EotuSettings.setIncognitoMode(!EotuSettings.isIncognitoMode());
        this.adapter.notifyItemChanged(this.position);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_57));
    }
}
