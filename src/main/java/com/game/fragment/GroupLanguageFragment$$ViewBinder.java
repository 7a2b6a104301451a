/*
 * Connects GroupLanguageFragment to its layout: bind stores the voice image, the recycler and the
 * load overlay in the fragment's fields, and attaches debounced listeners to the voice and exit
 * views that call its onClick.
 */
package com.game.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class GroupLanguageFragment$$ViewBinder<T extends GroupLanguageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails and cites this text if the id is missing from source.
    view = finder.findRequiredView(source, R.id.game_group_voice, "field 'mVoiceImg' and method 'onClick'");
    target.mVoiceImg = finder.castView(view, R.id.game_group_voice, "field 'mVoiceImg'");
    view.setOnClickListener(
      new GroupLanguageVoiceListener(this,target)
    );
    target.mLangGroupRecycler = finder.castView(finder.findRequiredView(source, R.id.game_group_recycler, "field 'mLangGroupRecycler'"), R.id.game_group_recycler, "field 'mLangGroupRecycler'");
    target.mLoadLayout = finder.castView(finder.findRequiredView(source, R.id.load_group_layout, "field 'mLoadLayout'"), R.id.load_group_layout, "field 'mLoadLayout'");
    view = finder.findRequiredView(source, R.id.game_group_exit, "method 'onClick'");
    view.setOnClickListener(
      new GroupLanguageExitListener(this,target)
    );
  }

  /**
   * Only the three fields are cleared; the listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mVoiceImg = null;
    target.mLangGroupRecycler = null;
    target.mLoadLayout = null;
  }
}
