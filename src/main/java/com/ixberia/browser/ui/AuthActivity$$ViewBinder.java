/*
 * ButterKnife binder for AuthActivity. bind fetches nine required views from the source by id,
 * casts each to its declared type and assigns it to the matching package-visible field of the
 * target. unbind sets all nine back to null. Each description string names the field, and
 * findRequiredView puts it in the exception thrown when that id is missing from the layout. A
 * layout missing one of these ids therefore fails at bind time rather than later.
 */
package com.ixberia.browser.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class AuthActivity$$ViewBinder<T extends AuthActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The lookups are independent, so their order does not matter, but every @Bind field of
        // AuthActivity needs one here.
        target.mReturnImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_return, "field 'mReturnImg'"), R.id.img_return, "field 'mReturnImg'");
        target.mNameEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_name, "field 'mNameEdit'"), R.id.edit_name, "field 'mNameEdit'");
        target.mCardEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_card, "field 'mCardEdit'"), R.id.edit_card, "field 'mCardEdit'");
        target.mPhotoImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_photo, "field 'mPhotoImg'"), R.id.img_photo, "field 'mPhotoImg'");
        target.mCommitBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn'"), R.id.commit_btn, "field 'mCommitBtn'");
        target.mContentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'mContentLayout'"), R.id.layout_content, "field 'mContentLayout'");
        target.mAuthTypeTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_auth_type, "field 'mAuthTypeTxt'"), R.id.txt_auth_type, "field 'mAuthTypeTxt'");
        target.mAuthTip = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tip_auth, "field 'mAuthTip'"), R.id.tip_auth, "field 'mAuthTip'");
        target.mPicLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_pic, "field 'mPicLayout'"), R.id.layout_pic, "field 'mPicLayout'");
    }

    @Override
    public void unbind(T target) {
        // From here until the next bind, any code that reaches these fields, such as a late
        // presenter callback, meets null.
        target.mReturnImg = null;
        target.mNameEdit = null;
        target.mCardEdit = null;
        target.mPhotoImg = null;
        target.mCommitBtn = null;
        target.mContentLayout = null;
        target.mAuthTypeTxt = null;
        target.mAuthTip = null;
        target.mPicLayout = null;
    }
}
