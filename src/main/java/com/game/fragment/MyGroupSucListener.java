/*
 * Debounced handler that MyGroupFragment$$ViewBinder attaches to img_suc; doClick passes the view
 * to MyGroupFragment.onClick, which switches the list filter to status 1.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyGroupSucListener extends DebouncingOnClickListener {
  final MyGroupFragment$$ViewBinder binder;
  final MyGroupFragment fragment;
  MyGroupSucListener(MyGroupFragment$$ViewBinder binder, MyGroupFragment fragment) {
    this.binder=binder;
    this.fragment=fragment;
  }

  @Override
  public void doClick(
    View view
  ) {
    fragment.onClick(view);
  }
}
