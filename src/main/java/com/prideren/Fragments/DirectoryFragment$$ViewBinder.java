/*
 * Binds DirectoryFragment's six view fields for ButterKnife. bind finds each id in the source and
 * casts it to the field's declared type, and unbind sets the same fields back to null.
 */
package com.prideren.Fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

import me.grantland.widget.AutofitTextView;

public class DirectoryFragment$$ViewBinder<T extends DirectoryFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is not in the layout,
    // so each of these ids must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.img_flag, "field 'mFlagImg'");
    target.mFlagImg = finder.castView(view, R.id.img_flag, "field 'mFlagImg'");
    view = finder.findRequiredView(source, R.id.edit_search, "field 'mSearchEdit'");
    target.mSearchEdit = finder.castView(view, R.id.edit_search, "field 'mSearchEdit'");
    view = finder.findRequiredView(source, R.id.img_clear, "field 'mClearImg'");
    target.mClearImg = finder.castView(view, R.id.img_clear, "field 'mClearImg'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'mTimeTxt'");
    target.mTimeTxt = finder.castView(view, R.id.txt_time, "field 'mTimeTxt'");
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'mCancelTxt'");
    target.mCancelTxt = finder.castView(view, R.id.txt_cancel, "field 'mCancelTxt'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    // After unbind, helper listeners that read these fields, such as SearchTextWatcher, would see
    // null.
    target.mFlagImg = null;
    target.mSearchEdit = null;
    target.mClearImg = null;
    target.mTimeTxt = null;
    target.mCancelTxt = null;
    target.mRecyclerView = null;
  }
}
