/*
 * ButterKnife view binder that finds each bound view of SMSCostListActivity by id in the source
 * and stores it in the matching field; unbind sets the same fields back to null.
 */
package com.prideren.Activites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class SMSCostListActivity$$ViewBinder<T extends SMSCostListActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView throws, naming the quoted field, when an id is absent, so the layout must
     * contain every id used here; castView converts the found View to the field's declared type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackImg'");
        target.mBackImg = finder.castView(view, R.id.iv_back, "field 'mBackImg'");
        view = finder.findRequiredView(source, R.id.cost_recycler, "field 'mRecycler'");
        target.mRecycler = finder.castView(view, R.id.cost_recycler, "field 'mRecycler'");
        view = finder.findRequiredView(source, R.id.tab_detail, "field 'mTabLayout'");
        // mTabLayout is declared as a plain View, so the found view is stored without a cast.
        target.mTabLayout = view;
        view = finder.findRequiredView(source, R.id.txt_date, "field 'mDataTxt'");
        target.mDataTxt = finder.castView(view, R.id.txt_date, "field 'mDataTxt'");
        view = finder.findRequiredView(source, R.id.txt_num, "field 'mNumTxt'");
        target.mNumTxt = finder.castView(view, R.id.txt_num, "field 'mNumTxt'");
        view = finder.findRequiredView(source, R.id.txt_count, "field 'mCountTxt'");
        target.mCountTxt = finder.castView(view, R.id.txt_count, "field 'mCountTxt'");
        view = finder.findRequiredView(source, R.id.no_data_txt, "field 'mNoDataTxt'");
        target.mNoDataTxt = finder.castView(view, R.id.no_data_txt, "field 'mNoDataTxt'");
    }

    /**
     * Clearing the fields stops the activity from holding on to its views after release.
     */
    @Override public void unbind(T target) {
        target.mBackImg = null;
        target.mRecycler = null;
        target.mTabLayout = null;
        target.mDataTxt = null;
        target.mNumTxt = null;
        target.mCountTxt = null;
        target.mNoDataTxt = null;
    }
}
