/*
 * Debounced handler that GroupLanguageFragment$$ViewBinder attaches to game_group_exit; doClick
 * gives the view to GroupLanguageFragment.onClick, whose exit case posts EVENT_ID_7 on EventBus.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupLanguageExitListener extends DebouncingOnClickListener {
  final GroupLanguageFragment$$ViewBinder binder;
  final GroupLanguageFragment fragment;
  GroupLanguageExitListener(GroupLanguageFragment$$ViewBinder binder, GroupLanguageFragment fragment) {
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
