/*
 * ButterKnife binder for BookHistoryActivity. bind looks up six views in the source and stores
 * them in the activity's fields, and it gives each of the five clickable views its own listener
 * object built from this binder and the target. unbind clears the stored fields.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class BookHistoryActivity$$ViewBinder<T extends BookHistoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id here
    // must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.icon_left, "field 'mImgLeft' and method 'onClick'");
    target.mImgLeft = finder.castView(view, R.id.icon_left, "field 'mImgLeft'");
    // Each clickable view gets a separate listener class; the description strings name onClick as
    // the target method.
    view.setOnClickListener(new BookHistoryClickListener(this, target));
    view = finder.findRequiredView(source, R.id.txt_left, "field 'mTxtLeft' and method 'onClick'");
    target.mTxtLeft = finder.castView(view, R.id.txt_left, "field 'mTxtLeft'");
    view.setOnClickListener(new BookHistoryClickListener1(this, target));
    view = finder.findRequiredView(source, R.id.txt_right, "field 'mTxtRight' and method 'onClick'");
    target.mTxtRight = finder.castView(view, R.id.txt_right, "field 'mTxtRight'");
    view.setOnClickListener(new BookHistoryClickListener2(this, target));
    view = finder.findRequiredView(source, R.id.txt_book, "field 'mBookPagerTxt' and method 'onClick'");
    target.mBookPagerTxt = finder.castView(view, R.id.txt_book, "field 'mBookPagerTxt'");
    view.setOnClickListener(new BookHistoryClickListener3(this, target));
    view = finder.findRequiredView(source, R.id.txt_history, "field 'mHistoryPagerTxt' and method 'onClick'");
    target.mHistoryPagerTxt = finder.castView(view, R.id.txt_history, "field 'mHistoryPagerTxt'");
    view.setOnClickListener(new BookHistoryClickListener4(this, target));
  }

  /**
   * Nulls the six view fields so the activity stops holding the bound views; the listeners set in
   * bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mImgLeft = null;
    target.mTxtLeft = null;
    target.mTxtRight = null;
    target.mBookPagerTxt = null;
    target.mHistoryPagerTxt = null;
  }
}
