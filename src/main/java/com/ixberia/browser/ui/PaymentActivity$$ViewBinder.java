/*
 * Finds the eight views of the pay-password layout by id, including the row holding the old pay
 * password, and stores them in the matching fields of a PaymentActivity; unbind clears them. Each
 * field is a find-then-cast pair. findRequiredView fails if the id is absent, and castView fails
 * if the view does not fit the field's type; both name the field.
 */
package com.ixberia.browser.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_return, "field 'mReturnImg'");
    target.mReturnImg = finder.castView(view, R.id.img_return, "field 'mReturnImg'");
    view = finder.findRequiredView(source, R.id.edit_accout_password, "field 'mAccountEdit'");
    target.mAccountEdit = finder.castView(view, R.id.edit_accout_password, "field 'mAccountEdit'");
    view = finder.findRequiredView(source, R.id.edit_old_password, "field 'mOldEdit'");
    target.mOldEdit = finder.castView(view, R.id.edit_old_password, "field 'mOldEdit'");
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'mNewEdit'");
    target.mNewEdit = finder.castView(view, R.id.edit_new_password, "field 'mNewEdit'");
    view = finder.findRequiredView(source, R.id.edit_sure_password, "field 'mSureEdit'");
    target.mSureEdit = finder.castView(view, R.id.edit_sure_password, "field 'mSureEdit'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn'");
    target.mCommitBtn = finder.castView(view, R.id.commit_btn, "field 'mCommitBtn'");
    // Bound as a RelativeLayout, because the activity sets this row's visibility and reads it back
    // to decide whether the old pay password is required.
    view = finder.findRequiredView(source, R.id.layout_old_password, "field 'mLayoutOldPassword'");
    target.mLayoutOldPassword = finder.castView(view, R.id.layout_old_password, "field 'mLayoutOldPassword'");
    view = finder.findRequiredView(source, R.id.img_accout_see, "field 'mPwdSeeIcon'");
    target.mPwdSeeIcon = finder.castView(view, R.id.img_accout_see, "field 'mPwdSeeIcon'");
  }

  /**
   * Clears all eight fields, in the order they were bound.
   */
  @Override public void unbind(T target) {
    target.mReturnImg = null;
    target.mAccountEdit = null;
    target.mOldEdit = null;
    target.mNewEdit = null;
    target.mSureEdit = null;
    target.mCommitBtn = null;
    target.mLayoutOldPassword = null;
    target.mPwdSeeIcon = null;
  }
}
