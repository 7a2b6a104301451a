/*
 * Debounced handler that MyGroupFragment$$ViewBinder attaches to img_commit; doClick passes the
 * view to MyGroupFragment.onClick, which switches the list filter to status 0.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class MyGroupCommitListener extends DebouncingOnClickListener {
  final MyGroupFragment$$ViewBinder binder;
  final MyGroupFragment fragment;
  MyGroupCommitListener(MyGroupFragment$$ViewBinder binder, MyGroupFragment fragment) {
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
