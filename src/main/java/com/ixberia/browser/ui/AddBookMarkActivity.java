/*
 * Screen for saving the current page as a bookmark, a home-screen tile or a desktop shortcut, with
 * the choice made by selectType and kept as a mark type (0 none, 1 bookmark, 2 home, 3 desktop) in
 * AddBookmarkPresenter. initContentView binds views, initViews resets every panel to the "nothing
 * chosen" state, and then the presenter is given the launching intent; it later calls back through
 * the AddBookMarkView methods (setUrlTitle, setFolderItems, setHomeSite, setIcon, setPicture,
 * onSaveResult) to fill one panel. Title, URL and label edits all feed updateSaveButton, which
 * decides whether saving is offered. Most paths check presenter for null before using it, and back
 * navigation goes through a confirm dialog whenever a presenter exists.
 */
package com.ixberia.browser.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.BookMarkAdapter;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.core.LengthInputFilter;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.browser.model.ResultPair;
import com.ixberia.browser.presenter.AddBookmarkPresenter;
import com.ixberia.browser.ui.fragment.dialog.BookMarkDialog;
import com.ixberia.browser.view.AddBookMarkView;
import com.ixberia.browser.view.GridImageView;
import com.ixberia.colorpicker.ColorPicker;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.KeyboardUtils;
import com.zenvalix.utils.StringUtils;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.grantland.widget.AutofitTextView;

public class AddBookMarkActivity extends BaseAppActivity<AddBookmarkPresenter>
  implements AddBookMarkView, View.OnClickListener, BookMarkAdapter.OnSelectListener
{

  @Bind(R.id.txt_save)
  TextView mSaveTxt;
  @Bind(R.id.layout_book_mark)
  LinearLayout mBookMarkLayout;
  @Bind(R.id.layout_mark_destop)
  LinearLayout mDestopMarkLayout;
  @Bind(R.id.layout_mark_home)
  LinearLayout mHomeMarkLayout;
  @Bind(R.id.mark_select)
  ImageView mMarkSelect;
  @Bind(R.id.home_select)
  ImageView mHomeSelect;
  @Bind(R.id.layout_txt_edit)
  LinearLayout mEditLayout;
  @Bind(R.id.edit_title)
  EditText mTitleEdit;
  @Bind(R.id.edit_url)
  EditText mUrlEdit;
  @Bind(R.id.layout_add_icon)
  RelativeLayout mAddIconLayout;
  @Bind(R.id.edit_label)
  EditText mLabelEdit;
  /**
   * Bound but not read or written anywhere in this class.
   */
  @Bind(R.id.text_title)
  AutofitTextView mTitleShowTxt;
  @Bind(R.id.color_txt)
  View mTxtColorShow;
  @Bind(R.id.color_bg)
  View mBgColorShow;
  @Bind(R.id.img_logo)
  GridImageView mLogoImg;
  @Bind(R.id.img_close)
  ImageView mCloseImg;
  @Bind(R.id.logo_title)
  AutofitTextView mLogoTitleTxt;

  @Bind(R.id.txt_upload_pic)
  TextView mUploadTxt;
  @Bind(R.id.icon_screen)
  ImageView mScreenParamImg;
  @Bind(R.id.icon_web_tag)
  ImageView mWebTagImg;
  /**
   * Made visible in read-only home mode and hidden once a picture is loaded; onClick has no case
   * for its id, so a tap on it only runs hideSoft.
   */
  @Bind(R.id.view_logo_enable)
  View mLogoEnable;

  @Bind(R.id.view_pick_enable)
  View mPickEnable;

  @Bind(R.id.layout_add_destop)
  RelativeLayout mAddDestopLayout;
  @Bind(R.id.img_destop_icon)
  ImageView mDestopIcon;
  @Bind(R.id.txt_destop)
  AutofitTextView mDestopTxt;
  @Bind(R.id.layout_add_bookmark)
  LinearLayout mAddMarkLayout;
  @Bind(R.id.icon_mark_screen)
  ImageView mMarkScreenImg;
  @Bind(R.id.icon_mark_web_tag)
  ImageView mMarkWebTagImg;
  @Bind(R.id.recycler_marks)
  SwipeMenuRecyclerView mMarksRecyclerView;


  /**
   * Kept so showSignOutDialog can tell whether a confirm dialog is already on screen.
   */
  private MaterialDialog signOutDialog;
  /**
   * Created in initRecycler; it owns the current folder id that onGroupClicked and setSelection
   * pass to the presenter.
   */
  private BookMarkAdapter bookMarkAdapter;

  /**
   * Caps the home-tile label at a weighted length of 8 and adjusts the label's text size and the
   * save button after every edit.
   */
  private class LabelLengthWatcher implements TextWatcher{

    private int selectionStart;
    private int selectionEnd;
    private int maxLength = 8;

    // CJK and other non-ASCII characters count as two units
    private int countLength(String s){
      char[] chars = s.toCharArray();
      int length = 0;
      for(char c : chars){
        if((c >= 0x2E80 && c <= 0xFE4F) ||
                (c >= 0xA13F && c <= 0xAA40) || c >= 128){
          length += 2;
        }
        else{
          length++;
        }
      }
      ILog.i("slack, length : " + length + " l: " + s.length());
      return length;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
      ILog.i("slack , afterTextChanged..." + s );
      // The cursor position is captured before editing because trimming removes characters just
      // before it and the cursor is restored afterwards.
      selectionStart = mLabelEdit.getSelectionStart();
      selectionEnd = mLabelEdit.getSelectionEnd();
      // The watcher detaches itself while it edits and calls setText, otherwise those changes
      // would re-enter afterTextChanged recursively.
      mLabelEdit.removeTextChangedListener(this);
      if(!TextUtils.isEmpty(s.toString())){
        // Removes one char before the cursor per pass: with "中中中中a" (weight 9) and the cursor at
        // 5, delete(4, 5) drops "a", leaving weight 8 and the cursor at 4.
        while(countLength(s.toString()) > maxLength){
          s.delete(--selectionStart, selectionEnd--);
          ILog.i("slack, editStart = " + selectionStart + " editEnd = " + selectionEnd + " s = " + s);
        }
      }
      // A single character is drawn at 50 and longer labels at 25; an empty label passes GONE, and
      // updateSaveButton still applies its own checks for non-empty text.
      if(s.length() == 0){
        updateSaveButton(View.GONE);
      }else if(s.length() == 1){
        updateSaveButton(View.VISIBLE);
        mLabelEdit.setTextSize(50);
      }else{
        updateSaveButton(View.VISIBLE);
        mLabelEdit.setTextSize(25);
      }
      mLabelEdit.setText(s);
      mLabelEdit.setSelection(selectionStart);
      mLabelEdit.addTextChangedListener(this);
    }
  }

  /**
   * Builds a new dialog only when none is showing, so repeated back presses do not stack dialogs;
   * the positive and negative actions are delegated to separate listener classes.
   */
  private void showSignOutDialog() {
    if (signOutDialog == null || !signOutDialog.isShowing()) {
      MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
      builder
              .title(R.string.notify)
              .content(R.string.msg_sign_out)
              .positiveText(R.string.ok)
              .negativeText(R.string.cancel)
              .theme(Theme.LIGHT)
              .cancelable(true)
              .canceledOnTouchOutside(true)
              .onPositive(new AddBookMarkCloseListener(this))
              .onNegative(new AddBookMarkCancelListener(this));
      signOutDialog = builder.show();
    }
  }

  private void uploadPicture(){
    if(presenter != null){
      presenter.pickImage();
    }
  }

  /**
   * The presenter forgets the picture first, then the logo preview, its close button and both
   * overlay views are hidden.
   */
  private void resetLogo(){
    if(presenter != null){
      presenter.clearPicture();
    }
    mLogoImg.setVisibility(View.GONE);
    mCloseImg.setVisibility(View.GONE);
    mPickEnable.setVisibility(View.GONE);
    mLogoEnable.setVisibility(View.GONE);
  }

  /**
   * Sets defaults for a new tile: white text colour and a random folder colour from HomeConfig,
   * both parsed with Color.parseColor, so randomColor must return a parseable colour string. The
   * backgrounds of mUploadTxt and mLabelEdit are cast to GradientDrawable, which holds only while
   * the layout gives them shape backgrounds.
   */
  private void initColors(){
    mPickEnable.setVisibility(View.GONE);
    mLogoEnable.setVisibility(View.GONE);
    mLabelEdit.setGravity(Gravity.CENTER);
    GradientDrawable bg = (GradientDrawable) mUploadTxt.getBackground();
    bg.setColor(ContextCompat.getColor(this, R.color.gray));
    String folderTag = HomeConfig.randomColor();
    if(presenter != null){
    presenter.setColor("#ffffff");
    presenter.setFolder(folderTag);
    }
    GradientDrawable bgL = (GradientDrawable) mLabelEdit.getBackground();
    bgL.setColor(Color.parseColor(folderTag));
    mTxtColorShow.setBackgroundColor(Color.parseColor("#ffffff"));
    mBgColorShow.setBackgroundColor(Color.parseColor(folderTag));
  }

  /**
   * Swipe menus and drag are switched off, so the list serves only for choosing a folder; adapter
   * selections come back to this activity as OnSelectListener callbacks.
   */
  private void initRecycler() {
    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    mMarksRecyclerView.setLayoutManager(layoutManager);
    mMarksRecyclerView.setHasFixedSize(true);
    mMarksRecyclerView.setItemAnimator(new DefaultItemAnimator());
    mMarksRecyclerView.setSwipeMenuCreator(null);
    mMarksRecyclerView.setSwipeMenuItemClickListener(null);
    mMarksRecyclerView.setLongPressDragEnabled(false);

    bookMarkAdapter = new BookMarkAdapter(this);
    bookMarkAdapter.setSelectListener(this);
    mMarksRecyclerView.setAdapter(bookMarkAdapter);
  }

  /**
   * Starts with every panel hidden and the save button hidden.
   */
  private void initViews() {
    mEditLayout.setVisibility(View.GONE);
    mAddIconLayout.setVisibility(View.GONE);
    mAddMarkLayout.setVisibility(View.GONE);
    mAddDestopLayout.setVisibility(View.GONE);
    mMarkSelect.setVisibility(View.GONE);
    mHomeSelect.setVisibility(View.GONE);
    updateSaveButton(View.GONE);
    // The same watcher instance observes both title and URL so either edit can update saving.
    mTitleEdit.addTextChangedListener(titleUrlWatcher);
    mUrlEdit.addTextChangedListener(titleUrlWatcher);
    mLabelEdit.addTextChangedListener(new LabelLengthWatcher());
    // The label has both this input filter and LabelLengthWatcher; the watcher trims by weighted
    // length after the filter runs.
    InputFilter[] filters = {
        new LengthInputFilter(8)
    };
    mLabelEdit.setFilters(filters);

    initRecycler();
    initColors();
    // Type 0 takes the default branch: the edit panel is hidden and the stored mark type becomes
    // 0, which keeps the save button hidden.
    selectType(0);
  }

  /**
   * Returns false after showing the confirm dialog whenever a presenter exists, so img_return does
   * not finish and onKeyDown reports the back key as not handled; only with no presenter does it
   * return true.
   */
  private boolean handleBackPressed() {
    if (presenter != null) {
      showSignOutDialog();
      return false;
    }
    return true;
  }

  /**
   * The dialog receives the presenter's current labels; without a presenter nothing is shown.
   */
  private void showGroupDialog() {
    if (presenter == null) {
      return;
    }
    new BookMarkDialog(this, null, presenter.getLabels()).show();
  }

  /**
   * Clears the selected state of all three type rows and re-enables title and URL before marking
   * the chosen row, so only one row is selected. Example: selectType(2) shows the edit panel and
   * selects the home row.
   */
  private void selectType(int type) {
    mTitleEdit.setEnabled(true);
    mUrlEdit.setEnabled(true);
    mBookMarkLayout.setSelected(false);
    mHomeMarkLayout.setSelected(false);
    mDestopMarkLayout.setSelected(false);
    switch (type) {
      case 1:
        mEditLayout.setVisibility(View.VISIBLE);
        mBookMarkLayout.setSelected(true);
        break;
      case 2:
        mEditLayout.setVisibility(View.VISIBLE);
        mHomeMarkLayout.setSelected(true);
        break;
      case 3:
        mEditLayout.setVisibility(View.VISIBLE);
        mDestopMarkLayout.setSelected(true);
        break;
      default:
        mEditLayout.setVisibility(View.GONE);
        break;
    }
    // The mark type must be stored before updateSaveButton, which reads it back to choose the
    // rule.
    if (presenter != null) {
      presenter.setMarkType(type);
    }
    updateSaveButton(View.VISIBLE);
  }

  /**
   * state is the visibility used only when all checks pass; otherwise the button is GONE. Title
   * and URL must be non-empty for every type, and type 2 also needs a label. Example: type 2 with
   * URL "a.com", title "A", label "" gives GONE even when state is VISIBLE.
   */
  final void updateSaveButton(int state) {
    if (presenter == null) {
      mSaveTxt.setVisibility(View.GONE);
    }else if(presenter.getMarkType() == 0){
      mSaveTxt.setVisibility(View.GONE);
    } else {
      String pageTitle = mTitleEdit.getText().length() <= 0 ? "" : mTitleEdit.getText().toString();
      String url = mUrlEdit.getText().length() <= 0 ? "" : mUrlEdit.getText().toString();
      String title = mLabelEdit.getText().length() <= 0 ? "" : mLabelEdit.getText().toString();

      if (url.length() != 0 && pageTitle.length() != 0) {
        if(presenter.getMarkType() == 2){
          if(title.length() != 0){
            mSaveTxt.setVisibility(state);
          }else{
            mSaveTxt.setVisibility(View.GONE);
          }
        }else{
          mSaveTxt.setVisibility(state);
        }
      } else {
        mSaveTxt.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Created when the activity is constructed, so it exists before initViews attaches it.
   */
  private TextWatcher titleUrlWatcher = new AddBookMarkTextWatcher(this);

  @Override
  public void setHomeSelectVisible(boolean isCheck) {
    mHomeSelect.setVisibility(isCheck ? View.VISIBLE : View.GONE);
  }

  /**
   * Switches to the desktop-shortcut panel and shows the given icon with the current title text.
   */
  @Override
  public void setIcon(int iconRes) {
      mAddMarkLayout.setVisibility(View.GONE);
      mAddIconLayout.setVisibility(View.GONE);
      mAddDestopLayout.setVisibility(View.VISIBLE);
      mDestopIcon.setImageResource(iconRes);
      mDestopTxt.setText(mTitleEdit.getText().toString());
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if(presenter != null){
      presenter.onActivityResult(requestCode, resultCode, data);
    }
  }

  @Override
  @OnClick({R.id.img_return, R.id.img_add_group, R.id.layout_book_mark, R.id.layout_mark_destop,
          R.id.layout_mark_home, R.id.txt_save, R.id.img_close, R.id.txt_upload_pic,
  R.id.icon_screen, R.id.icon_web_tag, R.id.view_logo_enable, R.id.view_pick_enable,
    R.id.color_txt, R.id.color_bg, R.id.icon_mark_screen, R.id.icon_mark_web_tag})
  public void onClick(View view) {
    // The keyboard is hidden before every click, including ids that have no case below.
    hideSoft();
    switch (view.getId()) {
      case R.id.img_return:
        if (handleBackPressed()) {
          finish();
        }
        break;
      case R.id.img_close:
        resetLogo();
        break;
      case R.id.img_add_group:
        showGroupDialog();
        break;
      case R.id.layout_book_mark:
        selectType(1);
        break;
      case R.id.layout_mark_home:
        selectType(2);
        break;
      case R.id.layout_mark_destop:
        selectType(3);
        break;
      // The URL is normalised with StringUtils.formatUrl before saving. The two flags come from
      // the toggles of the panel that matches the mark type: type 1 reads the bookmark panel, type
      // 2 the home panel, and type 3 saves both as false. The outcome arrives later in
      // onSaveResult.
      case R.id.txt_save: {
        String website = mUrlEdit.getText().toString();
        String title = mTitleEdit.getText().toString();
        String label = mLabelEdit.getText().toString();
        String url = StringUtils.formatUrl(website);
        if (presenter != null) {
          boolean is_pc = false;
          boolean is_h = false;
          if(presenter.getMarkType() == 1){
            is_pc = mMarkWebTagImg.isSelected();
            is_h = mMarkScreenImg.isSelected();
          }else if(presenter.getMarkType() == 2){
            is_pc = mWebTagImg.isSelected();
            is_h = mScreenParamImg.isSelected();
          }
          presenter.save(title, url, label, is_pc, is_h);
        }
        break;
      }
      case R.id.txt_upload_pic:
        uploadPicture();
        break;
      case R.id.icon_screen:{
        mScreenParamImg.setSelected(!mScreenParamImg.isSelected());
        break;
      }
      case R.id.icon_web_tag:{
        mWebTagImg.setSelected(!mWebTagImg.isSelected());
        updateWebTagIcon(mWebTagImg);
        break;
      }
      // Background colour picks pass type 1 and text colour picks pass type 0 to selectColor;
      // white is the starting colour when there is no presenter.
      case R.id.color_bg : {
        String colorF;
        if(presenter != null){
          colorF = presenter.getFolder();
        }else{
          colorF = "#ffffff";
        }
        selectColor(colorF, 1);
        break;
      }
      case R.id.color_txt : {
        String color;
        if(presenter != null){
          color = presenter.getColor();
        }else{
          color = "#ffffff";
        }
        selectColor(color, 0);
        break;
      }
      case R.id.icon_mark_screen:{
        mMarkScreenImg.setSelected(!mMarkScreenImg.isSelected());
        break;
      }
      case R.id.icon_mark_web_tag:{
        mMarkWebTagImg.setSelected(!mMarkWebTagImg.isSelected());
        updateWebTagIcon(mMarkWebTagImg);
        break;
      }
      default:
        break;
    }
  }

  /**
   * At most one picker is kept; selectColor dismisses the old one before creating another.
   */
  private ColorPicker colorDialog;

  @Override
  protected void onDestroy() {
    // Dismisses an open colour picker so its window does not outlive the activity.
    hideSoft();
    if (colorDialog != null && colorDialog.isShowing()) {
      colorDialog.dismiss();
    }
    colorDialog = null;
    super.onDestroy();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Returns handleBackPressed's result directly without calling super, so the back key never
    // reaches the default handling here.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      return handleBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void processEvent(EventMessage event) {
    // The base class handles the event first; EVENT_65 additionally passes its extra to the
    // presenter as a new folder.
    super.processEvent(event);
    if (event.getCode() == EventCodes.EVENT_65) {
      if (presenter != null) {
        presenter.addFolder(event.getExtra());
      }
    }
  }

  @Override
  protected void initContentView(Bundle savedInstanceState) {
    setContentView(R.layout.activity_add_bookmark);
    // Views must be bound before initViews, which touches nearly every field.
    ButterKnife.bind(this);
    initViews();
    if (getIntent() == null) {
      finish();
    }
    if(presenter != null){
      // The presenter reads the launching intent, including the extras written by start or
      // startWithExtras.
      presenter.initData(getIntent());
    }
  }

  @Override
  public void setFolderItems(List<ResultPair> resultPairs) {
    mAddMarkLayout.setVisibility(View.VISIBLE);
    mAddIconLayout.setVisibility(View.GONE);
    mAddDestopLayout.setVisibility(View.GONE);
    if (resultPairs != null && bookMarkAdapter != null) {
      bookMarkAdapter.setItems(resultPairs);
    }
  }

  @Override
  public void onGroupClicked(LinkGroup group, boolean isRoot, boolean isCurrent) {
    if(bookMarkAdapter == null){
      return;
    }
    // The root group is stored as folder id 0; any other group uses its own id, and the presenter
    // then reloads that folder's items.
    if (isRoot) {
      bookMarkAdapter.setCurrentFileId(0L);
    } else {
      bookMarkAdapter.setCurrentFileId(group.getId());
    }
    if(presenter != null){
      presenter.showFolderItems(bookMarkAdapter.getCurrentFileId());
    }
  }

  @Override
  public void onBookmarkChecked(LinkItem linkItem, boolean checked) {

  }

  @Override
  public void onBookmarkEdit(LinkItem linkItem, boolean checked) {

  }

  public static void start(Context context, String title, String url) {
    Intent intent = new Intent(context, AddBookMarkActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  /**
   * Same extras as start plus is_pc and is_h as ints; the keys must match what the presenter reads
   * from the intent.
   */
  public static void startWithExtras(Context context, String title, String url, int isPc, int isH) {
    Intent intent = new Intent(context, AddBookMarkActivity.class);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    intent.putExtra("is_pc", isPc);
    intent.putExtra("is_h", isH);
    context.startActivity(intent);
  }

  @Override
  public void setMarkSelectVisible(boolean isCheck) {
    mMarkSelect.setVisibility(isCheck ? View.VISIBLE : View.GONE);
  }

  /**
   * A null file is ignored. The image loads from the URI that KeyboardUtils.getFileUri builds,
   * cropped with rounded corners of radius 10, using memory cache but no disk cache. The default
   * home icon is shown while loading and on error.
   */
  @Override
  public void setPicture(File file) {
    if (file == null) {
      return;
    }
    mLogoImg.setVisibility(View.VISIBLE);
    mCloseImg.setVisibility(View.VISIBLE);

    DrawableTypeRequest drawableTypeRequest = Glide.with(this).load(KeyboardUtils.getFileUri(this, file));
    drawableTypeRequest.placeholder(R.mipmap.icon_home_default);
    drawableTypeRequest.error(R.mipmap.icon_home_default);
    drawableTypeRequest.centerCrop();
    drawableTypeRequest.bitmapTransform(new RoundedCornersTransformation( this, 10, 0, RoundedCornersTransformation.CornerType.ALL));
    drawableTypeRequest.dontAnimate();
    drawableTypeRequest.skipMemoryCache(false);
    drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
    drawableTypeRequest.into(mLogoImg);
    mLogoEnable.setVisibility(View.GONE);
    mPickEnable.setVisibility(View.VISIBLE);
  }

  @Override
  protected void initPresenter(Bundle savedInstanceState) {
    presenter = new AddBookmarkPresenter(this, this);
  }


  /**
   * Selected means the computer icon and unselected the phone icon, so the image always reflects
   * the toggle.
   */
  private void updateWebTagIcon(ImageView image){
    if(image.isSelected()){
      image.setImageResource(R.drawable.ic_big_compute);
    }else{
      image.setImageResource(R.drawable.ic_big_phone);
    }
  }

  @Override
  public void setUrlTitle(String url, String title) {
    // Empty or null values become "" so stale text is replaced.
    mTitleEdit.setText(TextUtils.isEmpty(title) ? "" : title);
    mUrlEdit.setText(TextUtils.isEmpty(url) ? "" : url);

  }

  /**
   * Restores the bookmark panel's toggles, then opens folder parentId in the list through the
   * presenter.
   */
  @Override
  public void setSelection(long parentId, boolean isPc, boolean isH) {
    mMarkWebTagImg.setSelected(isPc);
    updateWebTagIcon(mMarkWebTagImg);
    mMarkScreenImg.setSelected(isH);

    if(bookMarkAdapter != null && presenter != null){
      bookMarkAdapter.setCurrentFileId(parentId);
      presenter.showFolderItems(bookMarkAdapter.getCurrentFileId());
    }
  }

  /**
   * type is handed to the listener to tell which colour is being edited, 0 for text and 1 for
   * background. Color.parseColor throws on a string it cannot parse, so color must be a valid
   * colour string.
   */
  private void selectColor(String color, final int type) {
    if (colorDialog != null && colorDialog.isShowing()) {
      colorDialog.dismiss();
    }
    ColorPicker.Builder builder = new ColorPicker.Builder(this, Color.parseColor(color));
    builder.setColorListener(new BookMarkColorListener(this, type));
    colorDialog = builder.create();
    colorDialog.show();
  }

  /**
   * On success the activity shows a toast and closes; on failure it stays open so the user can
   * retry.
   */
  @Override
  public void onSaveResult(Boolean isSuccess) {
    if(isSuccess){
      ToastHelper.getInstance().show(R.string.save_success);
      finish();
    }else{
      ToastHelper.getInstance().show(R.string.error_code_407);
    }
  }


  /**
   * Fills the home-tile panel. An empty title falls back to the title field's current text; the
   * url argument becomes the label, defaulting to the first character of the title: title "News"
   * with url "" gives label "N". Setting the label triggers LabelLengthWatcher.
   */
  @Override
  public void setHomeSite(String title, String url, boolean isReadOnly, boolean is_web_tag, boolean is_scene) {
    if(presenter == null){
      return;
    }
    mAddMarkLayout.setVisibility(View.GONE);
    mAddIconLayout.setVisibility(View.VISIBLE);
    mAddDestopLayout.setVisibility(View.GONE);
    if(!TextUtils.isEmpty(title)){
      mTitleEdit.setText(title);
    }else{
      title = mTitleEdit.getText().toString();
    }
    if(TextUtils.isEmpty(url) && !TextUtils.isEmpty(title)){
      url = title.substring(0, 1);
    }
    mLabelEdit.setText(url);

    // A stored picture path restores the preview with the same rounding and caching as setPicture.
    if(!TextUtils.isEmpty(presenter.getPicPath())){
      mLogoImg.setVisibility(View.VISIBLE);
      mCloseImg.setVisibility(View.VISIBLE);

      DrawableTypeRequest drawableTypeRequest = Glide.with(this).load(presenter.getPicPath());
      drawableTypeRequest.centerCrop();
      drawableTypeRequest.bitmapTransform(new RoundedCornersTransformation( this, 10, 0, RoundedCornersTransformation.CornerType.ALL));
      drawableTypeRequest.dontAnimate();
      drawableTypeRequest.skipMemoryCache(false);
      drawableTypeRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
      drawableTypeRequest.into(mLogoImg);
      mLogoEnable.setVisibility(View.GONE);
      mPickEnable.setVisibility(View.VISIBLE);
    }

    // Text and folder colours come from the presenter as strings, so both must parse with
    // Color.parseColor.
    mLabelEdit.setTextColor(Color.parseColor(presenter.getColor()));
    GradientDrawable bg = (GradientDrawable) mLabelEdit.getBackground();
    bg.setColor(Color.parseColor(presenter.getFolder()));
    mTxtColorShow.setBackgroundColor(Color.parseColor(presenter.getColor()));
    mBgColorShow.setBackgroundColor(Color.parseColor(presenter.getFolder()));

    // Read-only locks title and URL, shows both overlay views and hides saving; otherwise editing
    // is re-enabled and saving is re-evaluated.
    if(isReadOnly){
      mTitleEdit.setEnabled(false);
      mUrlEdit.setEnabled(false);
      mLogoEnable.setVisibility(View.VISIBLE);
      mPickEnable.setVisibility(View.VISIBLE);
      updateSaveButton(View.GONE);
    }else{
      mTitleEdit.setEnabled(true);
      mUrlEdit.setEnabled(true);
      updateSaveButton(View.VISIBLE);
    }

    mWebTagImg.setSelected(is_web_tag);
    updateWebTagIcon(mWebTagImg);
    mScreenParamImg.setSelected(is_scene);
  }
}
