/*
 * Passes the grouped contact list from the query to SelectContactsActivity.showResults with an
 * empty string; completion and errors do nothing.
 */
package com.prideren.Activites;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

import rx.Subscriber;

/**
 * 接收按国家分组的联系人列表并交给 SelectContactsActivity 显示。
 */
class SelectContactsSubscriber extends Subscriber<ArrayList<MultiItemEntity>> {
    final SelectContactsActivity activity;

    @Override
    public void onCompleted() {
    }
    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(ArrayList<MultiItemEntity> list) {
        activity.showResults(list, "");
    }

    SelectContactsSubscriber(SelectContactsActivity activity) {
        super();
        this.activity = activity;
    }
}
