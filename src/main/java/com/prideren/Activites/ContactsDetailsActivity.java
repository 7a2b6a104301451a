/*
 * Shows another user's profile: a header with avatar, name, location line and follow and visit
 * counters, followed by detail, language, purpose and top-visitor sections. The activity is
 * started with a userId extra. initContentView binds the views and then hands the extras to
 * ContactDetailsPresenter. The view callbacks onContactLoaded and the add or remove results all
 * render through bindContact. Every click goes through one onClick, which delegates to the
 * presenter. The name row swaps to an inline editor that saves on Enter or when another control is
 * tapped. Scrolling fades the title bar in across the header's height.
 */
package com.prideren.Activites;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.user.AccountManager;
import app.common.util.ByteUtils;
import app.util.DisplayUtils;

import app.module.view.ContactDetailsView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.libcore.view.scrollview.MyScrollView;
import com.ixberia.libcore.view.scrollview.ScrollViewListener;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.KeyboardUtils;
import com.prideren.Adapters.VisitorTopAdapter;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.VisiterBean;
import com.prideren.presenter.ContactDetailsPresenter;

import java.util.ArrayList;

import me.grantland.widget.AutofitTextView;

/**
 * The activity implements every listener it needs, so this is passed as the click, focus, key,
 * scroll and visitor-click handler.
 */
public class ContactsDetailsActivity extends BaseAppActivity<ContactDetailsPresenter> implements View.OnClickListener, View.OnFocusChangeListener, ContactDetailsView, VisitorTopAdapter.OnVisitorClickListener, View.OnKeyListener, ScrollViewListener {

    @Bind(R.id.image_head)
    ImageView mAvatarImageView;
    @Bind(R.id.text_name)
    TextView mContactsNameText;
    @Bind(R.id.txt_location)
    TextView mDistanceTextView;
    @Bind(R.id.image_add_contact)
    ImageView mContactsFriendImageView;
    @Bind(R.id.layout_top5)
    RelativeLayout mTop5Layout;
    @Bind(R.id.contacts_details_gridView)
    GridView mDetailsGridView;
    @Bind(R.id.contacts_follow_count_textView)
    TextView mContactsFllowCountTextView;
    @Bind(R.id.contacts_be_follow_count_textView)
    TextView mContactsBeFllowCountTextView;
    @Bind(R.id.contacts_see_count_TextView)
    TextView mContactsSeeCountTextView;
    @Bind(R.id.account_explain_edit_textView)
    TextView mContactsExplainTextView;
    /**
     * The name editor stays hidden until setNameEditing(true) makes it visible and focused.
     */
    @Bind(R.id.contacts_name_edit)
    EditText mContactsNameEdit;
    @Bind(R.id.account_name_edit_textView)
    TextView mContactsCompanyTextView;
    @Bind(R.id.account_phone_edit_textView)
    TextView mContactsPhoneTextView;
    @Bind(R.id.account_mail_edit_textView)
    TextView mContactsEmailTextView;
    @Bind(R.id.account_location_edit_textView)
    TextView mContactsAddressTextView;
    @Bind(R.id.account_job_edit_textView)
    TextView mContactsJobTextView;
    @Bind(R.id.account_affairs_layout)
    LinearLayout mAffairsLayout;
    @Bind(R.id.account_date_layout)
    LinearLayout mDateLayout;
    @Bind(R.id.account_read_layout)
    LinearLayout mReadLayout;
    @Bind(R.id.account_music_layout)
    LinearLayout mMusicLayout;
    @Bind(R.id.account_travel_layout)
    LinearLayout mTravelLayout;
    @Bind(R.id.account_draw_layout)
    LinearLayout mDrawLayout;
    /**
     * The separator views are hidden together with their detail rows whenever a field is empty or
     * marked private.
     */
    @Bind(R.id.account_explain_view)
    View mExplainView;
    @Bind(R.id.account_affairs_view)
    View mAffairsView;
    @Bind(R.id.account_company_view)
    View mCompanyView;
    @Bind(R.id.account_phone_view)
    View mPhoneView;
    @Bind(R.id.account_email_view)
    View mEmailView;
    @Bind(R.id.account_address_view)
    View mAddressView;
    @Bind(R.id.account_mother_language_recyclerView)
    RecyclerView mMotherLanguageRecyclerView;
    @Bind(R.id.account_will_say_language_recyclerView)
    RecyclerView mWillSayLanguageRecyclerView;
    @Bind(R.id.account_study_language_recyclerView)
    RecyclerView mStudyLanguageRecyclerView;
    @Bind(R.id.account_language_edit_textView)
    TextView mAccountLanguageTextView;
    @Bind(R.id.account_language_linearLayout)
    LinearLayout mAccountLanguageLinearLayout;
    @Bind(R.id.account_explain_edit_layout)
    LinearLayout mExplainLinearLayout;
    @Bind(R.id.account_affairs_edit_layout)
    LinearLayout mAffairsLinearLayout;
    @Bind(R.id.account_name_edit_layout)
    LinearLayout mCompanyNameLinearLayout;
    @Bind(R.id.account_phone_edit_layout)
    LinearLayout mPhoneNumberLinearLayout;
    @Bind(R.id.account_mail_edit_layout)
    LinearLayout mEmailLinearLayout;
    @Bind(R.id.account_location_edit_layout)
    LinearLayout mAddressLinearLayout;
    @Bind(R.id.account_job_edit_layout)
    LinearLayout mJobLinearLayout;
    @Bind(R.id.contacts_blacklist_imageView)
    ImageView mBlackListImageView;
    @Bind(R.id.contacts_commend_imageView)
    ImageView mCommendImageView;
    /**
     * mScrollView reports scroll offsets to onScrollChanged, and the title alpha is derived from
     * those offsets.
     */
    @Bind(R.id.scroll_layout)
    MyScrollView mScrollView;
    @Bind(R.id.image_country)
    ImageView mContactsLanguageImageView;
    @Bind(R.id.txt_language)
    AutofitTextView mContactsLanguageTextView;
    @Bind(R.id.image_sex)
    ImageView mContactsSexImageView;
    @Bind(R.id.edit_contacts_icon)
    ImageView mEditContactsIcon;
    @Bind(R.id.layout_contacts_name)
    LinearLayout mNameLayout;
    @Bind(R.id.content_layout)
    LinearLayout mContentLayout;
    @Bind(R.id.bottom_view)
    View mBottomView;

    @Bind(R.id.title_name)
    TextView mTitleTxt;
    /**
     * Only the alpha of this title background changes with scrolling. It starts fully transparent.
     */
    @Bind(R.id.v_background)
    View mTitleLayout;

    /**
     * Indices 0 to 5 map to the affairs, date, read, music, travel and draw layouts, in the order
     * bindContact adds them. A purpose code selects its layout by this position.
     */
    private ArrayList<LinearLayout> purposeLayouts = new ArrayList<>();
    /**
     * nameFocused is true while the name editor holds focus. It is written only by onFocusChange
     * and makes the next unrelated click save the name first.
     */
    private boolean nameFocused;
    /**
     * bindContact posts message 1 to this handler one second after rendering.
     */
    private Handler mHandler = new ContactsDetailsHandler(this);

    /**
     * The userId extra travels in the Intent, and readExtras later hands the whole extras bundle
     * to the presenter.
     */
    public static void start(Context context, int userId) {
        Intent intent = new Intent();
        intent.putExtra("userId", userId);
        intent.setClass(context, ContactsDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The text is trimmed before updating, so an entry of "  Ann " is saved as "Ann". The label
     * then shows presenter.getDisplayName() rather than the raw input. Any exception is only
     * printed, and the finally block still closes the editor, so a failed save never leaves it
     * open.
     */
    private void saveContactName() {
        try {
            String name = mContactsNameEdit.getText().toString().trim();
            presenter.updateNickname(name);
            mContactsNameText.setText(presenter.getDisplayName());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            setNameEditing(false);
        }
    }

    /**
     * If the Intent has no extras, the method shows a toast and finishes. The return keeps the
     * presenter from receiving a null bundle.
     */
    private void readExtras() {
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            ContactsDetailsActivity.this.finish();
            return;
        }
        presenter.loadFromArguments(extras);
    }

    /**
     * parentHeight is the content height minus the DensityUtil offset, and contentHeight is the
     * header height minus the title bar height. That second value is the same span onScrollChanged
     * uses as transitionHeight. When the content is shorter, the spacer fills the difference. For
     * example, with a header of 600 px and a title bar of 150 px the span is 450 px, and a
     * parentHeight of 300 px gives a 150 px spacer.
     */
    final void adjustBottomView() {
        int parentHeight = mContentLayout.getHeight() - DensityUtil.getOffsetHeight(this);
        int contentHeight = getResources().getDimensionPixelOffset(R.dimen.contact_head_height) - getResources().getDimensionPixelOffset(R.dimen.activity_title_height);
        // A negative parentHeight, as before layout when getHeight() is 0, or content already at
        // least as tall as the span, both hide the spacer.
        if (parentHeight < 0 || parentHeight >= contentHeight) {
            mBottomView.setVisibility(View.GONE);
            return;
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, contentHeight - parentHeight);
        mBottomView.setLayoutParams(params);
        mBottomView.setVisibility(View.VISIBLE);
    }

    /**
     * The editor is prefilled with the current display name and the cursor is placed at its end.
     * An empty name skips setSelection, so no index is set on empty text.
     */
    private void enterNameEdit() {
        setNameEditing(true);
        String name = presenter.getDisplayName();
        mContactsNameEdit.setText(name);
        if (!TextUtils.isEmpty(name))
            mContactsNameEdit.setSelection(name.length());
    }

    /**
     * The annotation lists the same fourteen ids the generated binder wires to this method. Each
     * view's id selects one branch below.
     */
    @Override
    @OnClick({R.id.contacts_back_imageView, R.id.contacts_commend_imageView, R.id.contacts_blacklist_imageView, R.id.image_head,
            R.id.contacts_follow_count_textView, R.id.contacts_be_follow_count_textView, R.id.contacts_see_count_TextView,
            R.id.contacts_phone_imageView, R.id.contacts_message_imageView, R.id.contacts_share_imageView, R.id.image_add_contact,
            R.id.layout_contacts_name, R.id.contacts_video_imageView, R.id.layout_head})
    public void onClick(View v) {
        // A pending name edit is committed before any other action runs, for example before
        // finish() on back. The name row is excluded so that tapping it while editing does not
        // save and close the editor.
        if (nameFocused && v.getId() != R.id.layout_contacts_name)
            saveContactName();

        switch (v.getId()) {
            case R.id.contacts_back_imageView:
                finish();
                break;
            case R.id.contacts_commend_imageView:
                presenter.upvote();
                break;
            case R.id.contacts_blacklist_imageView:
                presenter.showBlacklistDialog();
                break;
            case R.id.image_add_contact:
                presenter.onAddOrDeleteClick();
                break;
            case R.id.contacts_follow_count_textView:
                // The three counters call the same presenter method with different codes, so the
                // code alone decides what opens.
                presenter.openBrowsingHistory(102);
                break;
            case R.id.contacts_be_follow_count_textView:
                presenter.openBrowsingHistory(101);
                break;
            case R.id.contacts_see_count_TextView:
                presenter.openBrowsingHistory(100);
                break;
            case R.id.contacts_phone_imageView:
                presenter.requestOverlayPermission();
                break;
            case R.id.contacts_message_imageView:
                presenter.startSmsChat();
                break;
            case R.id.contacts_share_imageView:
                presenter.openContactSelector();
                break;
            case R.id.image_head:
                presenter.showContactAvatar();
                break;
            // Only friends can be renamed. For anyone else a tap on the name row does nothing.
            case R.id.layout_contacts_name:
                if (presenter.isFriend()) {
                    enterNameEdit();
                }
                break;
            // The video icon and layout_head end up here, so their taps only perform the name save
            // above.
            default:
                break;
        }
    }

    /**
     * When entering edit mode, the focus listener is registered before requestFocus. That order
     * lets the focus gain reach onFocusChange and set nameFocused to true. INVISIBLE keeps the
     * label row's space, so the header does not shift while the editor replaces it. When leaving
     * edit mode, setFocusable(false) drops the editor's focus, which onFocusChange reports, and
     * nameFocused returns to false.
     */
    private void setNameEditing(boolean isEditing) {
        if (isEditing) {
            mNameLayout.setVisibility(View.INVISIBLE);
            mContactsNameEdit.setVisibility(View.VISIBLE);
            mContactsNameEdit.setOnFocusChangeListener(ContactsDetailsActivity.this);
            mContactsNameEdit.setFocusable(true);
            mContactsNameEdit.setFocusableInTouchMode(true);
            mContactsNameEdit.requestFocus();
            mContactsNameEdit.findFocus();
            mContactsNameEdit.setOnKeyListener(this);
            KeyboardUtils.showSoftInput(mContactsNameEdit);
        } else {
            mNameLayout.setVisibility(View.VISIBLE);
            mContactsNameEdit.setVisibility(View.GONE);
            mContactsNameEdit.setFocusable(false);
            KeyboardUtils.hideSoftInput(mContactsNameEdit);
        }
    }

    /**
     * Only the name editor's focus is tracked. This activity registers itself as a focus listener
     * on no other view.
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            case R.id.contacts_name_edit:
                nameFocused = hasFocus;
                break;
        }
    }

    /**
     * Enter saves the name. The method returns false, so the event is not consumed and still
     * reaches the editor's own handling.
     */
    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_ENTER:
                saveContactName();
                break;
        }
        return false;
    }

    /**
     * setContentView must precede ButterKnife.bind, and both must precede any field access below.
     * The title starts at alpha 0 to match an unscrolled view, and readExtras runs last so the
     * presenter starts with the views ready.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_contacts_details_1);
        ButterKnife.bind(this);

        mTop5Layout.setVisibility(View.VISIBLE);
        mScrollView.setScrollViewListener(this);
        updateTitleAlpha(0.0f);

        readExtras();
    }

    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new ContactDetailsPresenter(this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renders the whole profile from one bean and is reused by every load and relation-change
     * callback. A null presenter or bean only shows an error toast and leaves the current views
     * unchanged.
     */
    private void bindContact(ContactDBBean contactDBBean) {
        if (presenter == null || contactDBBean == null) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        mAccountLanguageTextView.setVisibility(View.GONE);
        mAccountLanguageLinearLayout.setVisibility(View.VISIBLE);

        // There is no else branch here, so an upvote icon already set by onUpvoteSuccess survives
        // a re-render.
        if (presenter.isUpvoted()) {
            mCommendImageView.setImageResource(R.mipmap.account_image9);
        }

        purposeLayouts.add(mAffairsLayout);
        purposeLayouts.add(mDateLayout);
        purposeLayouts.add(mReadLayout);
        purposeLayouts.add(mMusicLayout);
        purposeLayouts.add(mTravelLayout);
        purposeLayouts.add(mDrawLayout);
        // The add-friend icon is hidden when the contact is the signed-in user, matched by id
        // (converted to text) or by phone, ignoring case.
        if (AccountManager.getInstance().getId().equalsIgnoreCase(contactDBBean.getUser_id() + "") || AccountManager.getInstance().getPhone().equalsIgnoreCase(contactDBBean.getPhone())) {
            mContactsFriendImageView.setVisibility(View.GONE);
        }

        // An invalid distance falls back to "-km". Either way the text is followed by " | " and
        // the time since the contact's last update.
        String distance = "-km";
        if (presenter.isValidText(contactDBBean.getDistance())) {
            distance = contactDBBean.getDistance() + " | " + DisplayUtils.formatUpdatedAgo(getResources(), contactDBBean.getUpdated());
        } else {
            distance = distance + " | " + DisplayUtils.formatUpdatedAgo(getResources(), contactDBBean.getUpdated());
        }
        mDistanceTextView.setText(distance);

        // The friend flag is tested first, so a bean that is both friend and blacklisted shows the
        // friend icons.
        if (contactDBBean.isFriend()) {
            mContactsFriendImageView.setImageResource(R.mipmap.contacts_details_add);
            mEditContactsIcon.setVisibility(View.VISIBLE);
            mBlackListImageView.setImageResource(R.mipmap.ic_add_blacklist);
        } else if (contactDBBean.isBlacklist()) {
            mContactsFriendImageView.setImageResource(R.mipmap.ic_unable_add);
            mEditContactsIcon.setVisibility(View.GONE);
            mBlackListImageView.setImageResource(R.mipmap.ic_del_blacklist);
        } else {
            mContactsFriendImageView.setImageResource(R.mipmap.add);
            mEditContactsIcon.setVisibility(View.GONE);
            mBlackListImageView.setImageResource(R.mipmap.ic_add_blacklist);
        }

        // is_open is parsed as an int and narrowed to byte, so only its low eight bits count; for
        // example 300 becomes 44.
        if (presenter.isValidText(contactDBBean.getIs_open())) {
            // each set bit hides one of the contact's private fields
            byte[] bits = ByteUtils.toBits((byte) Integer.parseInt(contactDBBean.getIs_open()));
            if (bits[7] == 1) {
                mCompanyView.setVisibility(View.GONE);
                mCompanyNameLinearLayout.setVisibility(View.GONE);
            }
            if (bits[6] == 1) {
                mPhoneView.setVisibility(View.GONE);
                mPhoneNumberLinearLayout.setVisibility(View.GONE);
            }
            if (bits[5] == 1) {
                mEmailView.setVisibility(View.GONE);
                mEmailLinearLayout.setVisibility(View.GONE);
            }
            if (bits[4] == 1) {
                mAddressView.setVisibility(View.GONE);
                mAddressLinearLayout.setVisibility(View.GONE);
            }
        }

        // The name falls back from nickname to name, and then to the phone number grouped by
        // country code.
        String name = contactDBBean.getNickname();
        String userPhone = DisplayUtils.groupDigits(contactDBBean.getPhone(), contactDBBean.getCountry_code());
        if (TextUtils.isEmpty(name)) {
            if (TextUtils.isEmpty(contactDBBean.getName())) {
                name = userPhone;
            } else {
                name = contactDBBean.getName();
            }
        }
        mContactsNameText.setText(name);
        mTitleTxt.setText(name);

        if (presenter.isValidText(contactDBBean.getLang())) {
            String language = DisplayUtils.getLanguageName(context, contactDBBean.getLang());
            mContactsLanguageTextView.setText(language);
        }

        if (presenter.isValidText(contactDBBean.getCountry())) {
            // The flag is looked up by resource name, so a country of "US" looks for drawable
            // ic_us. getIdentifier returns 0 when no such drawable exists.
            int countryId = getResources().getIdentifier(("ic_" + contactDBBean.getCountry().toLowerCase()), "drawable", EotuApplication.packageName);
            mContactsLanguageImageView.setImageResource(countryId);
        }
        // Any sex value other than 1 shows the women icon.
        if (contactDBBean.getSex() != 1) {
            mContactsSexImageView.setImageResource(R.mipmap.di_women);
        } else {
            mContactsSexImageView.setImageResource(R.mipmap.fragment_men_up);
        }
        if (presenter.isValidText(contactDBBean.getAvatar())) {
            presenter.loadAvatar(contactDBBean.getAvatar(), mAvatarImageView);
        }
        // Each optional field below is shown when valid, and otherwise its row and separator are
        // hidden. Nothing here makes a row visible again, so a row hidden by the is_open bits
        // stays hidden even when its value is present.
        if (presenter.isValidText(contactDBBean.getEmail())) {
            mContactsEmailTextView.setText(contactDBBean.getEmail());
        } else {
            mEmailView.setVisibility(View.GONE);
            mEmailLinearLayout.setVisibility(View.GONE);
        }
        if (presenter.isValidText(contactDBBean.getBusiness())) {
            mContactsJobTextView.setText(contactDBBean.getBusiness());
        } else {
            // The job row has no separator, so only the row itself is hidden.
            mJobLinearLayout.setVisibility(View.GONE);
        }
        if (presenter.isValidText(contactDBBean.getCompany())) {
            mContactsCompanyTextView.setText(contactDBBean.getCompany());
        } else {
            mCompanyView.setVisibility(View.GONE);
            mCompanyNameLinearLayout.setVisibility(View.GONE);
        }
        if (presenter.isValidText(contactDBBean.getAddress())) {
            mContactsAddressTextView.setText(contactDBBean.getAddress());
        } else {
            mAddressView.setVisibility(View.GONE);
            mAddressLinearLayout.setVisibility(View.GONE);
        }
        if (presenter.isValidText(contactDBBean.getPhone())) {
            String countryCode = contactDBBean.getCountry_code();
            String contactsPhone = DisplayUtils.groupDigits(contactDBBean.getPhone(), countryCode);
            mContactsPhoneTextView.setText(contactsPhone);
        } else {
            mPhoneView.setVisibility(View.GONE);
            mPhoneNumberLinearLayout.setVisibility(View.GONE);
        }
        if (presenter.isValidText(contactDBBean.getDetail())) {
            mContactsExplainTextView.setText(contactDBBean.getDetail());
        } else {
            mExplainView.setVisibility(View.GONE);
            mExplainLinearLayout.setVisibility(View.GONE);
        }
        // When a counter value is invalid, its text view keeps whatever text it already had.
        if (presenter.isValidText(contactDBBean.getFans())) {
            mContactsBeFllowCountTextView.setText(contactDBBean.getFans());
        }
        if (presenter.isValidText(contactDBBean.getFollows())) {
            mContactsFllowCountTextView.setText(contactDBBean.getFollows());
        }
        if (presenter.isValidText(contactDBBean.getVisit_num())) {
            mContactsSeeCountTextView.setText(contactDBBean.getVisit_num());
        }
        // The mother-language list always holds just the single lang value.
        if (presenter.isValidText(contactDBBean.getLang())) {
            ArrayList<String> languages = new ArrayList<>();
            languages.add(contactDBBean.getLang());
            presenter.setupRecycler(mMotherLanguageRecyclerView, languages);
        }
        if (presenter.isValidText(contactDBBean.getCan_lang())) {
            ArrayList<String> languages = presenter.parseStringList(contactDBBean.getCan_lang());
            presenter.setupRecycler(mWillSayLanguageRecyclerView, languages);
        }
        if (presenter.isValidText(contactDBBean.getPurpose())) {
            ArrayList<String> purpose = presenter.parseStringList(contactDBBean.getPurpose());
            // Each entry must be an integer string within 0..5 to index purposeLayouts. Any other
            // entry is skipped.
            for (String index : purpose) {
                try {
                    purposeLayouts.get(Integer.parseInt(index)).setVisibility(View.VISIBLE);
                } catch (NumberFormatException | IndexOutOfBoundsException e) {
                    ILog.i("ContactDetailActivity invalid purpose: " + index);
                }
            }
        } else {
            // An invalid purpose hides the whole purpose section, including its separator.
            mAffairsView.setVisibility(View.GONE);
            mAffairsLinearLayout.setVisibility(View.GONE);
        }
        if (presenter.isValidText(contactDBBean.getStudy_lang())) {
            ArrayList<String> langs = presenter.parseStringList(contactDBBean.getStudy_lang());
            presenter.setupRecycler(mStudyLanguageRecyclerView, langs);
        }
        if (presenter.isValidText(contactDBBean.getVisiters())) {
            ArrayList<VisiterBean> list = presenter.parseVisitors(contactDBBean.getVisiters());
            // this is passed twice, as the Context and as the OnVisitorClickListener that receives
            // taps on a visitor.
            VisitorTopAdapter visitorTopAdapter = new VisitorTopAdapter(this, this, list);
            mDetailsGridView.setAdapter(visitorTopAdapter);
        }
        // The scroll is reset to the top so each render starts with the title bar faded out.
        mScrollView.scrollTo(0, 0);
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * The add, insert, delete and remove callbacks each re-render from the returned bean and then
     * show the matching toast.
     */
    @Override
    public void onAddSuccess(ContactDBBean contactDBBean) {
        bindContact(contactDBBean);
        ToastHelper.getInstance().show(R.string.tip_insert_success);
    }

    @Override
    public void onInsertSuccess(ContactDBBean contactDBBean) {
        bindContact(contactDBBean);
        ToastHelper.getInstance().show(R.string.tip_insert_success);
    }

    @Override
    public void onContactLoaded(ContactDBBean contactDBBean) {
        bindContact(contactDBBean);
    }

    @Override
    public void onDeleteSuccess(ContactDBBean contactDBBean) {
        bindContact(contactDBBean);
        ToastHelper.getInstance().show(R.string.tip_delete_suc);
    }

    @Override
    public void onRemoveSuccess(ContactDBBean contactDBBean) {
        bindContact(contactDBBean);
        ToastHelper.getInstance().show(R.string.tip_delete_suc);
    }

    /**
     * The icon set here is the same one bindContact uses for an already upvoted contact.
     */
    @Override
    public void onUpvoteSuccess() {
        mCommendImageView.setImageResource(R.mipmap.account_image9);
        ToastHelper.getInstance().show(R.string.upvote_success);
    }

    @Override
    public void onNetworkError() {
        ToastHelper.getInstance().show(R.string.error_network);
    }

    /**
     * Shows an image in a dialog that closes when the user taps outside it. DiskCacheStrategy.NONE
     * means Glide writes nothing to disk, so each call loads from the path again, while the memory
     * cache is still used. A failed load shows the loading_image fallback. The window is placed at
     * x 0 and y 40, and onWindowAttributesChanged applies that before show.
     */
    @Override
    public void showStartImage(String imagePath) {
        final Dialog ad = new Dialog(this, R.style.edit_AlertDialog_style);
        ad.setContentView(R.layout.activity_start_dailog);
        ImageView adImage = (ImageView) ad.findViewById(R.id.start_image);

        DrawableTypeRequest requestBuilder = Glide.with(this).load(imagePath);
        requestBuilder.error(R.mipmap.loading_image);
        requestBuilder.fitCenter();
        requestBuilder.dontAnimate();
        requestBuilder.skipMemoryCache(false);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.into(adImage);

        ad.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams wl = ad.getWindow().getAttributes();
        wl.x = 0;
        wl.y = 40;
        ad.onWindowAttributesChanged(wl);
        ad.show();
    }

    /**
     * The background fades in proportionally, but the title text is all or nothing. It appears
     * only once alpha reaches 1.
     */
    private void updateTitleAlpha(float alpha) {
        ILog.i("ContactDetailActivity updateTitleBar alpha: " + alpha);
        mTitleLayout.setAlpha(alpha);
        if (alpha >= 1) {
            mTitleTxt.setAlpha(1);
        } else {
            mTitleTxt.setAlpha(0);
        }
    }

    /**
     * For example, with a header of 600 px and a title bar of 150 px, transitionHeight is 450 px.
     * A scroll of y = 225 gives alpha 0.5, with a half-opaque background and hidden text. A
     * negative y from overscroll clamps to 0. If transitionHeight is 0 or less, any positive y
     * takes the second branch, so the division is never reached with a zero divisor.
     */
    @Override
    public void onScrollChanged(MyScrollView scrollView, int x, int y, int oldx, int oldy) {
        int headerHeight = getResources().getDimensionPixelOffset(R.dimen.activity_title_height);
        int transitionHeight = getResources().getDimensionPixelOffset(R.dimen.contact_head_height) - headerHeight;
        if (y <= 0) {
            updateTitleAlpha(0.0f);
        } else if (y >= transitionHeight) {
            updateTitleAlpha(1.0f);
        } else {
            float alpha = (float) y / transitionHeight;
            updateTitleAlpha(alpha);
        }
    }

    /**
     * Tapping your own entry opens PersonalInformationActivity. Any other visitor opens a new
     * ContactsDetailsActivity on top of this one.
     */
    @Override
    public void onVisitorClick(int userId) {
        if (BrowserUtils.isLoggedInAs(userId)) {
            startActivity(new Intent(this, PersonalInformationActivity.class));
        } else {
            start(this, userId);
        }
    }
}
