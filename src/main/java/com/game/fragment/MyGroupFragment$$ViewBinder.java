/*
 * Connects MyGroupFragment to its layout: bind finds each required id in source and casts it into
 * the matching fragment field. For clickable ids it also attaches a debounced listener that
 * forwards to the fragment's onClick. unbind afterwards sets all seven fields back to null.
 */
package com.game.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class MyGroupFragment$$ViewBinder<T extends MyGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each status image gets its own listener class, but all four end in the same onClick, which
    // tells them apart by view id.
    view = finder.findRequiredView(source, R.id.img_saved, "field 'mSavedImg' and method 'onClick'");
    target.mSavedImg = finder.castView(view, R.id.img_saved, "field 'mSavedImg'");
    view.setOnClickListener(
      new MyGroupSavedListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.img_commit, "field 'mCommitImg' and method 'onClick'");
    target.mCommitImg = finder.castView(view, R.id.img_commit, "field 'mCommitImg'");
    view.setOnClickListener(
      new MyGroupCommitListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.img_suc, "field 'mSucImg' and method 'onClick'");
    target.mSucImg = finder.castView(view, R.id.img_suc, "field 'mSucImg'");
    view.setOnClickListener(
      new MyGroupSucListener(this,target)
    );
    view = finder.findRequiredView(source, R.id.img_fail, "field 'mFailImg' and method 'onClick'");
    target.mFailImg = finder.castView(view, R.id.img_fail, "field 'mFailImg'");
    view.setOnClickListener(
      new MyGroupFailListener(this,target)
    );
    // findRequiredView fails if an id is missing from the layout, and the error names the field
    // text given here.
    view = finder.findRequiredView(source, R.id.game_group_voice, "field 'mVoiceIcon' and method 'onClick'");
    target.mVoiceIcon = finder.castView(view, R.id.game_group_voice, "field 'mVoiceIcon'");
    view.setOnClickListener(
      new MyGroupViewClickA(this,target)
    );
    // The recycler and the load overlay are bound only as fields, with no click handling.
    target.mRecycler = finder.castView(finder.findRequiredView(source, R.id.game_group_recycler, "field 'mRecycler'"), R.id.game_group_recycler, "field 'mRecycler'");
    target.mLoadLayout = finder.castView(finder.findRequiredView(source, R.id.load_group_layout, "field 'mLoadLayout'"), R.id.load_group_layout, "field 'mLoadLayout'");
    // Exit gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.game_group_exit, "method 'onClick'");
    view.setOnClickListener(
      new MyGroupViewClickB(this,target)
    );
  }

  @Override public void unbind(T target) {
    target.mSavedImg = null;
    target.mCommitImg = null;
    target.mSucImg = null;
    target.mFailImg = null;
    target.mVoiceIcon = null;
    target.mRecycler = null;
    target.mLoadLayout = null;
  }
}
