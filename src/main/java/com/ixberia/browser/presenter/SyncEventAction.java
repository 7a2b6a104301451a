/*
 * Posts a bookmarks-updated event on the default EventBus on every call; the incoming flag is
 * ignored.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

class SyncEventAction implements Action1<Boolean> {
    final BookMarkPresenter owner;
    SyncEventAction(BookMarkPresenter owner) {
        this.owner = owner;
    }
    @Override
    public void call(Boolean aBoolean) {
        EventBus.getDefault().post(new EventMessage(EventCodes.BOOKMARKS_UPDATED));
    }
}
