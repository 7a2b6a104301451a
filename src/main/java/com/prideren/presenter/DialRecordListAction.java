/*
 * Rx subscriber that hands the loaded dial records, together with the search string that produced
 * them, to the NewSMSPresenter's view. It does nothing once the view is detached.
 */
package com.prideren.presenter;

import com.prideren.Beans.DialRecordBean;

import java.util.List;

import rx.functions.Action1;

class DialRecordListAction implements Action1<List<DialRecordBean>> {
   final String query;
   final NewSMSPresenter presenter;

   DialRecordListAction(NewSMSPresenter presenter, String query) {
      this.presenter = presenter;
      this.query = query;
   }

   public void call(List<DialRecordBean> records) {
      if (presenter.view != null) {
         presenter.view.showSearchResults(records, this.query);
      }

   }
}
