/*
 * Edits the signed-in user's profile: on creation the layout is bound, and fillForm copies the
 * values held by the AccountManager singleton into text fields, gender buttons, interest check
 * boxes, privacy switches, the avatar and the language lists. Language choices go out to
 * SelectLanguageActivity with request codes 101, 102, 105 and 106, and avatar results under 103
 * and 104 are cropped through PhotoPresenter and come back under 107, all through
 * onActivityResult. The privacy switches write into the shared privacyFlags array as they toggle.
 * Saving copies form text, lists, flags and checked interests back into AccountManager before
 * handing it to the presenter.
 */
package com.prideren.Activites;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.filexplorer.core.StorageChecker;
import com.ixberia.libcore.dialog.DialogManager;
import com.ixberia.libcore.view.ToastHelper;
import com.google.gson.Gson;
import com.prideren.Menu.BottomMenuFragment;
import com.prideren.Menu.MenuItem;
import com.prideren.presenter.PhotoPresenter;

import app.user.AccountManager;
import app.common.util.ByteUtils;
import app.util.DisplayUtils;
import app.common.view.AccountView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Implements AccountView so the presenter can push a new avatar and the submit outcome back, and
 * is itself the click and checked-change listener that the generated binder forwards to.
 */
public class PriderenAccountUpdateActivity extends BaseAppActivity<PhotoPresenter> implements AccountView, View.OnFocusChangeListener, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener{
    /**
     * Bound fields are package-private rather than private because the generated ViewBinder, in
     * the same package, assigns and clears them directly.
     */
    @Bind(R.id.fragment_introduce_editText) EditText mIntroduceEditText;
    @Bind(R.id.fragment_company_editText) EditText mCompanyEditTextView;
    @Bind(R.id.fragment_phone_editText) EditText mPhoneEditTextView;
    @Bind(R.id.fragment_email_editText) EditText mEmailEditTextView;
    @Bind(R.id.fragment_address_editText) EditText mAddressEditTextView;
    @Bind(R.id.fragment_business_editText) EditText mBusinessEditTextView;
    @Bind(R.id.fragment_radioGroup) RadioGroup mRadioGroup;
    @Bind(R.id.fragment_men_radioButton) RadioButton mMenRadioButton;
    @Bind(R.id.fragment_women_radioButton) RadioButton mWoMenRadioButton;
    @Bind(R.id.fragment_affairs_checkBox) CheckBox mAffairsCheckBox;
    @Bind(R.id.fragment_date_checkBox) CheckBox mDateCheckBox;
    @Bind(R.id.fragment_read_checkBox) CheckBox mReadCheckBox;
    @Bind(R.id.fragment_music_checkBox) CheckBox mMusicCheckBox;
    @Bind(R.id.fragment_travel_checkBox) CheckBox mTravelCheckBox;
    @Bind(R.id.fragment_draw_checkBox) CheckBox mDrawCheckBox;
    @Bind(R.id.fragment_avatar_imageView) ImageView mAvatarImageView;
    @Bind(R.id.fragment_name_textView) EditText mNickNameTextView;
    @Bind(R.id.fragment_will_say_language_recyclerView) RecyclerView mWillSayLanguageRecyclerView;
    @Bind(R.id.fragment_study_language_recyclerView) RecyclerView mStudyLanguageRecyclerView;
    @Bind(R.id.fragment_mother_tongue_recyclerView) RecyclerView mMotherTongueLanguageRecyclerView;
    @Bind(R.id.fragment_company_switchView) Switch mCompanySwitch;
    @Bind(R.id.fragment_phone_switchView) Switch mPhoneSwitch;
    @Bind(R.id.fragment_address_switchView) Switch mAddressSwitch;
    @Bind(R.id.fragment_email_switchView) Switch mEmailSwitch;
    @Bind(R.id.fragment_language_imageView) ImageView mCountryImageView;
    @Bind(R.id.fragment_language_textView) TextView mCountryTextView;
    /**
     * The will-say and study lists are replaced wholesale by parsed or returned lists, while
     * motherTongueList and countryList are cleared and refilled, so each of those two holds at
     * most one code.
     */
    private ArrayList<String> motherTongueList = new ArrayList<>();
    private ArrayList<String> willSayLanguageList = new ArrayList<>();
    private ArrayList<String> countryList = new ArrayList<>();
    private ArrayList<String> studyLanguageList = new ArrayList<>();
    // Indexes 4..7 hold the address, email, phone and company flags; a checked switch stores 0.
    private byte[] privacyFlags = new byte[8];
    /**
     * Position in this list is the interest index kept in the account's purpose value: 0 affairs,
     * 1 date, 2 read, 3 music, 4 travel, 5 draw, in the order fillForm adds them.
     */
    private ArrayList<CheckBox> checkBoxList = new ArrayList<>();

    /**
     * Order matters here: ButterKnife.bind needs the inflated layout, and fillForm needs the bound
     * fields. The soft keyboard starts hidden even though the form has edit texts.
     */
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.fragment_prideren_account);
        ButterKnife.bind(this);
        fillForm();
    }
    private void fillForm() {
        // Attached before the gender buttons are checked below, so the initial selection also runs
        // the listener and sets the selected state and gender; it stays attached even when the
        // login check fails.
        mRadioGroup.setOnCheckedChangeListener(radioGroupListener);
        // Without a signed-in account a toast is shown and the form keeps its layout defaults.
        if (!BrowserUtils.ensureLoggedIn(this)) {
            ToastHelper.getInstance().show(R.string.parameter_error);
            return;
        }
        // The cast keeps only the low eight bits of the stored value. The new array must be in
        // place before any switch is checked, because checking a switch fires onCheckedChanged,
        // which writes 0 into whatever array privacyFlags refers to at that moment.
        privacyFlags = ByteUtils.toBits((byte) AccountManager.getInstance().getIsOpen());
        // A 0 bit shows the switch checked; a 1 leaves it in its layout state.
        if (privacyFlags[7] == 0) {
            mCompanySwitch.setChecked(true);
        }
        if (privacyFlags[6] == 0) {
            mPhoneSwitch.setChecked(true);
        }
        if (privacyFlags[5] == 0) {
            mEmailSwitch.setChecked(true);
        }
        if (privacyFlags[4] == 0) {
            mAddressSwitch.setChecked(true);
        }
        // The add order fixes the index mapping noted on the field, so reordering these lines
        // changes which interest every stored index means.
        checkBoxList.add(mAffairsCheckBox);
        checkBoxList.add(mDateCheckBox);
        checkBoxList.add(mReadCheckBox);
        checkBoxList.add(mMusicCheckBox);
        checkBoxList.add(mTravelCheckBox);
        checkBoxList.add(mDrawCheckBox);
        // Any sex value other than 1, for example 0, selects the women button.
        if (AccountManager.getInstance().getSex() != 1) {
            mWoMenRadioButton.setChecked(true);
        } else {
            mMenRadioButton.setChecked(true);
        }
        // Each text field is filled only when hasText accepts the stored value, so a stored "null"
        // string never appears in the form.
        if (hasText(AccountManager.getInstance().getDetail())) {
            mIntroduceEditText.setText(AccountManager.getInstance().getDetail());
        }
        if (hasText(AccountManager.getInstance().getCompany())) {
            mCompanyEditTextView.setText(AccountManager.getInstance().getCompany());
        }
        // The phone is shown formatted by DisplayUtils.groupDigits and needs both phone and
        // country code; submitAccount does not read this field back and passes the stored phone
        // instead.
        if (hasText(AccountManager.getInstance().getPhone()) && hasText(AccountManager.getInstance().getCountryCode())) {
            String phone = DisplayUtils.groupDigits(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getCountryCode());
            mPhoneEditTextView.setText(phone);
        }
        if (hasText(AccountManager.getInstance().getEmail())) {
            mEmailEditTextView.setText(AccountManager.getInstance().getEmail());
        }
        if (hasText(AccountManager.getInstance().getAddress())) {
            mAddressEditTextView.setText(AccountManager.getInstance().getAddress());
        }
        if (hasText(AccountManager.getInstance().getBusiness())) {
            mBusinessEditTextView.setText(AccountManager.getInstance().getBusiness());
        }
        // Glide shows the default avatar while loading and on error, centre-crops then crops to a
        // circle, skips the fade, keeps the memory cache but stores nothing in its disk cache.
        if (hasText(AccountManager.getInstance().getAvatar())) {
            DrawableTypeRequest avatarRequest = Glide.with(context)
                    .load(AccountManager.getInstance().getAvatar());
            avatarRequest.placeholder(R.mipmap.icon_avatar_default_2);
            avatarRequest.error(R.mipmap.icon_avatar_default_2);
            avatarRequest.centerCrop();
            avatarRequest.dontAnimate();
            avatarRequest.bitmapTransform(new Transformation[]{new CropCircleTransformation(context)});
            avatarRequest.skipMemoryCache(false);
            avatarRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
            avatarRequest.into(mAvatarImageView);
        }
        // With no nickname, the formatted phone fills the name field, and a save would then store
        // that text as the nickname.
        if (hasText(AccountManager.getInstance().getNickname())) {
            mNickNameTextView.setText(AccountManager.getInstance().getNickname());
        } else if (hasText(AccountManager.getInstance().getPhone()) && hasText(AccountManager.getInstance().getCountryCode())) {
            String phone = DisplayUtils.groupDigits(AccountManager.getInstance().getPhone(), AccountManager.getInstance().getCountryCode());
            mNickNameTextView.setText(phone);
        }
        // The flag is looked up by name, for example country "US" gives "ic_us"; getIdentifier
        // returns 0 when no drawable has that name.
        if (hasText(AccountManager.getInstance().getCountry())) {
            int icFlag = getResources().getIdentifier("ic_" + AccountManager.getInstance().getCountry().
                            toLowerCase(), "drawable",
                    EotuApplication.packageName);
            mCountryImageView.setImageResource(icFlag);
        }
        // countryList gets the stored language code so the picker opened with request 105 receives
        // it; the text view shows its display name.
        if (hasText(AccountManager.getInstance().getLang())) {
            countryList.add(AccountManager.getInstance().getLang());
            mCountryTextView.setText(DisplayUtils.getLanguageName(context, AccountManager.getInstance().getLang()));
        }
        // Each parsed entry must be a decimal number from 0 to 5, or parseInt or checkBoxList.get
        // throws. Checking a box here also fires onCheckedChanged, which gives it the "up"
        // background.
        if (hasText(AccountManager.getInstance().getPurpose())) {
            for (String index : presenter.parseStringList(AccountManager.getInstance().getPurpose())) {
                checkBoxList.get(Integer.parseInt(index)).setChecked(true);
            }
        }
        // The parsed list replaces the field, so later picker calls and the save both use this new
        // list.
        if (hasText(AccountManager.getInstance().getCanLang())) {
            willSayLanguageList = presenter.parseJsonArray(AccountManager.getInstance().getCanLang());
            presenter.setupRecyclerView(mWillSayLanguageRecyclerView, willSayLanguageList);
        }
        if (hasText(AccountManager.getInstance().getStudyLang())) {
            studyLanguageList = presenter.parseJsonArray(AccountManager.getInstance().getStudyLang());
            presenter.setupRecyclerView(mStudyLanguageRecyclerView, studyLanguageList);
        }
        // The single mother tongue is wrapped in a list so the same recycler setup serves all
        // three language views.
        if (hasText(AccountManager.getInstance().getTongue())) {
            motherTongueList.add(AccountManager.getInstance().getTongue());
            presenter.setupRecyclerView(mMotherTongueLanguageRecyclerView, motherTongueList);
        }
    }



    /**
     * Builds a two-item bottom menu, album first and then camera, each listener receiving the menu
     * fragment and its own item. Only the album item is given the COMMON style; the camera item
     * keeps MenuItem's default.
     */
    private void showAvatarMenu() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        BottomMenuFragment bottomMenuFragment = new BottomMenuFragment();
        List<MenuItem> menuItems = new ArrayList<>();
        MenuItem albumItem = new MenuItem();
        albumItem.setTitle(getString(R.string.album));
        albumItem.setStyle(MenuItem.MenuItemStyle.COMMON);
        MenuItem cameraItem = new MenuItem();
        cameraItem.setTitle(getString(R.string.camera));
        albumItem.setClickListener(new AccountMenuItemListener1(this, bottomMenuFragment, albumItem));
        cameraItem.setClickListener(new CameraMenuItemListener(this, bottomMenuFragment, cameraItem));
        menuItems.add(albumItem);
        menuItems.add(cameraItem);
        bottomMenuFragment.setMenuItems(menuItems);
        bottomMenuFragment.show(fragmentManager, "BottomMenuFragment");
    }

    /**
     * True only for non-null, non-empty text that is not the word null in any letter case: "NULL"
     * and "" give false, while " " gives true.
     */
    private boolean hasText(String text) {
        return !TextUtils.isEmpty(text) && !text.equalsIgnoreCase("null");
    }

    /**
     * Reached through AccountView with a new image; a null URI leaves the current avatar
     * untouched. The request settings match fillForm's, so the circle crop and fallback image look
     * the same.
     */
    @Override
    public void setAvatar(Uri uri) {
        if (uri != null) {
            DrawableTypeRequest avatarRequest = Glide.with(context).load(uri);
            avatarRequest.placeholder(R.mipmap.icon_avatar_default_2);
            avatarRequest.error(R.mipmap.icon_avatar_default_2);
            avatarRequest.centerCrop();
            avatarRequest.dontAnimate();
            avatarRequest.bitmapTransform(new Transformation[]{new CropCircleTransformation(context)});
            avatarRequest.skipMemoryCache(false);
            avatarRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
            avatarRequest.into(mAvatarImageView);
        }
    }

    /**
     * Closes the editor; the account singleton was already updated in submitAccount before the
     * request went out.
     */
    @Override
    public void onSubmitSuccess() {
        finish();
    }

    /**
     * Keeps the screen and its edited values, so the user can press save again.
     */
    @Override
    public void onSubmitFailed() {
        ToastHelper.getInstance().show(R.string.send_fail);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }



    /**
     * Every result other than RESULT_OK is ignored, so a cancelled picker or camera leaves lists
     * and avatar unchanged. Codes 101 and 102 replace a whole list with the returned
     * "languageList" extra, while 105 and 106 keep one "countryCode" value and write it to
     * AccountManager at once; the other fields reach it only on save.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 101) {
                willSayLanguageList  = data.getStringArrayListExtra("languageList");
                presenter.setupRecyclerView(mWillSayLanguageRecyclerView, willSayLanguageList);
            } else if (requestCode == 102) {
                studyLanguageList = data.getStringArrayListExtra("languageList");
                presenter.setupRecyclerView(mStudyLanguageRecyclerView, studyLanguageList);
            } else if (requestCode == 106) {
                // Clearing before adding keeps exactly one mother tongue in the list.
                motherTongueList.clear();
                motherTongueList.add(data.getStringExtra("countryCode"));
                AccountManager.getInstance().setTongue(data.getStringExtra("countryCode"));
                presenter.setupRecyclerView(mMotherTongueLanguageRecyclerView, motherTongueList);
            } else if (requestCode == 105) {
                countryList.clear();
                countryList.add(data.getStringExtra("countryCode"));
                AccountManager.getInstance().setLang(data.getStringExtra("countryCode"));
                String country = DisplayUtils.getLanguageName(context, data.getStringExtra("countryCode"));
                mCountryTextView.setText(country);
            } else if (requestCode == 103) {
                // A picked image's URI starts the crop step, whose result returns under code 107
                // further down.
                if (presenter != null) {
                            presenter.cropImage(data.getData(), 107);
                        }

            } else if (requestCode == 104) {
                // A camera photo is cropped only when external storage is available; otherwise a
                // toast is shown and no crop starts.
                if (StorageChecker.isStorageAvailable()) {
                    if (presenter != null) {
                            presenter.cropTakenPhoto( 107);
                        }
                } else {
                    ToastHelper.getInstance().show(R.string.sd_not);
                }
            } else if (requestCode == 107) {
                // Last step of both avatar paths; it takes no argument, so the presenter works
                // from what it kept when it started the crop.
                presenter.deliverCroppedImage();
            }
        }

    }

    /**
     * Writes the form into the passed account field by field, then calls the presenter with the
     * account and its stored phone, and shows a progress dialog. A null account stops with a toast
     * and changes nothing. Text is trimmed, so "  hi  " is stored as "hi". Sex, tongue and
     * language are not set here; they are set as the user changes them.
     */
    private void submitAccount(AccountManager account) {
        if (account == null) {
            ToastHelper.getInstance().show(getString(R.string.parameter_error));
            return;
        }
        account.setNickname(mNickNameTextView.getText().toString().trim());
        account.setDetail(mIntroduceEditText.getText().toString().trim());
        account.setCompany(mCompanyEditTextView.getText().toString().trim());
        account.setEmail(mEmailEditTextView.getText().toString().trim());
        account.setAddress(mAddressEditTextView.getText().toString().trim());
        account.setBusiness(mBusinessEditTextView.getText().toString().trim());
        // Lists are stored as JSON arrays, so en and fr become ["en","fr"], and an empty list
        // becomes [].
        account.setCanLang(new Gson().toJson(willSayLanguageList));
        account.setStudyLang(new Gson().toJson(studyLanguageList));
        Integer.parseInt(ByteUtils.bitsToString(privacyFlags));
        // The bits go back through ByteUtils.bitsToString and Integer.parseInt, which throws
        // NumberFormatException if that string is not a decimal integer.
        account.setIsOpen(Integer.parseInt(ByteUtils.bitsToString(privacyFlags)));
        List<String> purpose = presenter.getCheckedIndexes(checkBoxList);
        // With no interest checked, index "0" is sent, so the next fillForm shows the first box,
        // affairs, as checked.
        if (purpose.size() == 0) {
            purpose.add("0");
        }

        account.setPurpose(new Gson().toJson(purpose));
        presenter.loadUrlThenNotify(account, account.getPhone());
        DialogManager.getInstance().show(this, "", getString(R.string.submiting));
    }

    /**
     * Receives every check change the binder forwards and splits on view id. A switch writes its
     * privacy bit, checked giving 0 and unchecked 1: unchecking the phone switch sets
     * privacyFlags[6] to 1. An interest box only swaps between its up and down background, because
     * which boxes are checked is read from checkBoxList at save time.
     */
    @OnCheckedChanged({R.id.fragment_address_switchView, R.id.fragment_affairs_checkBox,
            R.id.fragment_phone_switchView, R.id.fragment_company_switchView, R.id.fragment_date_checkBox,
            R.id.fragment_email_switchView,
            R.id.fragment_read_checkBox,R.id.fragment_travel_checkBox, R.id.fragment_music_checkBox,
            R.id.fragment_draw_checkBox})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            // The switch cases use indexes 4 to 7 exactly as fillForm reads them; the array
            // reaches the account only in submitAccount.
            case R.id.fragment_address_switchView:
                if (isChecked) {
                    privacyFlags[4] = 0;
                } else {
                    privacyFlags[4] = 1;
                }
                break;
            case R.id.fragment_company_switchView:
                if (isChecked) {
                    privacyFlags[7] = 0;
                } else {
                    privacyFlags[7] = 1;
                }
                break;
            case R.id.fragment_phone_switchView:
                if (isChecked) {
                    privacyFlags[6] = 0;
                } else {
                    privacyFlags[6] = 1;
                }
                break;
            case R.id.fragment_email_switchView:
                if (isChecked) {
                    privacyFlags[5] = 0;
                } else {
                    privacyFlags[5] = 1;
                }
                break;
            case R.id.fragment_affairs_checkBox:
                if (isChecked) {
                    mAffairsCheckBox.setBackgroundResource(R.mipmap.account_image_affairs_up);
                } else {
                    mAffairsCheckBox.setBackgroundResource(R.mipmap.account_image_affairs_down);
                }
                break;

            case R.id.fragment_date_checkBox:
                if (isChecked) {
                    mDateCheckBox.setBackgroundResource(R.mipmap.account_image_date_up);
                } else {
                    mDateCheckBox.setBackgroundResource(R.mipmap.account_imagedate_down);
                }
                break;
            case R.id.fragment_read_checkBox:
                if (isChecked) {
                    mReadCheckBox.setBackgroundResource(R.mipmap.account_image_read_up);
                } else {
                    mReadCheckBox.setBackgroundResource(R.mipmap.account_image_read_down);
                }
                break;
            case R.id.fragment_music_checkBox:
                if (isChecked) {
                    mMusicCheckBox.setBackgroundResource(R.mipmap.account_image_music_up);
                } else {
                    mMusicCheckBox.setBackgroundResource(R.mipmap.account_image_music_down);
                }
                break;
            case R.id.fragment_travel_checkBox:
                if (isChecked) {
                    mTravelCheckBox.setBackgroundResource(R.mipmap.account_image_travel_up);
                } else {
                    mTravelCheckBox.setBackgroundResource(R.mipmap.account_image_travel_down);
                }
                break;
            case R.id.fragment_draw_checkBox:
                if (isChecked) {
                    mDrawCheckBox.setBackgroundResource(R.mipmap.account_image_draw_up);
                } else {
                    mDrawCheckBox.setBackgroundResource(R.mipmap.account_image_draw_down);
                }
                break;
        }

    }

    /**
     * Initialised when the activity object is built, so it already exists when fillForm attaches
     * it. A new GenderCheckedChangeListener is made on each change, and the checked button is
     * mirrored into the selected state of both buttons.
     */
    RadioGroup.OnCheckedChangeListener radioGroupListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            // The gender the save sends is set by GenderCheckedChangeListener.
            new GenderCheckedChangeListener(PriderenAccountUpdateActivity.this).onCheckedChanged(group, checkedId);
            // Any other id, such as -1 when the group is cleared, changes neither button's
            // selected state.
            switch (checkedId) {
                case R.id.fragment_men_radioButton:
                    mMenRadioButton.setSelected(true);
                    mWoMenRadioButton.setSelected(false);
                    break;
                case R.id.fragment_women_radioButton:
                    mMenRadioButton.setSelected(false);
                    mWoMenRadioButton.setSelected(true);
                    break;
            }
        }
    };

    /**
     * Handles the seven click targets the binder attaches. The two multi-choice pickers use select
     * type 1 and the single-choice pickers type 0, each with its own request code, which
     * onActivityResult maps back to the list it updates.
     */
    @OnClick({R.id.fragment_relativeLayout,R.id.fragment_save,
            R.id.fragment_cancel,  R.id.will_say_imageView, R.id.study_language_imageView,
            R.id.mother_language_imageView, R.id.language_imageView})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fragment_relativeLayout:
                showAvatarMenu();
                break;
            case R.id.fragment_save:
                submitAccount(AccountManager.getInstance());
                break;
            case R.id.fragment_cancel:
                finish();
                break;
            case R.id.will_say_imageView:
                openLanguageSelect(1, willSayLanguageList, 101);
                break;
            case R.id.study_language_imageView:
                openLanguageSelect(1, studyLanguageList, 102);
                break;
            case R.id.mother_language_imageView:
                openLanguageSelect(0, motherTongueList, 106);
                break;
            case R.id.language_imageView:
                openLanguageSelect(0, countryList, 105);
                break;
        }
    }

    /**
     * Needs no extras, since fillForm reads everything from AccountManager.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, PriderenAccountUpdateActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * PhotoPresenter receives this activity for both constructor arguments; fillForm,
     * onActivityResult and submitAccount all use the presenter stored here.
     */
    @Override
    protected void initPresenter(Bundle savedInstanceState) {
        presenter = new PhotoPresenter(this, this);
    }

    /**
     * Sends the current list under the same "languageList" key that onActivityResult reads back
     * for 101 and 102, along with select_type, and waits for a result under requestCode.
     */
    private void openLanguageSelect(int selectType, ArrayList<String> languageList, int requestCode) {
        Intent intent = new Intent(this, SelectLanguageActivity.class);
        intent.putExtra("select_type", selectType);
        intent.putStringArrayListExtra("languageList", languageList);
        startActivityForResult(intent, requestCode);
    }
}
