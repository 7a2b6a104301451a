/*
 * Wires the bookmark row's child views into the fields of a BookMarkAdapter.BookMarkViewHolder,
 * and clears them again on unbind. bind looks up each view in the source by its resource id
 * through the Finder and casts it to the field's type. A required view that is absent, or a view
 * of the wrong type, therefore fails during binding rather than at first use.
 */
package com.ixberia.browser.adpater;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.ixberia.browser.view.CircleTextView;

/**
 * View binder for {@link BookMarkAdapter.BookMarkViewHolder}.
 */
public class BookMarkAdapter$BookMarkViewHolder$$ViewBinder<T extends BookMarkAdapter.BookMarkViewHolder> implements ButterKnife.ViewBinder<T> {
    /**
     * Fills all seven holder fields. The title, URL and logo views are cast to their widget types.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_label, "field 'mLabelImg'");
        target.mLabelImg = finder.castView(view, R.id.img_label, "field 'mLabelImg'");
        view = finder.findRequiredView(source, R.id.ck_check, "field 'mCheckBox'");
        target.mCheckBox = finder.castView(view, R.id.ck_check, "field 'mCheckBox'");
        view = finder.findRequiredView(source, R.id.img_edit, "field 'mEditImg'");
        target.mEditImg = finder.castView(view, R.id.img_edit, "field 'mEditImg'");
        view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitleTxt'");
        target.mTitleTxt = finder.castView(view, R.id.txt_title, "field 'mTitleTxt'");
        view = finder.findRequiredView(source, R.id.txt_url, "field 'mUrlTxt'");
        target.mUrlTxt = finder.castView(view, R.id.txt_url, "field 'mUrlTxt'");
        view = finder.findRequiredView(source, R.id.logo_txt, "field 'mLogoTxt'");
        target.mLogoTxt = finder.castView(view, R.id.logo_txt, "field 'mLogoTxt'");
        // The bottom line is kept as a plain View, so no cast step is needed.
        view = finder.findRequiredView(source, R.id.bottom_line, "field 'mBLine'");
        target.mBLine = view;
    }

    /**
     * Nulls every field that bind set, so the holder no longer references the row's views. A field
     * added to bind must also be cleared here.
     */
    @Override
    public void unbind(T target) {
        target.mLabelImg = null;
        target.mCheckBox = null;
        target.mEditImg = null;
        target.mTitleTxt = null;
        target.mUrlTxt = null;
        target.mLogoTxt = null;
        target.mBLine = null;
    }
}
