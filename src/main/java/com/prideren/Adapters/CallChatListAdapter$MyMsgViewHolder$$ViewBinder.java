/*
 * Binds each field of the own-message view holder to the view with the matching resource id in the
 * item layout, and clears those fields again on unbind. bind runs once per holder from the
 * holder's constructor through ButterKnife, and unbind drops every reference it set.
 */
package com.prideren.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.ixberia.browser.R;

/**
 * Each lookup goes through findRequiredView, so a layout missing any of these ten ids makes
 * binding fail instead of leaving a field null.
 */
public class CallChatListAdapter$MyMsgViewHolder$$ViewBinder<T extends CallChatListAdapter.MyMsgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only labels the field in the error raised when the view cannot
    // be found.
    view = finder.findRequiredView(source, R.id.layout_up, "field 'layoutUp'");
    target.layoutUp = finder.castView(view, R.id.layout_up, "field 'layoutUp'");
    view = finder.findRequiredView(source, R.id.img_up_voice, "field 'voiceUpImg'");
    target.voiceUpImg = finder.castView(view, R.id.img_up_voice, "field 'voiceUpImg'");
    view = finder.findRequiredView(source, R.id.txt_up_content, "field 'contentUpTxt'");
    target.contentUpTxt = finder.castView(view, R.id.txt_up_content, "field 'contentUpTxt'");
    view = finder.findRequiredView(source, R.id.txt_down_temp, "field 'tempDownTxt'");
    target.tempDownTxt = finder.castView(view, R.id.txt_down_temp, "field 'tempDownTxt'");
    // lineView is declared as a plain View, so the found view is assigned directly with no
    // castView step.
    view = finder.findRequiredView(source, R.id.view_line, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.layout_down, "field 'layoutDown'");
    target.layoutDown = finder.castView(view, R.id.layout_down, "field 'layoutDown'");
    view = finder.findRequiredView(source, R.id.img_down_voice, "field 'voiceDownImg'");
    target.voiceDownImg = finder.castView(view, R.id.img_down_voice, "field 'voiceDownImg'");
    view = finder.findRequiredView(source, R.id.txt_down_content, "field 'contentDownTxt'");
    target.contentDownTxt = finder.castView(view, R.id.txt_down_content, "field 'contentDownTxt'");
    view = finder.findRequiredView(source, R.id.txt_up_temp, "field 'tempUpTxt'");
    target.tempUpTxt = finder.castView(view, R.id.txt_up_temp, "field 'tempUpTxt'");
    view = finder.findRequiredView(source, R.id.img_fail_send, "field 'failedIcon'");
    target.failedIcon = finder.castView(view, R.id.img_fail_send, "field 'failedIcon'");
  }

  /**
   * Resets the same ten fields that bind assigned, so the holder keeps no references to the
   * inflated views.
   */
  @Override public void unbind(T target) {
    target.layoutUp = null;
    target.voiceUpImg = null;
    target.contentUpTxt = null;
    target.tempDownTxt = null;
    target.lineView = null;
    target.layoutDown = null;
    target.voiceDownImg = null;
    target.contentDownTxt = null;
    target.tempUpTxt = null;
    target.failedIcon = null;
  }
}
