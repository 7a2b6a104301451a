/*
 * Connects the fields of ContactsDetailsActivity to views of its inflated layout and routes clicks
 * back to it. bind looks up each view by resource id through the Finder. It casts the view to the
 * field's declared type and stores it on the target. Fourteen of these views also get a debouncing
 * click listener that forwards to target.onClick, and that method picks its action by switching on
 * the view id. unbind clears the stored references again, so bind must run after the layout is set
 * and before any field is read.
 */
package com.prideren.Activites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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
 * T is bounded by ContactsDetailsActivity, so a subclass can reuse this binder. It writes the
 * activity's package-private fields directly, which only works because both classes sit in the
 * same package.
 */
public class ContactsDetailsActivity$$ViewBinder<T extends ContactsDetailsActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * For an activity binding, source is the activity itself, and the Finder searches its content
     * view. Each lookup depends on setContentView having already run.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // mTitleLayout is declared as a plain View, so no castView step is needed.
        // findRequiredView throws when the id is absent from the layout, and the error names the
        // description string passed here.
        target.mTitleLayout = (View) finder.findRequiredView(source, R.id.v_background, "field 'mTitleLayout'");
        // castView throws an IllegalStateException that names the field if the found view is not
        // of the field's type. For example, this happens if title_name becomes an ImageView in the
        // layout while mTitleTxt stays a TextView.
        target.mTitleTxt = finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'mTitleTxt'"), R.id.title_name, "field 'mTitleTxt'");
        target.mScrollView = finder.castView((View) finder.findRequiredView(source, R.id.scroll_layout, "field 'mScrollView'"), R.id.scroll_layout, "field 'mScrollView'");
        target.mContentLayout = finder.castView((View) finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'"), R.id.content_layout, "field 'mContentLayout'");
        // The description names both the field and onClick, so a missing view reports both uses.
        // The same local view serves the field cast and the listener, which avoids a second
        // lookup.
        View view = (View) finder.findRequiredView(source, R.id.image_head, "field 'mAvatarImageView' and method 'onClick'");
        target.mAvatarImageView = finder.castView(view, R.id.image_head, "field 'mAvatarImageView'");
        // The library's DebouncingOnClickListener ignores clicks that arrive while an earlier
        // click is still pending and passes the others to doClick. A quick double tap therefore
        // triggers the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // target is captured as a final parameter, and p0 is the tapped view. Its id alone
                // decides which branch of the activity's onClick runs.
                target.onClick(p0);
            }
        });
        // view is reused for the next clickable lookup. The listener built above stays on the
        // earlier view because setOnClickListener was already called on it.
        view = (View) finder.findRequiredView(source, R.id.layout_contacts_name, "field 'mNameLayout' and method 'onClick'");
        target.mNameLayout = finder.castView(view, R.id.layout_contacts_name, "field 'mNameLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name label and the name editor occupy the same row. The activity shows one and hides
        // the other while it switches editing on or off.
        target.mContactsNameText = finder.castView((View) finder.findRequiredView(source, R.id.text_name, "field 'mContactsNameText'"), R.id.text_name, "field 'mContactsNameText'");
        target.mContactsNameEdit = finder.castView((View) finder.findRequiredView(source, R.id.contacts_name_edit, "field 'mContactsNameEdit'"), R.id.contacts_name_edit, "field 'mContactsNameEdit'");
        // castView is generic, so the result is typed by the receiving field. For
        // mContactsLanguageTextView that type is AutofitTextView, and the check fails if the
        // layout declares another class.
        target.mContactsLanguageImageView = finder.castView((View) finder.findRequiredView(source, R.id.image_country, "field 'mContactsLanguageImageView'"), R.id.image_country, "field 'mContactsLanguageImageView'");
        target.mContactsLanguageTextView = finder.castView((View) finder.findRequiredView(source, R.id.txt_language, "field 'mContactsLanguageTextView'"), R.id.txt_language, "field 'mContactsLanguageTextView'");
        target.mContactsSexImageView = finder.castView((View) finder.findRequiredView(source, R.id.image_sex, "field 'mContactsSexImageView'"), R.id.image_sex, "field 'mContactsSexImageView'");
        target.mDistanceTextView = finder.castView((View) finder.findRequiredView(source, R.id.txt_location, "field 'mDistanceTextView'"), R.id.txt_location, "field 'mDistanceTextView'");
        // This icon both shows the contact's relation state and acts as the add or delete button,
        // so it gets a field and a listener.
        view = (View) finder.findRequiredView(source, R.id.image_add_contact, "field 'mContactsFriendImageView' and method 'onClick'");
        target.mContactsFriendImageView = finder.castView(view, R.id.image_add_contact, "field 'mContactsFriendImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mDetailsGridView later receives the visitor adapter, and mTop5Layout is the container
        // the activity makes visible at startup.
        target.mTop5Layout = finder.castView((View) finder.findRequiredView(source, R.id.layout_top5, "field 'mTop5Layout'"), R.id.layout_top5, "field 'mTop5Layout'");
        target.mDetailsGridView = finder.castView((View) finder.findRequiredView(source, R.id.contacts_details_gridView, "field 'mDetailsGridView'"), R.id.contacts_details_gridView, "field 'mDetailsGridView'");
        // Each of the three counter text views is clickable. Each one leads to the same onClick
        // method, where a distinct code is passed to the presenter.
        view = (View) finder.findRequiredView(source, R.id.contacts_follow_count_textView, "field 'mContactsFllowCountTextView' and method 'onClick'");
        target.mContactsFllowCountTextView = finder.castView(view, R.id.contacts_follow_count_textView, "field 'mContactsFllowCountTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.contacts_be_follow_count_textView, "field 'mContactsBeFllowCountTextView' and method 'onClick'");
        target.mContactsBeFllowCountTextView = finder.castView(view, R.id.contacts_be_follow_count_textView, "field 'mContactsBeFllowCountTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.contacts_see_count_TextView, "field 'mContactsSeeCountTextView' and method 'onClick'");
        target.mContactsSeeCountTextView = finder.castView(view, R.id.contacts_see_count_TextView, "field 'mContactsSeeCountTextView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The detail rows below are grouped in pairs: a text view holding the value, a
        // LinearLayout row holding it, and in most cases a separator View.
        target.mContactsExplainTextView = finder.castView((View) finder.findRequiredView(source, R.id.account_explain_edit_textView, "field 'mContactsExplainTextView'"), R.id.account_explain_edit_textView, "field 'mContactsExplainTextView'");
        target.mContactsCompanyTextView = finder.castView((View) finder.findRequiredView(source, R.id.account_name_edit_textView, "field 'mContactsCompanyTextView'"), R.id.account_name_edit_textView, "field 'mContactsCompanyTextView'");
        target.mContactsPhoneTextView = finder.castView((View) finder.findRequiredView(source, R.id.account_phone_edit_textView, "field 'mContactsPhoneTextView'"), R.id.account_phone_edit_textView, "field 'mContactsPhoneTextView'");
        target.mContactsEmailTextView = finder.castView((View) finder.findRequiredView(source, R.id.account_mail_edit_textView, "field 'mContactsEmailTextView'"), R.id.account_mail_edit_textView, "field 'mContactsEmailTextView'");
        target.mContactsAddressTextView = finder.castView((View) finder.findRequiredView(source, R.id.account_location_edit_textView, "field 'mContactsAddressTextView'"), R.id.account_location_edit_textView, "field 'mContactsAddressTextView'");
        target.mContactsJobTextView = finder.castView((View) finder.findRequiredView(source, R.id.account_job_edit_textView, "field 'mContactsJobTextView'"), R.id.account_job_edit_textView, "field 'mContactsJobTextView'");
        // These six layouts are the purpose entries. The activity collects them into a list, and a
        // purpose index selects one of them by position.
        target.mAffairsLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_affairs_layout, "field 'mAffairsLayout'"), R.id.account_affairs_layout, "field 'mAffairsLayout'");
        target.mDateLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_date_layout, "field 'mDateLayout'"), R.id.account_date_layout, "field 'mDateLayout'");
        target.mReadLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_read_layout, "field 'mReadLayout'"), R.id.account_read_layout, "field 'mReadLayout'");
        target.mMusicLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_music_layout, "field 'mMusicLayout'"), R.id.account_music_layout, "field 'mMusicLayout'");
        target.mTravelLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_travel_layout, "field 'mTravelLayout'"), R.id.account_travel_layout, "field 'mTravelLayout'");
        target.mDrawLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_draw_layout, "field 'mDrawLayout'"), R.id.account_draw_layout, "field 'mDrawLayout'");
        // The separators are bound as plain Views with no cast. The activity only toggles their
        // visibility together with the matching row.
        target.mExplainView = (View) finder.findRequiredView(source, R.id.account_explain_view, "field 'mExplainView'");
        target.mAffairsView = (View) finder.findRequiredView(source, R.id.account_affairs_view, "field 'mAffairsView'");
        target.mCompanyView = (View) finder.findRequiredView(source, R.id.account_company_view, "field 'mCompanyView'");
        target.mPhoneView = (View) finder.findRequiredView(source, R.id.account_phone_view, "field 'mPhoneView'");
        target.mEmailView = (View) finder.findRequiredView(source, R.id.account_email_view, "field 'mEmailView'");
        target.mAddressView = (View) finder.findRequiredView(source, R.id.account_address_view, "field 'mAddressView'");
        // The three language lists are RecyclerViews. The presenter attaches their adapters, so
        // only the references are needed here.
        target.mMotherLanguageRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.account_mother_language_recyclerView, "field 'mMotherLanguageRecyclerView'"), R.id.account_mother_language_recyclerView, "field 'mMotherLanguageRecyclerView'");
        target.mWillSayLanguageRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.account_will_say_language_recyclerView, "field 'mWillSayLanguageRecyclerView'"), R.id.account_will_say_language_recyclerView, "field 'mWillSayLanguageRecyclerView'");
        target.mStudyLanguageRecyclerView = finder.castView((View) finder.findRequiredView(source, R.id.account_study_language_recyclerView, "field 'mStudyLanguageRecyclerView'"), R.id.account_study_language_recyclerView, "field 'mStudyLanguageRecyclerView'");
        target.mAccountLanguageTextView = finder.castView((View) finder.findRequiredView(source, R.id.account_language_edit_textView, "field 'mAccountLanguageTextView'"), R.id.account_language_edit_textView, "field 'mAccountLanguageTextView'");
        target.mAccountLanguageLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_language_linearLayout, "field 'mAccountLanguageLinearLayout'"), R.id.account_language_linearLayout, "field 'mAccountLanguageLinearLayout'");
        target.mExplainLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_explain_edit_layout, "field 'mExplainLinearLayout'"), R.id.account_explain_edit_layout, "field 'mExplainLinearLayout'");
        target.mAffairsLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_affairs_edit_layout, "field 'mAffairsLinearLayout'"), R.id.account_affairs_edit_layout, "field 'mAffairsLinearLayout'");
        target.mCompanyNameLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_name_edit_layout, "field 'mCompanyNameLinearLayout'"), R.id.account_name_edit_layout, "field 'mCompanyNameLinearLayout'");
        target.mPhoneNumberLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_phone_edit_layout, "field 'mPhoneNumberLinearLayout'"), R.id.account_phone_edit_layout, "field 'mPhoneNumberLinearLayout'");
        target.mEmailLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_mail_edit_layout, "field 'mEmailLinearLayout'"), R.id.account_mail_edit_layout, "field 'mEmailLinearLayout'");
        target.mAddressLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_location_edit_layout, "field 'mAddressLinearLayout'"), R.id.account_location_edit_layout, "field 'mAddressLinearLayout'");
        target.mJobLinearLayout = finder.castView((View) finder.findRequiredView(source, R.id.account_job_edit_layout, "field 'mJobLinearLayout'"), R.id.account_job_edit_layout, "field 'mJobLinearLayout'");
        // The blacklist icon's image is swapped by the activity according to the contact's state,
        // and a tap goes to onClick.
        view = (View) finder.findRequiredView(source, R.id.contacts_blacklist_imageView, "field 'mBlackListImageView' and method 'onClick'");
        target.mBlackListImageView = finder.castView(view, R.id.contacts_blacklist_imageView, "field 'mBlackListImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mEditContactsIcon has no listener. Taps on the name row reach onClick through the
        // mNameLayout listener instead.
        target.mEditContactsIcon = finder.castView((View) finder.findRequiredView(source, R.id.edit_contacts_icon, "field 'mEditContactsIcon'"), R.id.edit_contacts_icon, "field 'mEditContactsIcon'");
        view = (View) finder.findRequiredView(source, R.id.contacts_commend_imageView, "field 'mCommendImageView' and method 'onClick'");
        target.mCommendImageView = finder.castView(view, R.id.contacts_commend_imageView, "field 'mCommendImageView'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // mBottomView is a spacer whose height and visibility the activity sets in
        // adjustBottomView.
        target.mBottomView = (View) finder.findRequiredView(source, R.id.bottom_view, "field 'mBottomView'");
        // The next six ids are looked up only to attach a listener. The activity has no field for
        // them, so the description mentions only the method.
        view = (View) finder.findRequiredView(source, R.id.contacts_back_imageView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // No case in the activity's onClick switch matches contacts_video_imageView or
        // layout_head. A tap on either only triggers the pending-name save at the top of that
        // method.
        view = (View) finder.findRequiredView(source, R.id.contacts_video_imageView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.contacts_phone_imageView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.contacts_message_imageView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.contacts_share_imageView, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.layout_head, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    /**
     * unbind leaves the click listeners on the views. It only drops the target's references, so
     * reading any field afterwards yields null.
     */
    @Override
    public void unbind(T target) {
        // Every field that bind assigns is cleared here in the same order, including the fields
        // that also received listeners.
        target.mTitleLayout = null;
        target.mTitleTxt = null;
        target.mScrollView = null;
        target.mContentLayout = null;
        target.mAvatarImageView = null;
        target.mNameLayout = null;
        target.mContactsNameText = null;
        target.mContactsNameEdit = null;
        target.mContactsLanguageImageView = null;
        target.mContactsLanguageTextView = null;
        target.mContactsSexImageView = null;
        target.mDistanceTextView = null;
        target.mContactsFriendImageView = null;
        target.mTop5Layout = null;
        target.mDetailsGridView = null;
        target.mContactsFllowCountTextView = null;
        target.mContactsBeFllowCountTextView = null;
        target.mContactsSeeCountTextView = null;
        target.mContactsExplainTextView = null;
        target.mContactsCompanyTextView = null;
        target.mContactsPhoneTextView = null;
        target.mContactsEmailTextView = null;
        target.mContactsAddressTextView = null;
        target.mContactsJobTextView = null;
        target.mAffairsLayout = null;
        target.mDateLayout = null;
        target.mReadLayout = null;
        target.mMusicLayout = null;
        target.mTravelLayout = null;
        target.mDrawLayout = null;
        target.mExplainView = null;
        target.mAffairsView = null;
        target.mCompanyView = null;
        target.mPhoneView = null;
        target.mEmailView = null;
        target.mAddressView = null;
        target.mMotherLanguageRecyclerView = null;
        target.mWillSayLanguageRecyclerView = null;
        target.mStudyLanguageRecyclerView = null;
        target.mAccountLanguageTextView = null;
        target.mAccountLanguageLinearLayout = null;
        target.mExplainLinearLayout = null;
        target.mAffairsLinearLayout = null;
        target.mCompanyNameLinearLayout = null;
        target.mPhoneNumberLinearLayout = null;
        target.mEmailLinearLayout = null;
        target.mAddressLinearLayout = null;
        target.mJobLinearLayout = null;
        target.mBlackListImageView = null;
        target.mEditContactsIcon = null;
        target.mCommendImageView = null;
        target.mBottomView = null;
    }
}
