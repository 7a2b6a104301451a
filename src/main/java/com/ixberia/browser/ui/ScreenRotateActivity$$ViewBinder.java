/*
 * bind looks up five required views by id, casts each one into its field on the activity, and
 * gives it its own click listener object. unbind clears those fields so the activity holds no
 * views after unbinding.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

/**
 * Binds ScreenRotateActivity's views; each of the five clickable views forwards its (debounced)
 * taps to the activity's onClick.
 */
public class ScreenRotateActivity$$ViewBinder<T extends ScreenRotateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the layout, findRequiredView throws, and the message names the
    // field and the method that needed the view.
    view = finder.findRequiredView(source, R.id.ImageView_left, "field 'mBackImg' and method 'onClick'");
    // castView converts the found view to the field's declared type, here ImageView for the back
    // button.
    target.mBackImg = finder.castView(view, R.id.ImageView_left, "field 'mBackImg'");
    view.setOnClickListener(new ScreenRotateClick1(this, target));
    view = finder.findRequiredView(source, R.id.TextView_right, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = finder.castView(view, R.id.TextView_right, "field 'mSaveBtn'");
    view.setOnClickListener(new ScreenRotateClick2(this, target));
    view = finder.findRequiredView(source, R.id.txt_rotate_system, "field 'mSystemTxt' and method 'onClick'");
    target.mSystemTxt = finder.castView(view, R.id.txt_rotate_system, "field 'mSystemTxt'");
    view.setOnClickListener(new ScreenRotateClick3(this, target));
    view = finder.findRequiredView(source, R.id.txt_rotate_landscape, "field 'mLandscapeTxt' and method 'onClick'");
    target.mLandscapeTxt = finder.castView(view, R.id.txt_rotate_landscape, "field 'mLandscapeTxt'");
    view.setOnClickListener(new ScreenRotateClick4(this, target));
    view = finder.findRequiredView(source, R.id.txt_rotate_portrait, "field 'mPortraitTxt' and method 'onClick'");
    target.mPortraitTxt = finder.castView(view, R.id.txt_rotate_portrait, "field 'mPortraitTxt'");
    view.setOnClickListener(new ScreenRotateClick5(this, target));
  }

  @Override public void unbind(T target) {
    // Only the field references are cleared; the click listeners set in bind stay on the views.
    target.mBackImg = null;
    target.mSaveBtn = null;
    target.mSystemTxt = null;
    target.mLandscapeTxt = null;
    target.mPortraitTxt = null;
  }
}
