/*
 * Connects PersonalInformationActivity's view fields to the views of its inflated layout and sends
 * clicks on several of those views to the activity's single onClick method. bind looks up each id
 * through the ButterKnife Finder on the given source, casts the view to the field's declared type
 * and stores it on the activity. Clickable views also get a DebouncingOnClickListener that
 * forwards to activity.onClick. unbind later clears the same fields. bind has to run after the
 * layout has been set, because every lookup here is required.
 */
package com.prideren.Activites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixberia.browser.R;
import com.ixberia.libcore.view.scrollview.MyScrollView;

import me.grantland.widget.AutofitTextView;

/**
 * The type bound T lets one binder serve PersonalInformationActivity and any subclass, since the
 * fields it writes are package-visible members declared on PersonalInformationActivity.
 */
public class PersonalInformationActivity$$ViewBinder<T extends PersonalInformationActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the finder searches, here the activity itself. The activity calls
     * ButterKnife.bind right after setContentView. Every lookup uses findRequiredView, so a layout
     * without one of these ids makes bind throw, with the quoted description naming the field that
     * could not be filled.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T activity, Object source) {
        // mTitleLayout is declared as plain View, so no castView step is needed. Only the required
        // lookup happens.
        activity.mTitleLayout = (View) finder.findRequiredView(source, R.id.v_background, "field 'mTitleLayout'");
        // castView checks that the found view really is the field's type. The id and description
        // are passed again so that a type mismatch can report which field failed.
        activity.mTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.title_name,
                "field 'mTitleName'"), R.id.title_name, "field 'mTitleName'");
        // When a view is both stored in a field and given a click handler, it is looked up once
        // into a local. The same instance then receives the cast and the listener, and the
        // description names both uses.
        View view = (View) finder.findRequiredView(source, R.id.icon_back,
                "field 'mBackImageView' and method 'onClick'");
        // The cast result and the local view are the same object. The listener on the next line
        // therefore sits on the view the activity holds in mBackImageView.
        activity.mBackImageView = (ImageView) finder.castView(view, R.id.icon_back, "field 'mBackImageView'");
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handed off. This keeps a quick double tap from, for example, starting the same screen
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every click listener in this binder calls the same activity.onClick. The
                // activity tells the sources apart by switching on v.getId().
                activity.onClick(v);
            }
        });
        // icon_edit follows the same pattern: one lookup, a cast into mEditImageView, then a
        // forwarding listener.
        View view1 = (View) finder.findRequiredView(source, R.id.icon_edit,
                "field 'mEditImageView' and method 'onClick'");
        activity.mEditImageView = (ImageView) finder.castView(view1, R.id.icon_edit, "field 'mEditImageView'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // The avatar image is clickable as well. Its id reaches the activity's onClick as
        // image_head.
        View view2 = (View) finder.findRequiredView(source, R.id.image_head,
                "field 'mAvatarImageView' and method 'onClick'");
        activity.mAvatarImageView = (ImageView) finder.castView(view2, R.id.image_head, "field 'mAvatarImageView'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // Display-only views get a cast and a field but no listener. Their taps never reach
        // onClick.
        activity.mNameTextView = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_name,
                "field 'mNameTextView'"), R.id.text_name, "field 'mNameTextView'");
        activity.mCountryImageView = (ImageView) finder.castView((View) finder.findRequiredView(source,
                R.id.image_country, "field 'mCountryImageView'"), R.id.image_country, "field 'mCountryImageView'");
        // mLanguageTextView is an AutofitTextView rather than a plain TextView. The activity
        // relies on that type for its setMinTextSize calls, so castView must succeed with this
        // subclass.
        activity.mLanguageTextView = (AutofitTextView) finder.castView((View) finder.findRequiredView(source,
                R.id.txt_language, "field 'mLanguageTextView'"), R.id.txt_language, "field 'mLanguageTextView'");
        // The language edit icon and the separate language_layout row, bound at the end, both
        // trigger the same language-selection branch in onClick.
        View view3 = (View) finder.findRequiredView(source, R.id.image_language_edit,
                "field 'mLangEditImg' and method 'onClick'");
        activity.mLangEditImg = (ImageView) finder.castView(view3, R.id.image_language_edit, "field 'mLangEditImg'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.mSexImageView = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_sex,
                "field 'mSexImageView'"), R.id.image_sex, "field 'mSexImageView'");
        activity.mLocationTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.txt_location, "field 'mLocationTextView'"), R.id.txt_location, "field 'mLocationTextView'");
        activity.mCountTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.contacts_count, "field 'mCountTextView'"), R.id.contacts_count, "field 'mCountTextView'");
        activity.mTop5RelativeLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.layout_top5, "field 'mTop5RelativeLayout'"), R.id.layout_top5, "field 'mTop5RelativeLayout'");
        // The grid that later receives the visitor adapter. It is declared as GridView, so a
        // layout using another adapter view here would fail the cast.
        activity.mDetailsGridView = (GridView) finder.castView((View) finder.findRequiredView(source,
                R.id.contacts_details_gridView, "field 'mDetailsGridView'"), R.id.contacts_details_gridView,
                "field 'mDetailsGridView'");
        View view4 = (View) finder.findRequiredView(source, R.id.txt_focus_on,
                "field 'mFocusTextView' and method 'onClick'");
        activity.mFocusTextView = (TextView) finder.castView(view4, R.id.txt_focus_on, "field 'mFocusTextView'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        View view5 = (View) finder.findRequiredView(source, R.id.txt_be_focus_on,
                "field 'mBeFocusTextView' and method 'onClick'");
        activity.mBeFocusTextView = (TextView) finder.castView(view5, R.id.txt_be_focus_on, "field 'mBeFocusTextView'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // The visit-count text is clickable. Its listener drives the branch that opens the history
        // screen and clears the look-count badge.
        View view6 = (View) finder.findRequiredView(source, R.id.txt_look_count,
                "field 'mLookCountTextView' and method 'onClick'");
        activity.mLookCountTextView = (TextView) finder.castView(view6, R.id.txt_look_count,
                "field 'mLookCountTextView'");
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // mContentLayout's measured height is used later to size the bottom spacer, so it must be
        // the layout that wraps the scrollable content.
        activity.mContentLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.content_layout, "field 'mContentLayout'"), R.id.content_layout, "field 'mContentLayout'");
        // The scroll view has to be the custom MyScrollView type, because the activity registers
        // itself on it as a ScrollViewListener.
        activity.mScrollView = (MyScrollView) finder.castView((View) finder.findRequiredView(source,
                R.id.scroll_layout, "field 'mScrollView'"), R.id.scroll_layout, "field 'mScrollView'");
        activity.mLanguageLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.account_language_linearLayout, "field 'mLanguageLinearLayout'"),
                R.id.account_language_linearLayout, "field 'mLanguageLinearLayout'");
        // Each of the three language recycler views is looked up separately. The activity fills
        // each one from a different account value.
        activity.mMotherTongueLanguageRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.account_mother_language_recyclerView, "field 'mMotherTongueLanguageRecyclerView'"),
                R.id.account_mother_language_recyclerView, "field 'mMotherTongueLanguageRecyclerView'");
        activity.mWillSayLanguageRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.account_will_say_language_recyclerView, "field 'mWillSayLanguageRecyclerView'"),
                R.id.account_will_say_language_recyclerView, "field 'mWillSayLanguageRecyclerView'");
        activity.mStudyLanguageRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(
                source, R.id.account_study_language_recyclerView, "field 'mStudyLanguageRecyclerView'"),
                R.id.account_study_language_recyclerView, "field 'mStudyLanguageRecyclerView'");
        activity.mExplainTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.account_explain_edit_textView, "field 'mExplainTextView'"), R.id.account_explain_edit_textView,
                "field 'mExplainTextView'");
        activity.mCompanyNameTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.account_name_edit_textView, "field 'mCompanyNameTextView'"), R.id.account_name_edit_textView,
                "field 'mCompanyNameTextView'");
        activity.mPhoneNumberTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.account_phone_edit_textView, "field 'mPhoneNumberTextView'"), R.id.account_phone_edit_textView,
                "field 'mPhoneNumberTextView'");
        activity.mEmailTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.account_mail_edit_textView, "field 'mEmailTextView'"), R.id.account_mail_edit_textView,
                "field 'mEmailTextView'");
        activity.mCompanyAddressTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.account_location_edit_textView, "field 'mCompanyAddressTextView'"),
                R.id.account_location_edit_textView, "field 'mCompanyAddressTextView'");
        activity.mJobTextView = (TextView) finder.castView((View) finder.findRequiredView(source,
                R.id.account_job_edit_textView, "field 'mJobTextView'"), R.id.account_job_edit_textView,
                "field 'mJobTextView'");
        // mBottomView is stored as plain View. The activity only changes its layout params and
        // visibility.
        activity.mBottomView = (View) finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
        // The add-contact image is both a field, so a badge can attach to it, and a click source.
        View view7 = (View) finder.findRequiredView(source, R.id.image_add_contact,
                "field 'mContactCountImageView' and method 'onClick'");
        activity.mContactCountImageView = (ImageView) finder.castView(view7, R.id.image_add_contact,
                "field 'mContactCountImageView'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        // These six hobby rows are bound in the order affairs, date, read, music, travel, draw.
        // The activity builds its index list in that same order.
        activity.mAffairsLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.account_affairs_layout, "field 'mAffairsLinearLayout'"), R.id.account_affairs_layout,
                "field 'mAffairsLinearLayout'");
        activity.mDateLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.account_date_layout, "field 'mDateLinearLayout'"), R.id.account_date_layout,
                "field 'mDateLinearLayout'");
        activity.mReadLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.account_read_layout, "field 'mReadLinearLayout'"), R.id.account_read_layout,
                "field 'mReadLinearLayout'");
        activity.mMusicLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.account_music_layout, "field 'mMusicLinearLayout'"), R.id.account_music_layout,
                "field 'mMusicLinearLayout'");
        activity.mTravelLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.account_travel_layout, "field 'mTravelLinearLayout'"), R.id.account_travel_layout,
                "field 'mTravelLinearLayout'");
        // After this last field, the language_layout row is looked up only to attach a listener.
        // Its view is not kept.
        activity.mDrawLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
                R.id.account_draw_layout, "field 'mDrawLinearLayout'"), R.id.account_draw_layout,
                "field 'mDrawLinearLayout'");
        ((View) finder.findRequiredView(source, R.id.language_layout, "method 'onClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // language_layout gets a listener but no field. That is why unbind has
                        // nothing to clear for it.
                        activity.onClick(v);
                    }
                });
    }

    /**
     * unbind releases the activity's references to its views so that the view tree is not kept
     * alive through these fields. It sets the fields to null but does not remove the click
     * listeners set in bind.
     */
    @Override
    public void unbind(T activity) {
        // After unbind, any activity code that touches one of these fields gets null. Callers must
        // stop using the views before unbinding.
        activity.mTitleLayout = null;
        activity.mTitleName = null;
        activity.mBackImageView = null;
        activity.mEditImageView = null;
        activity.mAvatarImageView = null;
        activity.mNameTextView = null;
        activity.mCountryImageView = null;
        activity.mLanguageTextView = null;
        activity.mLangEditImg = null;
        activity.mSexImageView = null;
        activity.mLocationTextView = null;
        activity.mCountTextView = null;
        activity.mTop5RelativeLayout = null;
        activity.mDetailsGridView = null;
        activity.mFocusTextView = null;
        activity.mBeFocusTextView = null;
        activity.mLookCountTextView = null;
        activity.mContentLayout = null;
        activity.mScrollView = null;
        activity.mLanguageLinearLayout = null;
        activity.mMotherTongueLanguageRecyclerView = null;
        activity.mWillSayLanguageRecyclerView = null;
        activity.mStudyLanguageRecyclerView = null;
        activity.mExplainTextView = null;
        activity.mCompanyNameTextView = null;
        activity.mPhoneNumberTextView = null;
        activity.mEmailTextView = null;
        activity.mCompanyAddressTextView = null;
        activity.mJobTextView = null;
        activity.mBottomView = null;
        activity.mContactCountImageView = null;
        activity.mAffairsLinearLayout = null;
        activity.mDateLinearLayout = null;
        activity.mReadLinearLayout = null;
        activity.mMusicLinearLayout = null;
        activity.mTravelLinearLayout = null;
        // The cleared fields match those assigned in bind. language_layout is absent because bind
        // never stores it.
        activity.mDrawLinearLayout = null;
    }
}
