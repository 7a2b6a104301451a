/*
 * Binds the seven view fields of CallCostListActivity to their layout views through ButterKnife's
 * finder, failing with the quoted field description when a required id is missing, and nulls them
 * all on unbind.
 */
package com.prideren.Activites;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class CallCostListActivity$$ViewBinder<T extends com.prideren.Activites.CallCostListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackImg'");
    target.mBackImg = finder.castView(view, R.id.iv_back, "field 'mBackImg'");
    view = finder.findRequiredView(source, R.id.cost_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.cost_recycler, "field 'mRecycler'");
    // mTabLayout is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.tab_detail, "field 'mTabLayout'");
    target.mTabLayout = view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'mDateTxt'");
    // The three text fields below are cast to TextView to match their declarations.
    target.mDateTxt = finder.castView(view, R.id.txt_date, "field 'mDateTxt'");
    view = finder.findRequiredView(source, R.id.txt_dial_time, "field 'mDailTimeTxt'");
    target.mDailTimeTxt = finder.castView(view, R.id.txt_dial_time, "field 'mDailTimeTxt'");
    view = finder.findRequiredView(source, R.id.txt_cost, "field 'mCostTxt'");
    target.mCostTxt = finder.castView(view, R.id.txt_cost, "field 'mCostTxt'");
    view = finder.findRequiredView(source, R.id.no_data_txt, "field 'mNoDataTxt'");
    target.mNoDataTxt = finder.castView(view, R.id.no_data_txt, "field 'mNoDataTxt'");
  }

  /**
   * Every field that bind filled is cleared here, so the activity no longer references the views.
   */
  @Override public void unbind(T target) {
    target.mBackImg = null;
    target.mRecycler = null;
    target.mTabLayout = null;
    target.mDateTxt = null;
    target.mDailTimeTxt = null;
    target.mCostTxt = null;
    target.mNoDataTxt = null;
  }
}
