/*
 * Reports whether the network is both available and reachable; the incoming flag is ignored, and
 * the result is true only when both checks pass.
 */
package com.ixberia.browser.presenter;

import com.ixberia.browser.core.NetworkState;
import com.zenvalix.utils.network.TNetWorkUtil;

import rx.functions.Func1;

class NetworkCheckFunc implements Func1<Boolean, Boolean> {
    final ViewHistory presenter;
    NetworkCheckFunc(ViewHistory presenter) {
        this.presenter = presenter;
    }
    @Override
    public Boolean call(Boolean aBoolean) {
        return (TNetWorkUtil.isNetworkAvailable() && NetworkState.isReachable());
    }
}
