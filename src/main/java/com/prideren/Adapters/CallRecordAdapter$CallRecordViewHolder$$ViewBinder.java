/*
 * Binds the call record holder's date, time, type icon and description views by id, and nulls them
 * on unbind.
 */
package com.prideren.Adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class CallRecordAdapter$CallRecordViewHolder$$ViewBinder<T extends CallRecordAdapter.CallRecordViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * All four views are required, so item_call_record_layout must define all four ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_date, "field 'txt_date'");
    target.txt_date = finder.castView(view, R.id.txt_date, "field 'txt_date'");
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txt_time'");
    target.txt_time = finder.castView(view, R.id.txt_time, "field 'txt_time'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'iv_type'");
    target.iv_type = finder.castView(view, R.id.iv_type, "field 'iv_type'");
    view = finder.findRequiredView(source, R.id.txt_desc, "field 'txt_desc'");
    target.txt_desc = finder.castView(view, R.id.txt_desc, "field 'txt_desc'");
  }

  /**
   * Resets the same four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.txt_date = null;
    target.txt_time = null;
    target.iv_type = null;
    target.txt_desc = null;
  }
}
