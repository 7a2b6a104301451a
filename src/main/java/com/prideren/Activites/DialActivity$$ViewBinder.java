/*
 * Wires the dial screen's layout views into the matching DialActivity fields and clears them again
 * on unbind. bind looks up each id in the source through ButterKnife's Finder. A missing required
 * view fails with the quoted field name in the message, and a found view is then cast to the
 * field's type. unbind sets each of the eight fields back to null so the activity no longer holds
 * the views.
 */
package com.prideren.Activites;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class DialActivity$$ViewBinder<T extends com.prideren.Activites.DialActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. The presence check comes before the cast,
    // so a missing view and a wrong view type give separate errors.
    View view;
    view = finder.findRequiredView(source, R.id.txt_return, "field 'mReturnTxt'");
    target.mReturnTxt = finder.castView(view, R.id.txt_return, "field 'mReturnTxt'");
    view = finder.findRequiredView(source, R.id.img_bill, "field 'mBillIcon'");
    target.mBillIcon = finder.castView(view, R.id.img_bill, "field 'mBillIcon'");
    view = finder.findRequiredView(source, R.id.img_flag, "field 'mFlagIcon'");
    target.mFlagIcon = finder.castView(view, R.id.img_flag, "field 'mFlagIcon'");
    view = finder.findRequiredView(source, R.id.txt_code, "field 'mCodeTxt'");
    target.mCodeTxt = finder.castView(view, R.id.txt_code, "field 'mCodeTxt'");
    view = finder.findRequiredView(source, R.id.edit_dial, "field 'mDialEdit'");
    target.mDialEdit = finder.castView(view, R.id.edit_dial, "field 'mDialEdit'");
    view = finder.findRequiredView(source, R.id.recycler_history, "field 'mRecycler'");
    target.mRecycler = finder.castView(view, R.id.recycler_history, "field 'mRecycler'");
    view = finder.findRequiredView(source, R.id.recycler_search, "field 'mSearchRecycler'");
    target.mSearchRecycler = finder.castView(view, R.id.recycler_search, "field 'mSearchRecycler'");
    view = finder.findRequiredView(source, R.id.key_layout, "field 'mKeyBroadView'");
    target.mKeyBroadView = finder.castView(view, R.id.key_layout, "field 'mKeyBroadView'");
  }

  @Override
  public void unbind(T target) {
    target.mReturnTxt = null;
    target.mBillIcon = null;
    target.mFlagIcon = null;
    target.mCodeTxt = null;
    target.mDialEdit = null;
    target.mRecycler = null;
    target.mSearchRecycler = null;
    target.mKeyBroadView = null;
  }
}
