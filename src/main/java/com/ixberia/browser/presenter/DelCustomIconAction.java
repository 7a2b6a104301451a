/*
 * Only logs the Boolean result of deleting a custom icon; the presenter it holds is never read.
 */
package com.ixberia.browser.presenter;

import com.ixberia.logger.ILog;

import rx.functions.Action1;

class DelCustomIconAction implements Action1<Boolean> {
    final HomePresenter presenter;

    DelCustomIconAction(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Boolean aBoolean) {
        ILog.i("HomeFragment  delCustomIcon" + " result is "+aBoolean);
    }
}
