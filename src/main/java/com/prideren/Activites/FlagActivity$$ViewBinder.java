/*
 * Binds the flag screen's views for ButterKnife. bind looks up each required view by id in the
 * given source and stores it in the matching FlagActivity field, casting it to that field's type.
 * unbind clears the same eight fields. The quoted field name passed with each lookup labels the
 * failure when a required view is missing.
 */
package com.prideren.Activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class FlagActivity$$ViewBinder<T extends FlagActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // mOtherView is declared as a plain View, so unlike the other fields it takes the found view
    // without a cast.
    view = finder.findRequiredView(source, R.id.other_view, "field 'mOtherView'");
    target.mOtherView = view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.txt_title, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.icon_close, "field 'mCloseIcon'");
    target.mCloseIcon = finder.castView(view, R.id.icon_close, "field 'mCloseIcon'");
    view = finder.findRequiredView(source, R.id.ic_country, "field 'mCountryIcon'");
    target.mCountryIcon = finder.castView(view, R.id.ic_country, "field 'mCountryIcon'");
    view = finder.findRequiredView(source, R.id.txt_name, "field 'mNameTxt'");
    target.mNameTxt = finder.castView(view, R.id.txt_name, "field 'mNameTxt'");
    view = finder.findRequiredView(source, R.id.txt_phone, "field 'mPhoneTxt'");
    target.mPhoneTxt = finder.castView(view, R.id.txt_phone, "field 'mPhoneTxt'");
    view = finder.findRequiredView(source, R.id.txt_flag, "field 'mFlagTxt'");
    target.mFlagTxt = finder.castView(view, R.id.txt_flag, "field 'mFlagTxt'");
    view = finder.findRequiredView(source, R.id.layout_tag, "field 'mTagLayout'");
    target.mTagLayout = finder.castView(view, R.id.layout_tag, "field 'mTagLayout'");
  }

  /**
   * Every field set in bind is nulled here, so any use of these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.mOtherView = null;
    target.mTitleTxt = null;
    target.mCloseIcon = null;
    target.mCountryIcon = null;
    target.mNameTxt = null;
    target.mPhoneTxt = null;
    target.mFlagTxt = null;
    target.mTagLayout = null;
  }
}
