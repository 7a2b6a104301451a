package com.ixberia.browser.presenter;

import com.ixberia.browser.core.EventCodes;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.f;

import rx.a.b_2;

/**
 * Posts EVENT_08 whatever value it receives.
 */
class HistoryRefreshPoster implements b_2<Boolean> {
    final BookMarkPresenter owner;

    HistoryRefreshPoster(BookMarkPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void a(Boolean aBoolean) {
        f.a().a(new EventMessage(EventCodes.EVENT_08));
    }
}
