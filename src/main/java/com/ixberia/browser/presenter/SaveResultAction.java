/*
 * Ends a bookmark save on the view side. A true flag shows a save-success toast, and a
 * bookmarks-updated event is posted on the default EventBus whether or not the flag is true.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

class SaveResultAction implements Action1<Boolean> {
    final BookMarkPresenter owner;
    SaveResultAction(BookMarkPresenter owner) {
        this.owner = owner;
    }
    @Override
    public void call(Boolean isSuccess) {
        if (isSuccess)
            ToastHelper.getInstance().show(R.string.save_success);

            EventBus.getDefault().post(new EventMessage(EventCodes.BOOKMARKS_UPDATED));
    }
}
