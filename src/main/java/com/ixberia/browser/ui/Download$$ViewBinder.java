/*
 * ButterKnife binder for Download. It stores the two storage labels, the progress ring and the
 * category grid in the activity and sets a click listener on the return icon. unbind clears the
 * four stored fields.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class Download$$ViewBinder<T extends Download> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_usable, "field 'mUsableTxt'");
    target.mUsableTxt = finder.castView(view, R.id.store_usable, "field 'mUsableTxt'");
    view = finder.findRequiredView(source, R.id.store_unable, "field 'mDisableTxt'");
    target.mDisableTxt = finder.castView(view, R.id.store_unable, "field 'mDisableTxt'");
    view = finder.findRequiredView(source, R.id.store_progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.store_progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.file_recycler, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.file_recycler, "field 'mRecycler'");
    // Only img_return is bound for clicks here; the download-path label gets its listener in
    // initContentView of Download instead.
    view = finder.findRequiredView(source, R.id.img_return, "method 'onClick'");
    view.setOnClickListener(new DownloadClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.mUsableTxt = null;
    target.mDisableTxt = null;
    target.mProgressBar = null;
    target.mRecycler = null;
  }
}
