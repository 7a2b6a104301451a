/*
 * Debounced handler that GroupLanguageFragment$$ViewBinder attaches to game_group_voice; doClick
 * gives the view to GroupLanguageFragment.onClick, which plays tap feedback and opens the volume
 * popup.
 */
package com.game.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GroupLanguageVoiceListener extends DebouncingOnClickListener {
  final GroupLanguageFragment$$ViewBinder binder;
  final GroupLanguageFragment fragment;
  GroupLanguageVoiceListener(GroupLanguageFragment$$ViewBinder binder, GroupLanguageFragment fragment) {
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
