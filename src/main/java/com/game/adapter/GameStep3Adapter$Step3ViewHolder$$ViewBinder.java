/*
 * Binds the two AutofitTextViews of a step-3 word row, step3_item_txt and step3_bottom_txt, into
 * Step3ViewHolder, failing with the quoted field name if either is missing. unbind nulls both
 * fields.
 */
package com.game.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

import me.grantland.widget.AutofitTextView;

public class GameStep3Adapter$Step3ViewHolder$$ViewBinder<T extends GameStep3Adapter.Step3ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.step3_item_txt, "field 'mWordTxt'");
    target.mWordTxt = finder.castView(view, R.id.step3_item_txt, "field 'mWordTxt'");
    view = finder.findRequiredView(source, R.id.step3_bottom_txt, "field 'mBottomTxt'");
    target.mBottomTxt = finder.castView(view, R.id.step3_bottom_txt, "field 'mBottomTxt'");
  }

  @Override public void unbind(T target) {
    target.mWordTxt = null;
    target.mBottomTxt = null;
  }
}
