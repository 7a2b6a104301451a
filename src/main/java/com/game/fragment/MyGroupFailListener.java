/*
 * Debounced handler that MyGroupFragment$$ViewBinder attaches to img_fail; doClick passes the view
 * to MyGroupFragment.onClick, which switches the list filter to status 2.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyGroupFailListener extends DebouncingOnClickListener {
  final MyGroupFragment$$ViewBinder binder;
  final MyGroupFragment fragment;
  MyGroupFailListener(MyGroupFragment$$ViewBinder binder, MyGroupFragment fragment) {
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
