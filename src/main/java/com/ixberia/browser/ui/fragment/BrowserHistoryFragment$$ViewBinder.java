/*
 * Binds the history fragment's views: bind finds each required view by id in the source, casts it
 * into the matching fragment field, and gives the select-all and delete buttons click listeners
 * that call the fragment's onClick. unbind sets those five fields back to null. findRequiredView
 * fails with the given description when an id is missing, so the layout must hold all five views.
 */
package com.ixberia.browser.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class BrowserHistoryFragment$$ViewBinder<T extends BrowserHistoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recycler_history, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_history, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.TextView_no_file, "field 'mNoDataView'");
    target.mNoDataView = finder.castView(view, R.id.TextView_no_file, "field 'mNoDataView'");
    view = finder.findRequiredView(source, R.id.layout_delete_ctrl, "field 'mLayoutDelCtrl'");
    target.mLayoutDelCtrl = finder.castView(view, R.id.layout_delete_ctrl, "field 'mLayoutDelCtrl'");
    view = finder.findRequiredView(source, R.id.txt_all_select, "field 'mTxtAllSelect' and method 'onClick'");
    target.mTxtAllSelect = finder.castView(view, R.id.txt_all_select, "field 'mTxtAllSelect'");
    // Both buttons lead to the same onClick, which tells them apart by view id.
    view.setOnClickListener(new HistoryClickListener(this, target));
    view = finder.findRequiredView(source, R.id.txt_delete, "field 'mTxtDelete' and method 'onClick'");
    target.mTxtDelete = finder.castView(view, R.id.txt_delete, "field 'mTxtDelete'");
    view.setOnClickListener(new HistoryClickListenerTwo(this, target));
  }

  /**
   * Only the fragment's references are cleared; the listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mNoDataView = null;
    target.mLayoutDelCtrl = null;
    target.mTxtAllSelect = null;
    target.mTxtDelete = null;
  }
}
