/*
 * Connects the three fields of a DownloadFileAdapter FileViewHolder to their views. bind finds
 * each required id in source and casts it to the field's type, and unbind sets the same fields
 * back to null.
 */
package com.ixberia.browser.adpater;

import android.view.View;

import butterknife.ButterKnife;

import com.ixberia.browser.R;

public class DownloadFileAdapter$FileViewHolder$$ViewBinder<T extends com.ixberia.browser.adpater.DownloadFileAdapter.FileViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each id must exist in the row layout, or binding fails with the quoted field name.
    view = finder.findRequiredView(source, R.id.item_type_img, "field 'type_img'");
    target.type_img = finder.castView(view, R.id.item_type_img, "field 'type_img'");
    view = finder.findRequiredView(source, R.id.item_type_name, "field 'type_name'");
    target.type_name = finder.castView(view, R.id.item_type_name, "field 'type_name'");
    view = finder.findRequiredView(source, R.id.item_type_num, "field 'type_num'");
    target.type_num = finder.castView(view, R.id.item_type_num, "field 'type_num'");
  }

  @Override public void unbind(T target) {
    target.type_img = null;
    target.type_name = null;
    target.type_num = null;
  }
}
