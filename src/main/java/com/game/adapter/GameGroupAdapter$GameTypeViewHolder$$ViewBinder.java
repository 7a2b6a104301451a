/*
 * Copies view references from an inflated group row into a GameGroupAdapter.GameTypeViewHolder,
 * and clears them again. bind looks up each of the ten views by resource id and casts it to the
 * field's declared type. The quoted field name only appears in the error ButterKnife raises when
 * an id is absent or the cast fails. unbind sets the same ten fields back to null so the holder
 * stops referencing the row's views.
 */
package com.game.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.game.widget.GameProgressBar;

public class GameGroupAdapter$GameTypeViewHolder$$ViewBinder<T extends GameGroupAdapter.GameTypeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null, so a row layout without
    // group_content_layout stops binding here instead of leaving a null field for onBindItem.
    view = finder.findRequiredView(source, R.id.group_content_layout, "field 'mContentLayout'");
    target.mContentLayout = finder.castView(view, R.id.group_content_layout, "field 'mContentLayout'");
    view = finder.findRequiredView(source, R.id.type_name, "field 'typeName'");
    target.typeName = finder.castView(view, R.id.type_name, "field 'typeName'");
    view = finder.findRequiredView(source, R.id.view_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.view_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.txt_right_count, "field 'rightCount'");
    target.rightCount = finder.castView(view, R.id.txt_right_count, "field 'rightCount'");
    view = finder.findRequiredView(source, R.id.txt_wrong_count, "field 'wrongCount'");
    target.wrongCount = finder.castView(view, R.id.txt_wrong_count, "field 'wrongCount'");
    view = finder.findRequiredView(source, R.id.img_cost, "field 'mCostImg'");
    target.mCostImg = finder.castView(view, R.id.img_cost, "field 'mCostImg'");
    view = finder.findRequiredView(source, R.id.info_layout, "field 'mInfoLayout'");
    target.mInfoLayout = finder.castView(view, R.id.info_layout, "field 'mInfoLayout'");
    view = finder.findRequiredView(source, R.id.icon_head, "field 'mHeadImg'");
    target.mHeadImg = finder.castView(view, R.id.icon_head, "field 'mHeadImg'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mNameTxt'");
    target.mNameTxt = finder.castView(view, R.id.txt_name, "field 'mNameTxt'");
    view = finder.findRequiredView(source, R.id.txt_loc, "field 'mLocTxt'");
    target.mLocTxt = finder.castView(view, R.id.txt_loc, "field 'mLocTxt'");
  }

  @Override public void unbind(T target) {
    // Mirrors bind field for field; a field added to bind should be cleared here too.
    target.mContentLayout = null;
    target.typeName = null;
    target.progressBar = null;
    target.rightCount = null;
    target.wrongCount = null;
    target.mCostImg = null;
    target.mInfoLayout = null;
    target.mHeadImg = null;
    target.mNameTxt = null;
    target.mLocTxt = null;
  }
}
