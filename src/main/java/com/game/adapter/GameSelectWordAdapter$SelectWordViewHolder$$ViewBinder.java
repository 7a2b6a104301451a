/*
 * Fills a GameSelectWordAdapter.SelectWordViewHolder with the five views of a word-choice row and
 * clears them on unbind. Each lookup by id fails with the quoted field name if the view is absent
 * or of the wrong type, so a layout change must keep all five ids.
 */
package com.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.game.widget.CustomTextView;

public class GameSelectWordAdapter$SelectWordViewHolder$$ViewBinder<T extends GameSelectWordAdapter.SelectWordViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.word_layout, "field 'mWordLayout'");
    target.mWordLayout = finder.castView(view, R.id.word_layout, "field 'mWordLayout'");
    view = finder.findRequiredView(source, R.id.word_attr, "field 'mWordAttr'");
    target.mWordAttr = finder.castView(view, R.id.word_attr, "field 'mWordAttr'");
    view = finder.findRequiredView(source, R.id.word_pic, "field 'mWordPic'");
    target.mWordPic = finder.castView(view, R.id.word_pic, "field 'mWordPic'");
    view = finder.findRequiredView(source, R.id.word_selected, "field 'mSelectedImg'");
    target.mSelectedImg = finder.castView(view, R.id.word_selected, "field 'mSelectedImg'");
    // onBindItem toggles between this view and word_layout, so both must be present in every row.
    view = finder.findRequiredView(source, R.id.add_layout, "field 'mAddLayout'");
    target.mAddLayout = finder.castView(view, R.id.add_layout, "field 'mAddLayout'");
  }

  @Override public void unbind(T target) {
    target.mWordLayout = null;
    target.mWordAttr = null;
    target.mWordPic = null;
    target.mSelectedImg = null;
    target.mAddLayout = null;
  }
}
