/*
 * ButterKnife binder for BookMarkSortActivity. It stores the toolbar and the swipe recycler view
 * in the activity and attaches listeners to the left and right text buttons without keeping fields
 * for them. unbind clears only the two stored fields.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class BookMarkSortActivity$$ViewBinder<T extends BookMarkSortActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recycler_file, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_file, "field 'mRecyclerView'");
    // Click-only bindings: these views get no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.txt_left, "method 'onClick'");
    view.setOnClickListener(new BookMarkSortClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.txt_right, "method 'onClick'");
    view.setOnClickListener(new BookMarkSortClickListener2(this, target));
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
