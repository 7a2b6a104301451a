/*
 * Wires the title TextView of a BookMarkFileAdapter.MarkFileViewHolder from the row view by
 * resource id, casting it to TextView. unbind nulls the field so the holder drops the view.
 */
package com.ixberia.browser.adpater;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

/**
 * View binder for {@link BookMarkFileAdapter.MarkFileViewHolder}.
 */
public class BookMarkFileAdapter$MarkFileViewHolder$$ViewBinder<T extends BookMarkFileAdapter.MarkFileViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitleTxt'");
        target.mTitleTxt = finder.castView(view, R.id.txt_title, "field 'mTitleTxt'");
    }

    @Override
    public void unbind(T target) {
        target.mTitleTxt = null;
    }
}
