/*
 * Rx subscriber that passes the fetched list, which can be null, straight to the free cost view's
 * notifyDatas.
 */
package com.prideren.presenter;

import com.prideren.Beans.FreeCostBean;

import java.util.List;

import rx.functions.Action1;

class FreeCostListAction implements Action1<List<FreeCostBean>> {
   final FreeCostPresenter presenter;

   FreeCostListAction(FreeCostPresenter presenter) {
      this.presenter = presenter;
   }

   public void call(List<FreeCostBean> list) {
      presenter.view.notifyDatas(list);
   }
}
