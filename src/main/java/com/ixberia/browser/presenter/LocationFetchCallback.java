/*
 * Reacts to the outcome of an operation that comes before a location upload. On success it asks
 * for a location fix. A fix is stored as latitude and longitude and then uploaded. No fix falls
 * back to a cell-based lookup, unless one is already running, and that lookup uploads when it
 * finishes.
 */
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
        // Location is still uploaded on failure, once the stored location has been reset.
        LocationUtil.resetLocation();
        presenter.uploadLocation();
    }

    @Override
    public void onSuccess() {
        LocationUtil.requestLocation(presenter.activity, location -> {
            if (location != null) {
                LocationUtil.setLatitude(location.getLatitude());
                LocationUtil.setLongitude(location.getLongitude());
                presenter.uploadLocation();
            } else {
                // An exception from starting the cell lookup is only logged, so no upload happens
                // on that path.
                try {
                    if (!LocationUtil.isCellLocationRunning()) {
                        ILog.i("基站定位!");
                        LocationUtil.requestCellLocation(presenter.activity, presenter::uploadLocation);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
