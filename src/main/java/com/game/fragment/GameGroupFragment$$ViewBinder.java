/*
 * Binds a GameGroupFragment to its layout through ButterKnife. bind looks up each required id in
 * the source, stores the view in the target's matching field where one exists, and attaches a
 * click listener to each clickable id; unbind clears the stored fields. The source layout must
 * hold every id used here, because each lookup is required.
 */
package com.game.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class GameGroupFragment$$ViewBinder<T extends GameGroupFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_bg_img, "field 'mBgImg'");
    target.mBgImg = finder.castView(view, R.id.group_bg_img, "field 'mBgImg'");
    view = finder.findRequiredView(source, R.id.group_anima_view, "field 'mAnimView'");
    target.mAnimView = finder.castView(view, R.id.group_anima_view, "field 'mAnimView'");
    // Voice and rate are kept in fields and also get listeners. Menu, exit and record below get
    // only listeners, so unbind does not touch them.
    view = finder.findRequiredView(source, R.id.game_group_voice, "field 'mVoiceIcon' and method 'onClick'");
    target.mVoiceIcon = finder.castView(view, R.id.game_group_voice, "field 'mVoiceIcon'");
    view.setOnClickListener(new GameGroupClickListener(this, target));
    view = finder.findRequiredView(source, R.id.game_group_rate, "field 'mRateIcon' and method 'onClick'");
    target.mRateIcon = finder.castView(view, R.id.game_group_rate, "field 'mRateIcon'");
    view.setOnClickListener(new GameGroupTapListener(this, target));
    // The field is a RecyclerView, so this cast succeeds only if the view with this id is one.
    view = finder.findRequiredView(source, R.id.game_group_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.game_group_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.load_group_layout, "field 'mLoadLayout'");
    target.mLoadLayout = finder.castView(view, R.id.load_group_layout, "field 'mLoadLayout'");
    view = finder.findRequiredView(source, R.id.game_group_menu, "method 'onClick'");
    view.setOnClickListener(new GameGroupClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.game_group_exit, "method 'onClick'");
    view.setOnClickListener(new GameGroupClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.game_group_record, "method 'onClick'");
    view.setOnClickListener(new GameGroupClickListener3(this, target));
  }

  @Override
  public void unbind(T target) {
    // Nulls the six fields assigned in bind so the fragment drops its view references.
    target.mBgImg = null;
    target.mAnimView = null;
    target.mVoiceIcon = null;
    target.mRateIcon = null;
    target.mRecycler = null;
    target.mLoadLayout = null;
  }
}
