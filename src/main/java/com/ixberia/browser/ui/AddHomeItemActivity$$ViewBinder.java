/*
 * ButterKnife binder for AddHomeItemActivity. bind looks up six required views by id in the
 * source, casts each to its field type and assigns it to the matching package-visible field.
 * unbind clears the same fields to null. Each description string names the field in the exception
 * ButterKnife throws when a required id is absent.
 */
package com.ixberia.browser.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class AddHomeItemActivity$$ViewBinder<T extends AddHomeItemActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each @Bind field in the activity needs one such line here and a matching reset in
        // unbind. Otherwise the field stays null after binding or keeps its view after unbinding.
        target.mBackBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_return, "field 'mBackBtn'"), R.id.txt_return, "field 'mBackBtn'");
        target.mSearchEdit = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.edit_search, "field 'mSearchEdit'"), R.id.edit_search, "field 'mSearchEdit'");
        target.mClearImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_clear, "field 'mClearImg'"), R.id.img_clear, "field 'mClearImg'");
        target.mSearchBtn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_search, "field 'mSearchBtn'"), R.id.txt_search, "field 'mSearchBtn'");
        target.mRecyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mNoDataTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.no_data_txt, "field 'mNoDataTxt'"), R.id.no_data_txt, "field 'mNoDataTxt'");
    }

    @Override
    public void unbind(T target) {
        // After this runs, any use of these fields meets null until bind is called again.
        target.mBackBtn = null;
        target.mSearchEdit = null;
        target.mClearImg = null;
        target.mSearchBtn = null;
        target.mRecyclerView = null;
        target.mNoDataTxt = null;
    }
}
