/*
 * ButterKnife binder for MainActivity: bind looks up the required view R.id.FloatAdView in the
 * source, casts it and stores it in target.mFloatAdView, and unbind sets that field back to null.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class MainActivity$$ViewBinder<T extends com.ixberia.browser.ui.MainActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.FloatAdView, "field 'mFloatAdView'");
    target.mFloatAdView = finder.castView(view, R.id.FloatAdView, "field 'mFloatAdView'");
  }

  @Override
  public void unbind(final T target) {
    target.mFloatAdView = null;
  }
}
