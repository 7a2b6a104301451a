/*
 * Handles clicks on one TopMenuAdapter row by flipping the voice flag in EotuSettings. It then
 * redraws that row with notifyItemChanged and posts EVENT_03 on the default EventBus. The flag is
 * written first, so both the redraw and the subscribers see the new value.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import com.ixberia.browser.core.EotuSettings;
import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;

class SecondToggleClickListener implements View.OnClickListener {
    final TopMenuAdapter adapter;
    final int position;

    SecondToggleClickListener(TopMenuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        EotuSettings.setVoice(!EotuSettings.isVoice());
        this.adapter.notifyItemChanged(this.position);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_03));
    }
}
