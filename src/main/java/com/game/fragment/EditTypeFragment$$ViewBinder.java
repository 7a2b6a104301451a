/*
 * Binds an EditTypeFragment's views: each required id is found in the source and cast into its
 * target field, and the voice and exit views get click listeners made from this binder and the
 * target. unbind nulls the five fields; the exit view has no field to clear.
 */
package com.game.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class EditTypeFragment$$ViewBinder<T extends EditTypeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.type_bg_img, "field 'mBgImg'");
    target.mBgImg = finder.castView(view, R.id.type_bg_img, "field 'mBgImg'");
    // This id serves both as the mTypeVoice field and as a click source, so one lookup feeds both.
    view = finder.findRequiredView(source, R.id.game_type_voice, "field 'mTypeVoice' and method 'onClick'");
    target.mTypeVoice = finder.castView(view, R.id.game_type_voice, "field 'mTypeVoice'");
    view.setOnClickListener(new EditTypeViewClickA(this, target));
    view = finder.findRequiredView(source, R.id.type_fish_view, "field 'mAnimView'");
    target.mAnimView = finder.castView(view, R.id.type_fish_view, "field 'mAnimView'");
    // A missing id makes findRequiredView fail with the quoted description instead of leaving a
    // null field.
    view = finder.findRequiredView(source, R.id.game_type_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.game_type_recycler, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.load_type_layout, "field 'mLoadLayout'");
    target.mLoadLayout = finder.castView(view, R.id.load_type_layout, "field 'mLoadLayout'");
    view = finder.findRequiredView(source, R.id.game_type_exit, "method 'onClick'");
    view.setOnClickListener(new EditTypeViewClickB(this, target));
  }

  @Override public void unbind(T target) {
    target.mBgImg = null;
    target.mTypeVoice = null;
    target.mAnimView = null;
    target.mRecycler = null;
    target.mLoadLayout = null;
  }
}
