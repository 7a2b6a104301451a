/*
 * Wires the bookmark editor's layout to AddBookMarkActivity by looking up each view by id, storing
 * it in the matching activity field and, for tappable views, attaching a click listener built from
 * this binder and the target. bind must run after the activity's content view is set, because
 * every lookup goes through the Finder against source. unbind undoes only the field assignments,
 * so the activity should not touch these fields after unbind. The order of lookups has no effect
 * on behaviour; a missing or mistyped view fails on the first one that cannot be found.
 */
package com.ixberia.browser.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.ixberia.browser.view.GridImageView;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import me.grantland.widget.AutofitTextView;

/**
 * The type bound accepts AddBookMarkActivity or any subclass; fields are written directly, so each
 * bound field in the activity must stay accessible from this package and keep a type that castView
 * can produce.
 */
public class AddBookMarkActivity$$ViewBinder<T extends AddBookMarkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws if the id is absent from source, and castView throws if the view
   * is not of the field's type; both put the quoted description into the message. A layout change
   * that drops or retypes one of these views therefore fails here, not later in the activity.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Reused for every view that needs both a field and a listener, so the listener is attached to
    // the same instance that was stored.
    View view;
    view = finder.findRequiredView(source, R.id.txt_save, "field 'mSaveTxt' and method 'onClick'");
    target.mSaveTxt = finder.castView(view, R.id.txt_save, "field 'mSaveTxt'");
    // Each tappable view gets its own listener class holding the binder and the target; the
    // description string passed to the lookup names onClick as the handler.
    view.setOnClickListener(new AddBookMarkClick1(this, target));
    view = finder.findRequiredView(source, R.id.layout_book_mark, "field 'mBookMarkLayout' and method 'onClick'");
    target.mBookMarkLayout = finder.castView(view, R.id.layout_book_mark, "field 'mBookMarkLayout'");
    view.setOnClickListener(new AddBookMarkClick2(this, target));
    view = finder.findRequiredView(source, R.id.layout_mark_destop, "field 'mDestopMarkLayout' and method 'onClick'");
    target.mDestopMarkLayout = finder.castView(view, R.id.layout_mark_destop, "field 'mDestopMarkLayout'");
    view.setOnClickListener(new AddBookMarkClick3(this, target));
    view = finder.findRequiredView(source, R.id.layout_mark_home, "field 'mHomeMarkLayout' and method 'onClick'");
    target.mHomeMarkLayout = finder.castView(view, R.id.layout_mark_home, "field 'mHomeMarkLayout'");
    view.setOnClickListener(new AddBookMarkClick4(this, target));
    // Views with no click handler are found and cast in a single expression because no local
    // reference is needed afterwards.
    target.mMarkSelect = finder.castView(finder.findRequiredView(source, R.id.mark_select, "field 'mMarkSelect'"), R.id.mark_select, "field 'mMarkSelect'");
    target.mHomeSelect = finder.castView(finder.findRequiredView(source, R.id.home_select, "field 'mHomeSelect'"), R.id.home_select, "field 'mHomeSelect'");
    target.mEditLayout = finder.castView(finder.findRequiredView(source, R.id.layout_txt_edit, "field 'mEditLayout'"), R.id.layout_txt_edit, "field 'mEditLayout'");
    target.mTitleEdit = finder.castView(finder.findRequiredView(source, R.id.edit_title, "field 'mTitleEdit'"), R.id.edit_title, "field 'mTitleEdit'");
    target.mUrlEdit = finder.castView(finder.findRequiredView(source, R.id.edit_url, "field 'mUrlEdit'"), R.id.edit_url, "field 'mUrlEdit'");
    target.mAddIconLayout = finder.castView(finder.findRequiredView(source, R.id.layout_add_icon, "field 'mAddIconLayout'"), R.id.layout_add_icon, "field 'mAddIconLayout'");
    target.mLabelEdit = finder.castView(finder.findRequiredView(source, R.id.edit_label, "field 'mLabelEdit'"), R.id.edit_label, "field 'mLabelEdit'");
    target.mTitleShowTxt = finder.castView(finder.findRequiredView(source, R.id.text_title, "field 'mTitleShowTxt'"), R.id.text_title, "field 'mTitleShowTxt'");
    view = finder.findRequiredView(source, R.id.color_txt, "field 'mTxtColorShow' and method 'onClick'");
    // The field is typed View, so the found view is stored without castView; the same holds for
    // mBgColorShow, mLogoEnable and mPickEnable.
    target.mTxtColorShow = view;
    view.setOnClickListener(new AddBookMarkClick5(this, target));
    view = finder.findRequiredView(source, R.id.color_bg, "field 'mBgColorShow' and method 'onClick'");
    target.mBgColorShow = view;
    view.setOnClickListener(new AddBookMarkClick6(this, target));
    target.mLogoImg = finder.castView(finder.findRequiredView(source, R.id.img_logo, "field 'mLogoImg'"), R.id.img_logo, "field 'mLogoImg'");
    view = finder.findRequiredView(source, R.id.img_close, "field 'mCloseImg' and method 'onClick'");
    target.mCloseImg = finder.castView(view, R.id.img_close, "field 'mCloseImg'");
    view.setOnClickListener(new AddBookMarkClick7(this, target));
    target.mLogoTitleTxt = finder.castView(finder.findRequiredView(source, R.id.logo_title, "field 'mLogoTitleTxt'"), R.id.logo_title, "field 'mLogoTitleTxt'");
    view = finder.findRequiredView(source, R.id.txt_upload_pic, "field 'mUploadTxt' and method 'onClick'");
    target.mUploadTxt = finder.castView(view, R.id.txt_upload_pic, "field 'mUploadTxt'");
    view.setOnClickListener(new AddBookMarkClick8(this, target));
    view = finder.findRequiredView(source, R.id.icon_screen, "field 'mScreenParamImg' and method 'onClick'");
    target.mScreenParamImg = finder.castView(view, R.id.icon_screen, "field 'mScreenParamImg'");
    view.setOnClickListener(new AddBookMarkClick9(this, target));
    view = finder.findRequiredView(source, R.id.icon_web_tag, "field 'mWebTagImg' and method 'onClick'");
    target.mWebTagImg = finder.castView(view, R.id.icon_web_tag, "field 'mWebTagImg'");
    view.setOnClickListener(new AddBookMarkClickListener(this, target));
    view = finder.findRequiredView(source, R.id.view_logo_enable, "field 'mLogoEnable' and method 'onClick'");
    target.mLogoEnable = view;
    view.setOnClickListener(new AddBookMarkClick10(this, target));
    view = finder.findRequiredView(source, R.id.view_pick_enable, "field 'mPickEnable' and method 'onClick'");
    target.mPickEnable = view;
    view.setOnClickListener(new AddBookMarkClick11(this, target));
    target.mAddDestopLayout = finder.castView(finder.findRequiredView(source, R.id.layout_add_destop, "field 'mAddDestopLayout'"), R.id.layout_add_destop, "field 'mAddDestopLayout'");
    target.mDestopIcon = finder.castView(finder.findRequiredView(source, R.id.img_destop_icon, "field 'mDestopIcon'"), R.id.img_destop_icon, "field 'mDestopIcon'");
    target.mDestopTxt = finder.castView(finder.findRequiredView(source, R.id.txt_destop, "field 'mDestopTxt'"), R.id.txt_destop, "field 'mDestopTxt'");
    target.mAddMarkLayout = finder.castView(finder.findRequiredView(source, R.id.layout_add_bookmark, "field 'mAddMarkLayout'"), R.id.layout_add_bookmark, "field 'mAddMarkLayout'");
    view = finder.findRequiredView(source, R.id.icon_mark_screen, "field 'mMarkScreenImg' and method 'onClick'");
    target.mMarkScreenImg = finder.castView(view, R.id.icon_mark_screen, "field 'mMarkScreenImg'");
    view.setOnClickListener(new AddBookMarkClick12(this, target));
    view = finder.findRequiredView(source, R.id.icon_mark_web_tag, "field 'mMarkWebTagImg' and method 'onClick'");
    target.mMarkWebTagImg = finder.castView(view, R.id.icon_mark_web_tag, "field 'mMarkWebTagImg'");
    view.setOnClickListener(new AddBookMarkClick13(this, target));
    // The list of bookmark folders is bound as the swipe-menu recycler type; castView fails if the
    // layout uses a plain RecyclerView here.
    target.mMarksRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recycler_marks, "field 'mMarksRecyclerView'"), R.id.recycler_marks, "field 'mMarksRecyclerView'");
    // img_return and img_add_group are bound for clicks only and have no field, so unbind has
    // nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_return, "method 'onClick'");
    view.setOnClickListener(new AddBookMarkClick14(this, target));
    view = finder.findRequiredView(source, R.id.img_add_group, "method 'onClick'");
    view.setOnClickListener(new AddBookMarkClick15(this, target));
  }

  /**
   * Clears exactly the 29 fields that bind assigned; the click listeners set in bind remain on the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mSaveTxt = null;
    target.mBookMarkLayout = null;
    target.mDestopMarkLayout = null;
    target.mHomeMarkLayout = null;
    target.mMarkSelect = null;
    target.mHomeSelect = null;
    target.mEditLayout = null;
    target.mTitleEdit = null;
    target.mUrlEdit = null;
    target.mAddIconLayout = null;
    target.mLabelEdit = null;
    target.mTitleShowTxt = null;
    target.mTxtColorShow = null;
    target.mBgColorShow = null;
    target.mLogoImg = null;
    target.mCloseImg = null;
    target.mLogoTitleTxt = null;
    target.mUploadTxt = null;
    target.mScreenParamImg = null;
    target.mWebTagImg = null;
    target.mLogoEnable = null;
    target.mPickEnable = null;
    target.mAddDestopLayout = null;
    target.mDestopIcon = null;
    target.mDestopTxt = null;
    target.mAddMarkLayout = null;
    target.mMarkScreenImg = null;
    target.mMarkWebTagImg = null;
    target.mMarksRecyclerView = null;
  }
}
