/*
 * Binds the record-detail screen's views to the activity's fields, looking up each layout id in
 * the source and casting it to the field's type, and clears those fields again on unbind. bind has
 * to run before the activity touches any of these fields, because each field is null until its
 * lookup here. Every lookup is required, so an id missing from the inflated layout makes the
 * finder throw, with a message naming the field. unbind nulls the same twenty-three fields that
 * bind sets, so code that runs after unbind sees null views.
 */
package com.prideren.Activites;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.scrollview.MyScrollView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import me.grantland.widget.AutofitTextView;

public class DialRecordDetailActivity$$ViewBinder<T extends DialRecordDetailActivity> implements ButterKnife.ViewBinder<T> {

    /**
     * Each view is found first and then cast with the same id and description, so a wrong view
     * type also fails with a message naming the field. The source passed in is what the finder
     * searches, such as the activity's content view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        Object obj;

        // Plain View fields skip castView, because the found object already has the field's type.
        obj = finder.findRequiredView(source, R.id.v_background, "field 'mTitleLayout'");
        target.mTitleLayout = (View) obj;

        obj = finder.findRequiredView(source, R.id.icon_back, "field 'mBackIcon'");
        target.mBackIcon = (ImageView)  finder.castView((View) obj, R.id.icon_back, "field 'mBackIcon'");

        obj = finder.findRequiredView(source, R.id.title_name, "field 'mTitleName'");
        target.mTitleName = (TextView)  finder.castView((View) obj, R.id.title_name, "field 'mTitleName'");

        obj = finder.findRequiredView(source, R.id.icon_share, "field 'mShareIcon'");
        target.mShareIcon = (ImageView)  finder.castView((View) obj, R.id.icon_share, "field 'mShareIcon'");

        // The id content_layout goes into the scroll view field, and content_layout2 goes into the
        // linear layout below it, so the ids do not follow the field names.
        obj = finder.findRequiredView(source, R.id.content_layout, "field 'mScrollView'");
        target.mScrollView = (MyScrollView)  finder.castView((View) obj, R.id.content_layout, "field 'mScrollView'");

        obj = finder.findRequiredView(source, R.id.content_layout2, "field 'mContentLayout'");
        target.mContentLayout = (LinearLayout)  finder.castView((View) obj, R.id.content_layout2, "field 'mContentLayout'");

        obj = finder.findRequiredView(source, R.id.image_head, "field 'mHeadIcon'");
        target.mHeadIcon = (ImageView)  finder.castView((View) obj, R.id.image_head, "field 'mHeadIcon'");

        obj = finder.findRequiredView(source, R.id.text_name, "field 'mNameTxt'");
        target.mNameTxt = (TextView)  finder.castView((View) obj, R.id.text_name, "field 'mNameTxt'");

        obj = finder.findRequiredView(source, R.id.image_country, "field 'mCountryIcon'");
        target.mCountryIcon = (ImageView)  finder.castView((View) obj, R.id.image_country, "field 'mCountryIcon'");

        obj = finder.findRequiredView(source, R.id.txt_language, "field 'mLanguageTxt'");
        // This field is typed as the autofit text view, so the layout must use that widget for
        // txt_language, or the cast fails.
        target.mLanguageTxt = (AutofitTextView)  finder.castView((View) obj, R.id.txt_language, "field 'mLanguageTxt'");

        obj = finder.findRequiredView(source, R.id.image_sex, "field 'mSexIcon'");
        target.mSexIcon = (ImageView)  finder.castView((View) obj, R.id.image_sex, "field 'mSexIcon'");

        obj = finder.findRequiredView(source, R.id.txt_location, "field 'mLocationTxt'");
        target.mLocationTxt = (TextView)  finder.castView((View) obj, R.id.txt_location, "field 'mLocationTxt'");

        obj = finder.findRequiredView(source, R.id.image_add_contact, "field 'mAddIcon'");
        target.mAddIcon = (ImageView)  finder.castView((View) obj, R.id.image_add_contact, "field 'mAddIcon'");

        obj = finder.findRequiredView(source, R.id.image_channel, "field 'mChannelIcon'");
        target.mChannelIcon = (ImageView)  finder.castView((View) obj, R.id.image_channel, "field 'mChannelIcon'");

        obj = finder.findRequiredView(source, R.id.image_call, "field 'mCallIcon'");
        target.mCallIcon = (ImageView)  finder.castView((View) obj, R.id.image_call, "field 'mCallIcon'");

        obj = finder.findRequiredView(source, R.id.image_sms, "field 'mSmsIcon'");
        target.mSmsIcon = (ImageView)  finder.castView((View) obj, R.id.image_sms, "field 'mSmsIcon'");

        obj = finder.findRequiredView(source, R.id.image_blacklist, "field 'mBlackListIcon'");
        target.mBlackListIcon = (ImageView)  finder.castView((View) obj, R.id.image_blacklist, "field 'mBlackListIcon'");

        obj = finder.findRequiredView(source, R.id.image_delete, "field 'mDeleteIcon'");
        target.mDeleteIcon = (ImageView)  finder.castView((View) obj, R.id.image_delete, "field 'mDeleteIcon'");

        obj = finder.findRequiredView(source, R.id.txt_focus_on, "field 'mFocusOnTxt'");
        target.mFocusOnTxt = (TextView)  finder.castView((View) obj, R.id.txt_focus_on, "field 'mFocusOnTxt'");

        obj = finder.findRequiredView(source, R.id.txt_be_focus_on, "field 'mBeFocusOnTxt'");
        target.mBeFocusOnTxt = (TextView)  finder.castView((View) obj, R.id.txt_be_focus_on, "field 'mBeFocusOnTxt'");

        obj = finder.findRequiredView(source, R.id.txt_look_count, "field 'mLookCountTxt'");
        target.mLookCountTxt = (TextView)  finder.castView((View) obj, R.id.txt_look_count, "field 'mLookCountTxt'");

        // The list must be the swipe-menu recycler view, because the activity calls its swipe-menu
        // and drag setters on this field.
        obj = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.mRecyclerView = (SwipeMenuRecyclerView)  finder.castView((View) obj, R.id.recycler_view, "field 'mRecyclerView'");

        // The bottom spacer is bound as a plain View; the activity only changes its layout params
        // and visibility.
        obj = finder.findRequiredView(source, R.id.view_bottom, "field 'mBottomView'");
        target.mBottomView = (View) obj;
    }

    /**
     * Clears the references in the same order bind set them, so the views can be released while
     * the activity object lives on. Any field touched after this call is null.
     */
    @Override
    public void unbind(T target) {
        target.mTitleLayout = null;
        target.mBackIcon = null;
        target.mTitleName = null;
        target.mShareIcon = null;
        target.mScrollView = null;
        target.mContentLayout = null;
        target.mHeadIcon = null;
        target.mNameTxt = null;
        target.mCountryIcon = null;
        target.mLanguageTxt = null;
        target.mSexIcon = null;
        target.mLocationTxt = null;
        target.mAddIcon = null;
        target.mChannelIcon = null;
        target.mCallIcon = null;
        target.mSmsIcon = null;
        target.mBlackListIcon = null;
        target.mDeleteIcon = null;
        target.mFocusOnTxt = null;
        target.mBeFocusOnTxt = null;
        target.mLookCountTxt = null;
        target.mRecyclerView = null;
        target.mBottomView = null;
    }
}
