package com.prideren.presenter;

import com.ixberia.logger.ILog;

import okhttp3.Response;

import rx.a.b_2;

/**
 * Only logs whether the picture request succeeded. A null response counts as a failure.
 */
class PictureRequestAction implements b_2<Response> {

    final PhotoPresenter presenter;

    PictureRequestAction(PhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(Response response) {
        if (response != null && response.v()) {
            ILog.i("Picture Request Success");
        } else {
            ILog.i("Picture Request Fail");
        }
    }
}
