package com.ixberia.browser.presenter;

import com.ixberia.browser.core.LocationUtil;
import com.ixberia.browser.listener.OperationCallback;
import com.ixberia.logger.ILog;

class LocationFetchCallback implements OperationCallback {

    final MainPresenter presenter;

    LocationFetchCallback(MainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFail() {
        // Location is still uploaded on failure, and the stored location is reset afterwards.
        presenter.uploadLocation();
        LocationUtil.resetLocation();
    }

    @Override
    public void onSuccess() {
        LocationUtil.requestLocation(presenter.activity, location -> {
            if (location != null) {
                LocationUtil.setLatitude(location.getLatitude());
                LocationUtil.setLongitude(location.getLongitude());
            } else {
                try {
                    if (!LocationUtil.isCellLocationRunning()) {
                        ILog.i("基站定位!");
                        LocationUtil.requestCellLocation(presenter.activity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // This upload runs right after the request starts, not after the result arrives, so it may
        // send the previous coordinates.
        presenter.uploadLocation();
    }
}
