package com.ixberia.browser.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

/**
 * Binds LanguageActivity's back image, save text and language list to views found in the source,
 * failing with the quoted description when one is missing. unbind clears those three fields. No
 * listeners are attached here; LanguageActivity sets them itself in initViews.
 */
public class LanguageActivity$$ViewBinder<T extends LanguageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ImageView_left, "field 'mBackImg'");
    target.mBackImg = finder.castView(view, R.id.ImageView_left, "field 'mBackImg'");
    view = finder.findRequiredView(source, R.id.TextView_right, "field 'mSaveBtn'");
    target.mSaveBtn = finder.castView(view, R.id.TextView_right, "field 'mSaveBtn'");
    view = finder.findRequiredView(source, R.id.recycle_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycle_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mBackImg = null;
    target.mSaveBtn = null;
    target.mRecyclerView = null;
  }
}
