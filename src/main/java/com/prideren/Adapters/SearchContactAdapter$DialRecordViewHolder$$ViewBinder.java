/*
 * Fills a dial-record row holder's five view fields (iv_flag, txt_name, iv_type, txt_desc and
 * iv_detail) by looking up each id in the source view. Every view is required: findRequiredView
 * raises an error naming the field when one is absent, and castView casts the view to the field's
 * type. unbind sets all five fields back to null, so the holder stops referring to the row's
 * views.
 */
package com.prideren.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class SearchContactAdapter$DialRecordViewHolder$$ViewBinder<T extends SearchContactAdapter.DialRecordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    view = finder.findRequiredView(source, R.id.txt_desc, "field 'txt_desc'");
    target.txt_desc = finder.castView(view, R.id.txt_desc, "field 'txt_desc'");
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'iv_detail'");
    target.iv_detail = finder.castView(view, R.id.iv_detail, "field 'iv_detail'");
  }

  @Override
  public void unbind(T target) {
    target.iv_flag = null;
    target.txt_name = null;
    target.iv_type = null;
    target.txt_desc = null;
    target.iv_detail = null;
  }
}
