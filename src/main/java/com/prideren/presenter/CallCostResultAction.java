/*
 * Delivers the parsed bill list, which may be null, to the presenter's view on the main thread,
 * reading view at call time.
 */
package com.prideren.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import rx.functions.Action1;

class CallCostResultAction implements Action1<List<MultiItemEntity>> {

    final CallCostPresenter parent;
    CallCostResultAction(CallCostPresenter csp) {
        parent=csp;
    }

    @Override
    public void call(List<MultiItemEntity> entity) {
        parent.view.showCosts(entity);
    }
}
