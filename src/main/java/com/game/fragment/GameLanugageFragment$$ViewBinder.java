/*
 * Connects GameLanugageFragment's view fields to the views in its inflated layout and attaches
 * click listeners to the six tappable views. bind looks up each id in source through the Finder,
 * casts the view to the field's type and stores it on target. Views that also get a click handler
 * are first fetched into the shared local view, so the same instance receives both the field
 * assignment and the listener. unbind nulls the thirteen fields that bind filled.
 */
package com.game.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.game.widget.PictureAutoMoveView;

public class GameLanugageFragment$$ViewBinder<T extends GameLanugageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Reused for each clickable view, so the instance stored in the field is the same one that
        // receives the listener.
        View view;
        // findRequiredView throws when source has no view with this id and puts the quoted
        // description in its message. castView fails when the found view is not of the field's
        // declared type, so the layout must keep an ImageView at img_background.
        target.mBgImg = finder.castView((View) finder.findRequiredView(source, R.id.img_background, "field 'mBgImg'"), R.id.img_background, "field 'mBgImg'");
        view = (View) finder.findRequiredView(source, R.id.img_end_edit, "field 'mEndEditImg' and method 'onClick'");
        target.mEndEditImg = finder.castView(view, R.id.img_end_edit, "field 'mEndEditImg'");
        // Each of the six listeners is built with this binder and the target fragment.
        view.setOnClickListener(new GameLanguageClickListener1(this, target));
        view = (View) finder.findRequiredView(source, R.id.img_lang_voice, "field 'mVoiceView' and method 'onClick'");
        target.mVoiceView = finder.castView(view, R.id.img_lang_voice, "field 'mVoiceView'");
        view.setOnClickListener(new GameLanguageClickListener2(this, target));
        view = (View) finder.findRequiredView(source, R.id.img_lang_rate, "field 'mRateView' and method 'onClick'");
        target.mRateView = finder.castView(view, R.id.img_lang_rate, "field 'mRateView'");
        view.setOnClickListener(new GameLanguageClickListener3(this, target));
        target.mTopShake = finder.castView((View) finder.findRequiredView(source, R.id.img_top_shake, "field 'mTopShake'"), R.id.img_top_shake, "field 'mTopShake'");
        target.mBottomShake = finder.castView((View) finder.findRequiredView(source, R.id.img_bottom_shake, "field 'mBottomShake'"), R.id.img_bottom_shake, "field 'mBottomShake'");
        target.mLanguageRecycler = finder.castView((View) finder.findRequiredView(source, R.id.recycle_language, "field 'mLanguageRecycler'"), R.id.recycle_language, "field 'mLanguageRecycler'");
        target.mCrabImg = finder.castView((View) finder.findRequiredView(source, R.id.img_crab, "field 'mCrabImg'"), R.id.img_crab, "field 'mCrabImg'");
        view = (View) finder.findRequiredView(source, R.id.img_lang_exit, "field 'mExitImg' and method 'onClick'");
        target.mExitImg = finder.castView(view, R.id.img_lang_exit, "field 'mExitImg'");
        view.setOnClickListener(new GameLanguageClickListener4(this, target));
        view = (View) finder.findRequiredView(source, R.id.img_quit, "field 'mQuitImg' and method 'onClick'");
        target.mQuitImg = finder.castView(view, R.id.img_quit, "field 'mQuitImg'");
        view.setOnClickListener(new GameLanguageClickListener5(this, target));
        view = (View) finder.findRequiredView(source, R.id.img_edit_model, "field 'mEditImg' and method 'onClick'");
        target.mEditImg = finder.castView(view, R.id.img_edit_model, "field 'mEditImg'");
        view.setOnClickListener(new GameLanguageClickListener6(this, target));
        target.mEditHandImg = finder.castView((View) finder.findRequiredView(source, R.id.img_edit_hand, "field 'mEditHandImg'"), R.id.img_edit_hand, "field 'mEditHandImg'");
        target.mCenterCloudView = finder.castView((View) finder.findRequiredView(source, R.id.pic_cloud_center, "field 'mCenterCloudView'"), R.id.pic_cloud_center, "field 'mCenterCloudView'");
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared here; the click listeners attached in bind stay on
        // their views.
        target.mBgImg = null;
        target.mEndEditImg = null;
        target.mVoiceView = null;
        target.mRateView = null;
        target.mTopShake = null;
        target.mBottomShake = null;
        target.mLanguageRecycler = null;
        target.mCrabImg = null;
        target.mExitImg = null;
        target.mQuitImg = null;
        target.mEditImg = null;
        target.mEditHandImg = null;
        target.mCenterCloudView = null;
    }
}
