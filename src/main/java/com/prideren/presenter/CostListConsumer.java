/*
 * Ends the cost-list stream on the main thread by handing the parsed list, which can be null when
 * fetching failed, to the presenter's view.
 */
package com.prideren.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import rx.functions.Action1;

class CostListConsumer implements Action1<List<MultiItemEntity>> {
    final SMSCostListPresenter presenter;

    CostListConsumer(SMSCostListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void call(List<MultiItemEntity> costInfos) {
        presenter.view.notifyList(costInfos);
    }
}
