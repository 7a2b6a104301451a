package com.prideren.presenter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import rx.a.b_2;

/**
 * Hands the parsed cost list to the view, which may receive null when fetching or parsing failed.
 */
class CostListConsumer implements b_2<List<MultiItemEntity>> {
    final SMSCostListPresenter presenter;

    CostListConsumer(SMSCostListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void a(List<MultiItemEntity> costInfos) {
        presenter.view.showCostList(costInfos);
    }
}
