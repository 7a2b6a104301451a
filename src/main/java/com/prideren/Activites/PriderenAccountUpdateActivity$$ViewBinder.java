/*
 * Implements ButterKnife's ViewBinder for PriderenAccountUpdateActivity: bind looks up each
 * required view in the inflated layout by resource id, casts it, and stores it in the matching
 * field of the activity. Ten toggle views, six check boxes and four switches, also get a change
 * listener that forwards to the activity's one onCheckedChanged. Seven views get a debounced click
 * listener that forwards to its one onClick, so the activity tells the sources apart by view id.
 * bind needs the content view to be set already, because every lookup is required, and unbind
 * later clears the 26 field references that bind assigned.
 */
package com.prideren.Activites;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixberia.browser.R;

/** Simple viewBinder class, which binding view. */
public class PriderenAccountUpdateActivity$$ViewBinder<T extends PriderenAccountUpdateActivity>
    implements ButterKnife.ViewBinder<T> {
  /**
   * Runs when the activity calls ButterKnife.bind(this), and `source` is the object the finder
   * searches. findRequiredView throws if an id is absent from the layout, and castView throws if
   * the view is not of the field's type; the quoted description names the field or method in that
   * error. Lookups run in the order written, so a failure stops binding partway and leaves every
   * later field null. `target` is declared final because each anonymous listener below captures
   * it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // A field-only binding fetches the view and casts it in one expression, with castView's type
    // taken from the assigned field, EditText in this case.
    target.mIntroduceEditText = finder.castView(finder.findRequiredView(source,
      R.id.fragment_introduce_editText, "field 'mIntroduceEditText'"), R.id.fragment_introduce_editText,
      "field 'mIntroduceEditText'");
    target.mCompanyEditTextView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_company_editText, "field 'mCompanyEditTextView'"), R.id.fragment_company_editText,
      "field 'mCompanyEditTextView'");
    target.mPhoneEditTextView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_phone_editText, "field 'mPhoneEditTextView'"), R.id.fragment_phone_editText,
      "field 'mPhoneEditTextView'");
    target.mEmailEditTextView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_email_editText, "field 'mEmailEditTextView'"), R.id.fragment_email_editText,
      "field 'mEmailEditTextView'");
    target.mAddressEditTextView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_address_editText, "field 'mAddressEditTextView'"), R.id.fragment_address_editText,
      "field 'mAddressEditTextView'");
    target.mBusinessEditTextView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_business_editText, "field 'mBusinessEditTextView'"), R.id.fragment_business_editText,
      "field 'mBusinessEditTextView'");
    // Only the group and its two buttons are stored here; the group's own change listener is
    // attached by the activity in fillForm, not by this binder.
    target.mRadioGroup = finder.castView(finder.findRequiredView(source, R.id.fragment_radioGroup,
      "field 'mRadioGroup'"), R.id.fragment_radioGroup, "field 'mRadioGroup'");
    target.mMenRadioButton = finder.castView(finder.findRequiredView(source,
      R.id.fragment_men_radioButton, "field 'mMenRadioButton'"), R.id.fragment_men_radioButton,
      "field 'mMenRadioButton'");
    target.mWoMenRadioButton = finder.castView(finder.findRequiredView(source,
      R.id.fragment_women_radioButton, "field 'mWoMenRadioButton'"), R.id.fragment_women_radioButton,
      "field 'mWoMenRadioButton'");
    // Reused for every view that needs both a field and a listener, so the single instance found
    // is cast into the field and then given the listener.
    View view;
    // The description names both the field and the method because this one lookup serves both, and
    // a failure reports each.
    view = finder.findRequiredView(source, R.id.fragment_affairs_checkBox,
      "field 'mAffairsCheckBox' and method 'onCheckedChanged'");
    target.mAffairsCheckBox = finder.castView(view, R.id.fragment_affairs_checkBox,
      "field 'mAffairsCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          // Passes the raw button and its new state through unchanged; the activity switches on
          // button.getId() to choose between writing a privacy flag and swapping a check box
          // background.
          @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckedChanged(button,checked);
          }
        });
    // The same find, cast, attach pattern repeats for the other five interest check boxes, each
    // forwarding to the same activity method.
    view = finder.findRequiredView(source, R.id.fragment_date_checkBox,
      "field 'mDateCheckBox' and method 'onCheckedChanged'");
    target.mDateCheckBox = finder.castView(view, R.id.fragment_date_checkBox, "field 'mDateCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckedChanged(button,checked);
          }
        });
    view = finder.findRequiredView(source, R.id.fragment_read_checkBox,
      "field 'mReadCheckBox' and method 'onCheckedChanged'");
    target.mReadCheckBox = finder.castView(view, R.id.fragment_read_checkBox, "field 'mReadCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckedChanged(button,checked);
          }
        });
    view = finder.findRequiredView(source, R.id.fragment_music_checkBox,
      "field 'mMusicCheckBox' and method 'onCheckedChanged'");
    target.mMusicCheckBox = finder.castView(view, R.id.fragment_music_checkBox, "field 'mMusicCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckedChanged(button,checked);
          }
        });
    view = finder.findRequiredView(source, R.id.fragment_travel_checkBox,
      "field 'mTravelCheckBox' and method 'onCheckedChanged'");
    target.mTravelCheckBox = finder.castView(view, R.id.fragment_travel_checkBox, "field 'mTravelCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckedChanged(button,checked);
          }
        });
    view = finder.findRequiredView(source, R.id.fragment_draw_checkBox,
      "field 'mDrawCheckBox' and method 'onCheckedChanged'");
    target.mDrawCheckBox = finder.castView(view, R.id.fragment_draw_checkBox, "field 'mDrawCheckBox'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckedChanged(button,checked);
          }
        });
    // The image, text and recycler views bound next get no listener here; the activity fills them
    // from account data and from picker results.
    target.mAvatarImageView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_avatar_imageView, "field 'mAvatarImageView'"), R.id.fragment_avatar_imageView,
      "field 'mAvatarImageView'");
    target.mNickNameTextView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_name_textView, "field 'mNickNameTextView'"), R.id.fragment_name_textView,
      "field 'mNickNameTextView'");
    target.mWillSayLanguageRecyclerView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_will_say_language_recyclerView, "field 'mWillSayLanguageRecyclerView'"),
      R.id.fragment_will_say_language_recyclerView, "field 'mWillSayLanguageRecyclerView'");
    target.mStudyLanguageRecyclerView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_study_language_recyclerView, "field 'mStudyLanguageRecyclerView'"),
      R.id.fragment_study_language_recyclerView, "field 'mStudyLanguageRecyclerView'");
    target.mMotherTongueLanguageRecyclerView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_mother_tongue_recyclerView, "field 'mMotherTongueLanguageRecyclerView'"),
      R.id.fragment_mother_tongue_recyclerView, "field 'mMotherTongueLanguageRecyclerView'");
    // Switch is a CompoundButton, so the same cast and the same OnCheckedChangeListener type serve
    // these four privacy switches as well as the check boxes above.
    view = finder.findRequiredView(source, R.id.fragment_company_switchView,
      "field 'mCompanySwitch' and method 'onCheckedChanged'");
    target.mCompanySwitch = finder.castView(view, R.id.fragment_company_switchView,
      "field 'mCompanySwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckedChanged(button,checked);
          }
        });
    view = finder.findRequiredView(source, R.id.fragment_phone_switchView,
      "field 'mPhoneSwitch' and method 'onCheckedChanged'");
    target.mPhoneSwitch = finder.castView(view, R.id.fragment_phone_switchView,
      "field 'mPhoneSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckedChanged(button,checked);
          }
        });
    view = finder.findRequiredView(source, R.id.fragment_address_switchView,
      "field 'mAddressSwitch' and method 'onCheckedChanged'");
    target.mAddressSwitch = finder.castView(view, R.id.fragment_address_switchView,
      "field 'mAddressSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckedChanged(button,checked);
          }
        });
    view = finder.findRequiredView(source, R.id.fragment_email_switchView,
      "field 'mEmailSwitch' and method 'onCheckedChanged'");
    target.mEmailSwitch = finder.castView(view, R.id.fragment_email_switchView,
      "field 'mEmailSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
        new CompoundButton.OnCheckedChangeListener() {
          @Override public void onCheckedChanged(CompoundButton button, boolean checked) {
            target.onCheckedChanged(button,checked);
          }
        });
    target.mCountryImageView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_language_imageView, "field 'mCountryImageView'"), R.id.fragment_language_imageView,
      "field 'mCountryImageView'");
    target.mCountryTextView = finder.castView(finder.findRequiredView(source,
      R.id.fragment_language_textView, "field 'mCountryTextView'"), R.id.fragment_language_textView,
      "field 'mCountryTextView'");
    // Views bound only for a click have no field in the activity, so the description names just
    // the method and the found view is used only to set the listener.
    view = finder.findRequiredView(source, R.id.fragment_cancel, "method 'onClick'");
    // DebouncingOnClickListener ignores a further click that arrives before the main thread has
    // finished handling the first, which keeps a fast double tap from running onClick twice.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
    // The save button goes through the same debounced path, and the activity's onClick maps this
    // id to submitAccount.
    view = finder.findRequiredView(source, R.id.fragment_save, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
    // The three language image views that follow open the language picker with different request
    // codes in the activity's onClick.
    view = finder.findRequiredView(source, R.id.will_say_imageView, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = finder.findRequiredView(source, R.id.study_language_imageView, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
    // The avatar menu is opened by a click on this enclosing layout, not on the avatar image view
    // itself.
    view = finder.findRequiredView(source, R.id.fragment_relativeLayout, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
    view = finder.findRequiredView(source, R.id.mother_language_imageView, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
    // This last click target opens the single-choice picker whose result comes back under request
    // code 105.
    view = finder.findRequiredView(source, R.id.language_imageView, "method 'onClick'");
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override public void doClick(View v) {
            target.onClick(v);
          }
        });
  }

  /**
   * Clears exactly the 26 references that bind stored, so the activity holds no view objects
   * afterwards. The click-only views had no field to clear, and the listeners set in bind stay
   * attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.mIntroduceEditText = null;
    target.mCompanyEditTextView = null;
    target.mPhoneEditTextView = null;
    target.mEmailEditTextView = null;
    target.mAddressEditTextView = null;
    target.mBusinessEditTextView = null;
    target.mRadioGroup = null;
    target.mMenRadioButton = null;
    target.mWoMenRadioButton = null;
    target.mAffairsCheckBox = null;
    target.mDateCheckBox = null;
    target.mReadCheckBox = null;
    target.mMusicCheckBox = null;
    target.mTravelCheckBox = null;
    target.mDrawCheckBox = null;
    target.mAvatarImageView = null;
    target.mNickNameTextView = null;
    target.mWillSayLanguageRecyclerView = null;
    target.mStudyLanguageRecyclerView = null;
    target.mMotherTongueLanguageRecyclerView = null;
    target.mCompanySwitch = null;
    target.mPhoneSwitch = null;
    target.mAddressSwitch = null;
    target.mEmailSwitch = null;
    target.mCountryImageView = null;
    target.mCountryTextView = null;
  }
}
