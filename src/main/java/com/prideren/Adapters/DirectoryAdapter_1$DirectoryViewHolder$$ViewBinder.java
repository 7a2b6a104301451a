/*
 * Finds the eighteen views of a directory row by id, assigns them to the holder's fields, and sets
 * the same fields back to null on unbind. Every lookup uses findRequiredView followed by castView
 * to the field's type, so the row layout must contain each id with a compatible view class. The
 * views form three groups. The header holds the photo, name, location, sex icon, message and call
 * icons, and row container. Then come six purpose sections. The last group holds the flag,
 * language label, study-language list with its wrapper, and visit count.
 */
package com.prideren.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class DirectoryAdapter_1$DirectoryViewHolder$$ViewBinder<T extends DirectoryAdapter_1.DirectoryViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // emptyView is only a scratch variable, reused for every lookup below.
        View emptyView;
        // The quoted field name goes into the error message that findRequiredView or castView
        // raises when the id is missing or the view has a different type.
        emptyView = (View) finder.findRequiredView(source, R.id.di_item_user_photo, "field 'mUserPhoto'");
        target.mUserPhoto = (ImageView) finder.castView(emptyView, R.id.di_item_user_photo, "field 'mUserPhoto'");
        emptyView = (View) finder.findRequiredView(source, R.id.di_item_user_name, "field 'mUserName'");
        target.mUserName = (TextView) finder.castView(emptyView, R.id.di_item_user_name, "field 'mUserName'");
        emptyView = (View) finder.findRequiredView(source, R.id.di_item_location_textView, "field 'mLocation'");
        target.mLocation = (TextView) finder.castView(emptyView, R.id.di_item_location_textView, "field 'mLocation'");
        emptyView = (View) finder.findRequiredView(source, R.id.di_item_user_sex, "field 'mUserSex'");
        target.mUserSex = (ImageView) finder.castView(emptyView, R.id.di_item_user_sex, "field 'mUserSex'");
        emptyView = (View) finder.findRequiredView(source, R.id.di_item_image_message, "field 'mSendMessage'");
        target.mSendMessage = (ImageView) finder.castView(emptyView, R.id.di_item_image_message, "field 'mSendMessage'");
        emptyView = (View) finder.findRequiredView(source, R.id.di_item_image_phone, "field 'mCallPhone'");
        target.mCallPhone = (ImageView) finder.castView(emptyView, R.id.di_item_image_phone, "field 'mCallPhone'");
        emptyView = (View) finder.findRequiredView(source, R.id.di_item_linearLayout, "field 'mItemLinearLayout'");
        target.mItemLinearLayout = (LinearLayout) finder.castView(emptyView, R.id.di_item_linearLayout, "field 'mItemLinearLayout'");

        // These six purpose sections are bound individually. onBindItem relies on them being
        // non-null when it indexes them by purpose value.
        emptyView = (View) finder.findRequiredView(source, R.id.account_affairs_layout, "field 'mAffairsLayout'");
        target.mAffairsLayout = (LinearLayout) finder.castView(emptyView, R.id.account_affairs_layout, "field 'mAffairsLayout'");

        emptyView = (View) finder.findRequiredView(source, R.id.account_date_layout, "field 'mDateLayout'");
        target.mDateLayout = (LinearLayout) finder.castView(emptyView, R.id.account_date_layout, "field 'mDateLayout'");


        emptyView = (View) finder.findRequiredView(source, R.id.account_read_layout, "field 'mReadLayout'");
        target.mReadLayout = (LinearLayout) finder.castView(emptyView, R.id.account_read_layout, "field 'mReadLayout'");


        emptyView = (View) finder.findRequiredView(source, R.id.account_music_layout, "field 'mMusicLayout'");
        target.mMusicLayout = (LinearLayout) finder.castView(emptyView, R.id.account_music_layout, "field 'mMusicLayout'");


        emptyView = (View) finder.findRequiredView(source, R.id.account_travel_layout, "field 'mTravelLayout'");
        target.mTravelLayout = (LinearLayout) finder.castView(emptyView, R.id.account_travel_layout, "field 'mTravelLayout'");


        emptyView = (View) finder.findRequiredView(source, R.id.account_draw_layout, "field 'mDrawLayout'");
        target.mDrawLayout = (LinearLayout) finder.castView(emptyView, R.id.account_draw_layout, "field 'mDrawLayout'");

        // onBindItem fills mCompanyImageView with the country flag and mCompanyTextView with the
        // language name.
        emptyView = (View) finder.findRequiredView(source, R.id.di_item_company_imageView, "field 'mCompanyImageView'");
        target.mCompanyImageView = (ImageView) finder.castView(emptyView, R.id.di_item_company_imageView, "field 'mCompanyImageView'");

        emptyView = (View) finder.findRequiredView(source, R.id.di_item_company_textView, "field 'mCompanyTextView'");
        target.mCompanyTextView = (TextView) finder.castView(emptyView, R.id.di_item_company_textView, "field 'mCompanyTextView'");

        emptyView = (View) finder.findRequiredView(source, R.id.di_item_recyclerView, "field 'mStudyLanguageGroupView'");
        // This nested RecyclerView gets its layout manager and adapter later, in
        // setupLanguageList, not here.
        target.mStudyLanguageGroupView = (RecyclerView) finder.castView(emptyView, R.id.di_item_recyclerView, "field 'mStudyLanguageGroupView'");

        emptyView = (View) finder.findRequiredView(source, R.id.di_item_see_count, "field 'mFansCountTextView'");
        // The view bound from di_item_see_count shows the visit count.
        target.mFansCountTextView = (TextView) finder.castView(emptyView, R.id.di_item_see_count, "field 'mFansCountTextView'");

        emptyView = (View) finder.findRequiredView(source, R.id.di_study_linearLayout, "field 'mStudyLinearLayout'");
        // mStudyLinearLayout wraps the study-language list and is shown or hidden as a whole.
        target.mStudyLinearLayout = (LinearLayout) finder.castView(emptyView, R.id.di_study_linearLayout, "field 'mStudyLinearLayout'");

    }

    @Override
    public void unbind(T target) {
        // Unbind clears the fields in the same groups as bind. A field added to bind needs a
        // matching null here, or the holder keeps a stale view.
        target.mUserPhoto = null;
        target.mUserName = null;
        target.mLocation = null;
        target.mUserSex = null;
        target.mSendMessage = null;
        target.mCallPhone = null;
        target.mItemLinearLayout = null;

        target.mAffairsLayout = null;
        target.mDateLayout = null;
        target.mReadLayout = null;
        target.mMusicLayout = null;
        target.mTravelLayout = null;
        target.mDrawLayout = null;

        target.mCompanyImageView = null;
        target.mCompanyTextView = null;

        target.mStudyLanguageGroupView = null;
        target.mFansCountTextView = null;
        target.mStudyLinearLayout = null;

    }
}
