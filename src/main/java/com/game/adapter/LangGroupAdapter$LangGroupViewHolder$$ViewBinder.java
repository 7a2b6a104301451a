/*
 * Fills and clears the five view fields of a language group row holder: bind looks up each
 * required view by id in the source and casts it to the field's type, and unbind sets every field
 * back to null.
 */
package com.game.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class LangGroupAdapter$LangGroupViewHolder$$ViewBinder<T extends LangGroupAdapter.LangGroupViewHolder>
        implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.mContentLayout = finder.castView((View)finder.findRequiredView(source, R.id.lang_content_layout, "field 'mContentLayout'"), R.id.lang_content_layout, "field 'mContentLayout'");
        target.mGroupName = finder.castView((View)finder.findRequiredView(source, R.id.lang_group_name, "field 'mGroupName'"), R.id.lang_group_name, "field 'mGroupName'");
        target.mFlagImg = finder.castView((View)finder.findRequiredView(source, R.id.lang_flag, "field 'mFlagImg'"), R.id.lang_flag, "field 'mFlagImg'");
        target.mGroupPic = finder.castView((View)finder.findRequiredView(source, R.id.lang_group_pic, "field 'mGroupPic'"), R.id.lang_group_pic, "field 'mGroupPic'");
        target.mBrokenImg = finder.castView((View)finder.findRequiredView(source, R.id.lang_group_broken, "field 'mBrokenImg'"), R.id.lang_group_broken, "field 'mBrokenImg'");
    }

    /**
     * Runs when the holder is unbound; nulling the fields drops the holder's references to the
     * row's views so they are not used afterwards.
     */
    @Override
    public void unbind(T target) {
        target.mContentLayout = null;
        target.mGroupName = null;
        target.mFlagImg = null;
        target.mGroupPic = null;
        target.mBrokenImg = null;
    }
}
