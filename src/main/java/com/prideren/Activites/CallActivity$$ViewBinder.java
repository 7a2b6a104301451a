/*
 * Binds the call screen's twelve views to CallActivity's fields, and clears them again. bind looks
 * up each id through the ButterKnife finder as a required view and casts it to the field's type.
 * unbind sets the same twelve fields to null, so the activity no longer holds its views after
 * teardown.
 */
package com.prideren.Activites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

/**
 * Each field is bound by id. The quoted field name is only used to describe a missing or wrongly
 * typed view when a lookup fails, so a layout must contain every id listed here.
 */
public class CallActivity$$ViewBinder<T extends CallActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The same local is reused for every lookup. It holds the raw view only until the cast
        // result is stored in the target field.
        view = finder.findRequiredView(source, R.id.iv_icon, "field 'mIconImg'");
        target.mIconImg = finder.castView(view, R.id.iv_icon, "field 'mIconImg'");
        view = finder.findRequiredView(source, R.id.txt_name, "field 'mNameTxt'");
        target.mNameTxt = finder.castView(view, R.id.txt_name, "field 'mNameTxt'");
        view = finder.findRequiredView(source, R.id.iv_flag, "field 'mFlagImg'");
        target.mFlagImg = finder.castView(view, R.id.iv_flag, "field 'mFlagImg'");
        view = finder.findRequiredView(source, R.id.txt_status, "field 'mStatusTxt'");
        target.mStatusTxt = finder.castView(view, R.id.txt_status, "field 'mStatusTxt'");
        view = finder.findRequiredView(source, R.id.txt_flag, "field 'mFlagTxt'");
        target.mFlagTxt = finder.castView(view, R.id.txt_flag, "field 'mFlagTxt'");
        view = finder.findRequiredView(source, R.id.recycler_msg, "field 'mMsgRecycler'");
        target.mMsgRecycler = finder.castView(view, R.id.recycler_msg, "field 'mMsgRecycler'");
        view = finder.findRequiredView(source, R.id.iv_over, "field 'mOverImg'");
        target.mOverImg = finder.castView(view, R.id.iv_over, "field 'mOverImg'");
        view = finder.findRequiredView(source, R.id.iv_speaker, "field 'mSpeakerImg'");
        target.mSpeakerImg = finder.castView(view, R.id.iv_speaker, "field 'mSpeakerImg'");
        view = finder.findRequiredView(source, R.id.iv_mic, "field 'mMicImg'");
        target.mMicImg = finder.castView(view, R.id.iv_mic, "field 'mMicImg'");
        // mFrameView is declared as a plain View, so the found view is assigned directly without a
        // cast.
        view = finder.findRequiredView(source, R.id.view_frame, "field 'mFrameView'");
        target.mFrameView = view;
        view = finder.findRequiredView(source, R.id.tip_txt, "field 'mTipTxt'");
        target.mTipTxt = finder.castView(view, R.id.tip_txt, "field 'mTipTxt'");
        view = finder.findRequiredView(source, R.id.view_toast, "field 'mToastView'");
        target.mToastView = finder.castView(view, R.id.view_toast, "field 'mToastView'");
    }

    @Override
    public void unbind(T target) {
        // The fields are cleared in the same set as bind fills. Any field added to bind needs a
        // matching line here, or the activity keeps a reference to that view.
        target.mIconImg = null;
        target.mNameTxt = null;
        target.mFlagImg = null;
        target.mStatusTxt = null;
        target.mFlagTxt = null;
        target.mMsgRecycler = null;
        target.mOverImg = null;
        target.mSpeakerImg = null;
        target.mMicImg = null;
        target.mFrameView = null;
        target.mTipTxt = null;
        target.mToastView = null;
    }
}
