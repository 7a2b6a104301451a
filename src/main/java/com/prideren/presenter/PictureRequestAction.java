/*
 * Logs whether a picture request succeeded. A null response is logged as a failure, the same as an
 * unsuccessful status; nothing else is done with the response.
 */
package com.prideren.presenter;

import com.ixberia.logger.ILog;

import okhttp3.Response;

import rx.functions.Action1;

class PictureRequestAction implements Action1<Response> {

    final PhotoPresenter presenter;

    PictureRequestAction(PhotoPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Response response) {
        if (response != null && response.isSuccessful()) {
            ILog.i("Picture Request Success");
        } else {
            ILog.i("Picture Request Fail");
        }
    }
}
