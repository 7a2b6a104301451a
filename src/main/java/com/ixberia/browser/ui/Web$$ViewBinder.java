/*
 * ButterKnife view binder for the Web activity. bind finds the web view, back and share images and
 * title text in the source by id and assigns each to the target's matching field. unbind sets
 * those fields back to null.
 */
package com.ixberia.browser.ui;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class Web$$ViewBinder<T extends Web> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not in the layout; the quoted field name is used in
    // that error message.
    view = finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webView, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'mBackImg'");
    target.mBackImg = finder.castView(view, R.id.img_back, "field 'mBackImg'");
    view = finder.findRequiredView(source, R.id.img_share, "field 'mShareImg'");
    target.mShareImg = finder.castView(view, R.id.img_share, "field 'mShareImg'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.txt_title, "field 'mTitleTxt'");
  }

  /**
   * After this the target must not touch these views; Web checks mWebView for null before using
   * it.
   */
  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mBackImg = null;
    target.mShareImg = null;
    target.mTitleTxt = null;
  }
}
