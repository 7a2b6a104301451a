/*
 * Binds the iv_flag, txt_name and iv_detail views of a contact row into the holder's fields by id,
 * and unbind nulls them again. findRequiredView fails with an error naming the field if a view is
 * missing, and castView casts the view to the field's type.
 */
package com.prideren.Adapters;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class SearchContactAdapter$ContactViewHolder$$ViewBinder<T extends SearchContactAdapter.ContactViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_flag, "field 'iv_flag'");
    target.iv_flag = finder.castView(view, R.id.iv_flag, "field 'iv_flag'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txt_name'");
    target.txt_name = finder.castView(view, R.id.txt_name, "field 'txt_name'");
    view = finder.findRequiredView(source, R.id.iv_detail, "field 'iv_detail'");
    target.iv_detail = finder.castView(view, R.id.iv_detail, "field 'iv_detail'");
  }

  @Override
  public void unbind(T target) {
    target.iv_flag = null;
    target.txt_name = null;
    target.iv_detail = null;
  }
}
