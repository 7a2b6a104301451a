/*
 * Rx action run after a history change; it ignores the Boolean it receives and posts an EventBus
 * message with code EVENT_08 on the default bus.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

class HistoryRefreshPoster implements Action1<Boolean> {
    final BookMarkPresenter owner;

    HistoryRefreshPoster(BookMarkPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void call(Boolean aBoolean) {
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_08));
    }
}
