/*
 * Reports a save on the main thread. On success it shows a toast and posts an EVENT_09 EventBus
 * message carrying the saved list. In every case it tells an attached view that saving finished,
 * so the view hears back even after a failure.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.view.FileSaveView;
import com.ixberia.libcore.view.ToastHelper;
import com.zenvalix.broadcast.EventMessage;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.functions.Action1;

class MarkSaveResultConsumer implements Action1<Boolean> {
    final FileSavePresenter presenter;
    final List files;

    MarkSaveResultConsumer(FileSavePresenter presenter, List files) {
        this.presenter = presenter;
        this.files = files;
    }

    @Override
    public void call(Boolean result) {
        if (result) {
            ToastHelper.getInstance().show(R.string.save_success);
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_09, files));
        }
        FileSaveView mView = presenter.view;
        if (mView != null) mView.onSaveComplete();
    }
}
