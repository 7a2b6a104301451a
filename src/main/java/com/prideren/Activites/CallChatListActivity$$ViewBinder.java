/*
 * Binds the three view fields of CallChatListActivity to their layout views through ButterKnife's
 * finder, failing with the quoted field description when a required id is missing, and clears them
 * on unbind.
 */
package com.prideren.Activites;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class CallChatListActivity$$ViewBinder<T extends com.prideren.Activites.CallChatListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'mBackIcon'");
    // castView converts the found view to the field's declared type, here an ImageView.
    target.mBackIcon = finder.castView(view, R.id.iv_back, "field 'mBackIcon'");
    view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_view, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.no_data_txt, "field 'mNoDataTxt'");
    target.mNoDataTxt = finder.castView(view, R.id.no_data_txt, "field 'mNoDataTxt'");
  }

  /**
   * Nulls the same three fields that bind filled, so the activity stops holding the views.
   */
  @Override public void unbind(T target) {
    target.mBackIcon = null;
    target.mRecycler = null;
    target.mNoDataTxt = null;
  }
}
