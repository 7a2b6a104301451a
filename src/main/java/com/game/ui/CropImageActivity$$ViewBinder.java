/*
 * Fills CropImageActivity's annotated fields from the layout and routes clicks on the three ratio
 * options, the back button and the save button to the activity's onClick. bind looks up each id as
 * a required view, casts the ones that have fields, and attaches debouncing click listeners to the
 * five clickable views. unbind clears the five fields again. Whether a view gets a field, a
 * listener or both depends only on the activity's annotations.
 */
package com.game.ui;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.ixberia.browser.R;
import com.game.widget.SeniorCropImageView;

public class CropImageActivity$$ViewBinder<T extends com.game.ui.CropImageActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each ratio option is both a field and a click target, so its single lookup feeds the
        // cast and the listener.
        view = finder.findRequiredView(source, R.id.size_radio_1x1, "field 'mRadio1x1' and method 'onClick'");
        target.mRadio1x1 = finder.castView(view, R.id.size_radio_1x1, "field 'mRadio1x1'");
        // DebouncingOnClickListener filters rapid repeat clicks before doClick forwards the view
        // to the activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.size_radio_4x3, "field 'mRadio4x3' and method 'onClick'");
        target.mRadio4x3 = finder.castView(view, R.id.size_radio_4x3, "field 'mRadio4x3'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.size_radio_16x9, "field 'mRadio16x9' and method 'onClick'");
        target.mRadio16x9 = finder.castView(view, R.id.size_radio_16x9, "field 'mRadio16x9'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The crop view and the loading layout are fields only, with no click handling.
        view = finder.findRequiredView(source, R.id.crop_image, "field 'mCropImageView'");
        target.mCropImageView = finder.castView(view, R.id.crop_image, "field 'mCropImageView'");
        view = finder.findRequiredView(source, R.id.load_layout, "field 'mLoadProgress'");
        target.mLoadProgress = finder.castView(view, R.id.load_layout, "field 'mLoadProgress'");
        // Back and save are bound only for clicks, so they have no field and unbind leaves them
        // alone.
        view = finder.findRequiredView(source, R.id.crop_back, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.crop_save, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only field references are cleared; listeners stay on the views.
        target.mRadio1x1 = null;
        target.mRadio4x3 = null;
        target.mRadio16x9 = null;
        target.mCropImageView = null;
        target.mLoadProgress = null;
    }
}
