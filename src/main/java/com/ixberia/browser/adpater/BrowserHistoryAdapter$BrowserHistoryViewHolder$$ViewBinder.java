/*
 * Connects each field of a BrowserHistoryViewHolder to its view in the row. bind looks up every id
 * in source, casts it to the field's type and stores it. unbind clears the same seven fields to
 * null so the holder stops referencing the views.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class BrowserHistoryAdapter$BrowserHistoryViewHolder$$ViewBinder<T extends com.ixberia.browser.adpater.BrowserHistoryAdapter.BrowserHistoryViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from
    // source, so every listed view must exist in the row layout.
    view = finder.findRequiredView(source, R.id.img_date, "field 'dateImg'");
    target.dateImg = finder.castView(view, R.id.img_date, "field 'dateImg'");
    view = finder.findRequiredView(source, R.id.txt_date, "field 'dateTxt'");
    target.dateTxt = finder.castView(view, R.id.txt_date, "field 'dateTxt'");
    view = finder.findRequiredView(source, R.id.layout_history_txt, "field 'mTxtLayout'");
    target.mTxtLayout = finder.castView(view, R.id.layout_history_txt, "field 'mTxtLayout'");
    view = finder.findRequiredView(source, R.id.img_check, "field 'mCheckImg'");
    target.mCheckImg = finder.castView(view, R.id.img_check, "field 'mCheckImg'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.txt_title, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.txt_url, "field 'mUrlTxt'");
    target.mUrlTxt = finder.castView(view, R.id.txt_url, "field 'mUrlTxt'");
    view = finder.findRequiredView(source, R.id.logo_txt, "field 'mLogoTxt'");
    target.mLogoTxt = finder.castView(view, R.id.logo_txt, "field 'mLogoTxt'");
  }

  /**
   * Must clear exactly the fields bind sets; a field bound above without a line here stays
   * reachable after unbinding.
   */
  @Override public void unbind(T target) {
    target.dateImg = null;
    target.dateTxt = null;
    target.mTxtLayout = null;
    target.mCheckImg = null;
    target.mTitleTxt = null;
    target.mUrlTxt = null;
    target.mLogoTxt = null;
  }
}
