/*
 * Finds the seven views of the password-change layout by id, stores them in the matching fields of
 * a ModifyPasswordActivity, and clears those fields on unbind. Each field is set by a
 * find-then-cast pair. A missing id fails in findRequiredView, and a view of the wrong type fails
 * in castView; both name the field in their message.
 */
package com.ixberia.browser.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class ModifyPasswordActivity$$ViewBinder<T extends ModifyPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * No listeners are attached here; the activity wires clicks, focus and text watching itself once
   * this has run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_return, "field 'mReturnImg'");
    target.mReturnImg = finder.castView(view, R.id.img_return, "field 'mReturnImg'");
    view = finder.findRequiredView(source, R.id.txt_account, "field 'mAccountTxt'");
    target.mAccountTxt = finder.castView(view, R.id.txt_account, "field 'mAccountTxt'");
    view = finder.findRequiredView(source, R.id.edit_old_password, "field 'mOldEdit'");
    target.mOldEdit = finder.castView(view, R.id.edit_old_password, "field 'mOldEdit'");
    view = finder.findRequiredView(source, R.id.edit_new_password, "field 'mNewEdit'");
    target.mNewEdit = finder.castView(view, R.id.edit_new_password, "field 'mNewEdit'");
    view = finder.findRequiredView(source, R.id.edit_sure_password, "field 'mSureEdit'");
    target.mSureEdit = finder.castView(view, R.id.edit_sure_password, "field 'mSureEdit'");
    view = finder.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn'");
    target.mCommitBtn = finder.castView(view, R.id.commit_btn, "field 'mCommitBtn'");
    view = finder.findRequiredView(source, R.id.img_old_see, "field 'mOldSeeIcon'");
    target.mOldSeeIcon = finder.castView(view, R.id.img_old_see, "field 'mOldSeeIcon'");
  }

  /**
   * Nulls the same seven fields, so the activity keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mReturnImg = null;
    target.mAccountTxt = null;
    target.mOldEdit = null;
    target.mNewEdit = null;
    target.mSureEdit = null;
    target.mCommitBtn = null;
    target.mOldSeeIcon = null;
  }
}
