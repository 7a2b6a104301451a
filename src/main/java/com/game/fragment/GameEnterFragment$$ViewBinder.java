/*
 * Connects a GameEnterFragment to its inflated layout through ButterKnife's ViewBinder contract.
 * bind looks up each view by resource id in the source, casts it into the matching field of the
 * target, and attaches a listener to each clickable view; unbind clears those fields again. Every
 * lookup is required, so the layout passed as source must contain all the ids used here. bind has
 * to run before the fragment touches any of these fields, and after unbind they are null.
 */
package com.game.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class GameEnterFragment$$ViewBinder<T extends GameEnterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for every lookup. findRequiredView reports the description string
    // if the id is absent, and castView reports it if the view is not of the field's type, so the
    // strings only shape error messages.
    View view;
    view = finder.findRequiredView(source, R.id.enter_bg_img, "field 'mBgImg'");
    target.mBgImg = finder.castView(view, R.id.enter_bg_img, "field 'mBgImg'");
    // The voice and rate views are both stored in fields and given click listeners, each listener
    // a separate object built from this binder and the target.
    view = finder.findRequiredView(source, R.id.img_voice, "field 'mVoiceIcon' and method 'onClick'");
    target.mVoiceIcon = finder.castView(view, R.id.img_voice, "field 'mVoiceIcon'");
    view.setOnClickListener(new GameEnterViewClickA(this, target));
    view = finder.findRequiredView(source, R.id.img_rate, "field 'mRateIcon' and method 'onClick'");
    target.mRateIcon = finder.castView(view, R.id.img_rate, "field 'mRateIcon'");
    view.setOnClickListener(new GameEnterViewClickB(this, target));
    view = finder.findRequiredView(source, R.id.enter_girl_img, "field 'mGrilImg'");
    target.mGrilImg = finder.castView(view, R.id.enter_girl_img, "field 'mGrilImg'");
    // The field is typed PictureAutoMoveView, so this cast succeeds only if the layout uses that
    // widget for this id.
    view = finder.findRequiredView(source, R.id.pic_wugui_view, "field 'mAutoMoveView'");
    target.mAutoMoveView = finder.castView(view, R.id.pic_wugui_view, "field 'mAutoMoveView'");
    view = finder.findRequiredView(source, R.id.pic_woniu_img, "field 'mWoniuImg'");
    target.mWoniuImg = finder.castView(view, R.id.pic_woniu_img, "field 'mWoniuImg'");
    view = finder.findRequiredView(source, R.id.translate_layout, "field 'mTranslateLayout'");
    target.mTranslateLayout = finder.castView(view, R.id.translate_layout, "field 'mTranslateLayout'");
    // The statistics views form two matching groups of six, total and last, each holding a count,
    // hour, minute, second, right count and wrong count; showStudyInfo fills both groups from one
    // GameEnterStatistic.
    view = finder.findRequiredView(source, R.id.txt_type_name, "field 'mTypeNameTxt'");
    target.mTypeNameTxt = finder.castView(view, R.id.txt_type_name, "field 'mTypeNameTxt'");
    view = finder.findRequiredView(source, R.id.txt_total_count, "field 'mTotalCountTxt'");
    target.mTotalCountTxt = finder.castView(view, R.id.txt_total_count, "field 'mTotalCountTxt'");
    view = finder.findRequiredView(source, R.id.txt_total_hour, "field 'mTotalHourTxt'");
    target.mTotalHourTxt = finder.castView(view, R.id.txt_total_hour, "field 'mTotalHourTxt'");
    view = finder.findRequiredView(source, R.id.txt_total_minute, "field 'mTotalMinuteTxt'");
    target.mTotalMinuteTxt = finder.castView(view, R.id.txt_total_minute, "field 'mTotalMinuteTxt'");
    view = finder.findRequiredView(source, R.id.txt_total_second, "field 'mTotalSecondTxt'");
    target.mTotalSecondTxt = finder.castView(view, R.id.txt_total_second, "field 'mTotalSecondTxt'");
    view = finder.findRequiredView(source, R.id.txt_total_right_count, "field 'mTotalRightTxt'");
    target.mTotalRightTxt = finder.castView(view, R.id.txt_total_right_count, "field 'mTotalRightTxt'");
    view = finder.findRequiredView(source, R.id.txt_total_wrong_count, "field 'mTotalWrongTxt'");
    target.mTotalWrongTxt = finder.castView(view, R.id.txt_total_wrong_count, "field 'mTotalWrongTxt'");
    view = finder.findRequiredView(source, R.id.txt_last_count, "field 'mLastCountTxt'");
    target.mLastCountTxt = finder.castView(view, R.id.txt_last_count, "field 'mLastCountTxt'");
    view = finder.findRequiredView(source, R.id.txt_last_hour, "field 'mLastHourTxt'");
    target.mLastHourTxt = finder.castView(view, R.id.txt_last_hour, "field 'mLastHourTxt'");
    view = finder.findRequiredView(source, R.id.txt_last_minute, "field 'mLastMinuteTxt'");
    target.mLastMinuteTxt = finder.castView(view, R.id.txt_last_minute, "field 'mLastMinuteTxt'");
    view = finder.findRequiredView(source, R.id.txt_last_second, "field 'mLastSecondTxt'");
    target.mLastSecondTxt = finder.castView(view, R.id.txt_last_second, "field 'mLastSecondTxt'");
    view = finder.findRequiredView(source, R.id.txt_last_right_count, "field 'mLastRightTxt'");
    target.mLastRightTxt = finder.castView(view, R.id.txt_last_right_count, "field 'mLastRightTxt'");
    view = finder.findRequiredView(source, R.id.txt_last_wrong_count, "field 'mLastWrongTxt'");
    target.mLastWrongTxt = finder.castView(view, R.id.txt_last_wrong_count, "field 'mLastWrongTxt'");
    // The last five views are looked up only to attach listeners. No field keeps them, so unbind
    // has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.img_back, "method 'onClick'");
    view.setOnClickListener(new GameEnterViewClickC(this, target));
    view = finder.findRequiredView(source, R.id.img_exit, "method 'onClick'");
    view.setOnClickListener(new EnterFragmentClickListener(this, target));
    view = finder.findRequiredView(source, R.id.img_start, "method 'onClick'");
    view.setOnClickListener(new EnterFragmentSecondClickListener(this, target));
    view = finder.findRequiredView(source, R.id.img_group_restart, "method 'onClick'");
    view.setOnClickListener(new EnterFragmentThirdClickListener(this, target));
    view = finder.findRequiredView(source, R.id.img_statistic_restart, "method 'onClick'");
    view.setOnClickListener(new EnterFragmentFourthClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // Nulls every field assigned in bind, in the same order, so the fragment drops its references
    // to the views; the listeners set on the views stay in place.
    target.mBgImg = null;
    target.mVoiceIcon = null;
    target.mRateIcon = null;
    target.mGrilImg = null;
    target.mAutoMoveView = null;
    target.mWoniuImg = null;
    target.mTranslateLayout = null;
    target.mTypeNameTxt = null;
    target.mTotalCountTxt = null;
    target.mTotalHourTxt = null;
    target.mTotalMinuteTxt = null;
    target.mTotalSecondTxt = null;
    target.mTotalRightTxt = null;
    target.mTotalWrongTxt = null;
    target.mLastCountTxt = null;
    target.mLastHourTxt = null;
    target.mLastMinuteTxt = null;
    target.mLastSecondTxt = null;
    target.mLastRightTxt = null;
    target.mLastWrongTxt = null;
  }
}
