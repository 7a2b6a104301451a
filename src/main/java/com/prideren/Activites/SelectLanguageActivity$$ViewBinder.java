/*
 * ButterKnife view binder for SelectLanguageActivity: bind finds each required view by id in the
 * source, casts it to the field's type and stores it in the target; unbind sets the same six
 * fields back to null.
 */
package com.prideren.Activites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.prideren.Helps.SearchEditText;
import com.prideren.Views.WrapLayout;

public class SelectLanguageActivity$$ViewBinder<T extends SelectLanguageActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, naming the quoted field, when an id is missing, and castView throws
     * when a view does not match the field's declared type, for example if sure_btn were not an
     * ImageView.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.img_return, "field 'mReturnImg'");
        target.mReturnImg = finder.castView(view, R.id.img_return, "field 'mReturnImg'");
        view = finder.findRequiredView(source, R.id.text_title_language, "field 'mTitleView'");
        target.mTitleView = finder.castView(view, R.id.text_title_language, "field 'mTitleView'");
        view = finder.findRequiredView(source, R.id.sure_btn, "field 'mSaveBtn'");
        target.mSaveBtn = finder.castView(view, R.id.sure_btn, "field 'mSaveBtn'");
        view = finder.findRequiredView(source, R.id.select_language, "field 'mSelectLayout'");
        target.mSelectLayout = finder.castView(view, R.id.select_language, "field 'mSelectLayout'");
        view = finder.findRequiredView(source, R.id.recyclerView_language, "field 'mLanguageRecyclerView'");
        target.mLanguageRecyclerView = finder.castView(view, R.id.recyclerView_language, "field 'mLanguageRecyclerView'");
        view = finder.findRequiredView(source, R.id.query_language, "field 'mSearchEdit'");
        target.mSearchEdit = finder.castView(view, R.id.query_language, "field 'mSearchEdit'");
    }

    /**
     * After this the activity no longer holds references to its views.
     */
    @Override public void unbind(T target) {
        target.mReturnImg = null;
        target.mTitleView = null;
        target.mSaveBtn = null;
        target.mSelectLayout = null;
        target.mLanguageRecyclerView = null;
        target.mSearchEdit = null;
    }
}
