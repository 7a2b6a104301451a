/*
 * Binds the lang field of a LanguageViewHolder to the txt_lang view found in source, failing if
 * that view is absent; unbind clears it to null.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class LanguageAdapter$LanguageViewHolder$$ViewBinder<T extends com.ixberia.browser.adpater.LanguageAdapter.LanguageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_lang, "field 'lang'");
    target.lang = finder.castView(view, R.id.txt_lang, "field 'lang'");
  }

  @Override public void unbind(T target) {
    target.lang = null;
  }
}
