/*
 * The last step of the wallet load. It passes the map, or null when fetching failed, directly to
 * the presenter's view on the main thread.
 */
package com.prideren.presenter;

import java.util.Map;

import rx.functions.Action1;

class BillingDataAction implements Action1<Map<String, String>> {
    final BillingPresenter presenter;

    BillingDataAction(BillingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(Map<String, String> walletInfo) {
        presenter.view.notifyData(walletInfo);
    }
}
