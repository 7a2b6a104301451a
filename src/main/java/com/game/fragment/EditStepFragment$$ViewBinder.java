/*
 * Wires an EditStepFragment to its layout. Each bound view is looked up in the source and cast
 * into the matching field of the target. The four control views also get click listeners built
 * from this binder and the target. unbind clears those fields again, so the fragment holds no
 * views once its view is gone.
 */
package com.game.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class EditStepFragment$$ViewBinder<T extends EditStepFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so a layout without
    // any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.step_bg, "field 'mStepBg'");
    target.mStepBg = finder.castView(view, R.id.step_bg, "field 'mStepBg'");
    view = finder.findRequiredView(source, R.id.stpe_fish_view, "field 'mFishAnimView'");
    target.mFishAnimView = finder.castView(view, R.id.stpe_fish_view, "field 'mFishAnimView'");
    view = finder.findRequiredView(source, R.id.step_content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.step_content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.load_group_layout, "field 'mLoadLayout'");
    target.mLoadLayout = finder.castView(view, R.id.load_group_layout, "field 'mLoadLayout'");
    view = finder.findRequiredView(source, R.id.edit_pre_control, "field 'mPreImg' and method 'onClick'");
    target.mPreImg = finder.castView(view, R.id.edit_pre_control, "field 'mPreImg'");
    view.setOnClickListener(new EditStepViewClickA(this, target));
    view = finder.findRequiredView(source, R.id.edit_next_control, "field 'mNextImg' and method 'onClick'");
    target.mNextImg = finder.castView(view, R.id.edit_next_control, "field 'mNextImg'");
    view.setOnClickListener(new EditStepViewClickB(this, target));
    view = finder.findRequiredView(source, R.id.edit_finish_control, "field 'mFinishImg' and method 'onClick'");
    target.mFinishImg = finder.castView(view, R.id.edit_finish_control, "field 'mFinishImg'");
    view.setOnClickListener(new EditStepViewClickC(this, target));
    // The exit view only gets a listener and no field keeps it, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.step_exit, "method 'onClick'");
    view.setOnClickListener(new EditStepViewClickD(this, target));
  }

  @Override public void unbind(T target) {
    target.mStepBg = null;
    target.mFishAnimView = null;
    target.mContentLayout = null;
    target.mLoadLayout = null;
    target.mPreImg = null;
    target.mNextImg = null;
    target.mFinishImg = null;
  }
}
