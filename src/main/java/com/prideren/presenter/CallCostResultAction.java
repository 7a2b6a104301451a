package com.prideren.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import rx.a.b_2;

class CallCostResultAction implements b_2<List<MultiItemEntity>> {

    final CallCostPresenter parent;
    CallCostResultAction(CallCostPresenter csp) {
        parent=csp;
    }

    @Override
    public void a(List<MultiItemEntity> entity) {
        // No null check: a result arriving after onDetach would hit a null view.
        parent.view.showCallCosts(entity);
    }
}
