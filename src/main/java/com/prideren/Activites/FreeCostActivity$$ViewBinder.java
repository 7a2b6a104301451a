/*
 * Binds FreeCostActivity's back icon, recycler and empty-state text by id for ButterKnife, casting
 * each found view to its field's type. unbind sets those three fields back to null. Each lookup
 * requires the view to exist in the source, and the quoted field name labels the failure.
 */
package com.prideren.Activites;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class FreeCostActivity$$ViewBinder<T extends FreeCostActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackIcon'");
    target.mBackIcon = finder.castView(view, R.id.iv_back, "field 'mBackIcon'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.no_data_txt, "field 'mNoDataTxt'");
    target.mNoDataTxt = finder.castView(view, R.id.no_data_txt, "field 'mNoDataTxt'");
  }

  @Override public void unbind(T target) {
    target.mBackIcon = null;
    target.mRecycler = null;
    target.mNoDataTxt = null;
  }
}
