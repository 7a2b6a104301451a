/*
 * Binds the lang and status fields of a RegualrViewHolder to the txt_lang and img_status views
 * found in source, failing if either is absent; unbind clears both to null.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class RegularChooseAdapter$RegualrViewHolder$$ViewBinder<T extends com.ixberia.browser.adpater.RegularChooseAdapter.RegualrViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_lang, "field 'lang'");
    target.lang = finder.castView(view, R.id.txt_lang, "field 'lang'");
    view = finder.findRequiredView(source, R.id.img_status, "field 'status'");
    target.status = finder.castView(view, R.id.img_status, "field 'status'");
  }

  @Override public void unbind(T target) {
    target.lang = null;
    target.status = null;
  }
}
