package com.ixberia.browser.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.ixberia.browser.view.swipelistview.SwipeMenuListView;

/**
 * Binds FileBrowser's annotated fields to views found in the given source and wires four click
 * targets. It clears the field bindings again on unbind. Each view is looked up as required, so a
 * missing view fails with the quoted description, and is then cast to the field's type. The title,
 * no-file text, list and edit layout are only stored. The edit toggle, the select-all and delete
 * texts and the return image each get their own listener, built with this binder and the target.
 */
public class FileBrowser$$ViewBinder<T extends FileBrowser> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTitleTxt'");
    target.mTitleTxt = finder.castView(view, R.id.txt_title, "field 'mTitleTxt'");
    view = finder.findRequiredView(source, R.id.txt_del, "field 'mEditTxt' and method 'onClick'");
    target.mEditTxt = finder.castView(view, R.id.txt_del, "field 'mEditTxt'");
    view.setOnClickListener(new FileBrowserRootClickListener(this, target));
    view = finder.findRequiredView(source, R.id.SwipeMenuListView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.SwipeMenuListView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.TextView_no_file, "field 'mNoDataTxt'");
    target.mNoDataTxt = finder.castView(view, R.id.TextView_no_file, "field 'mNoDataTxt'");
    view = finder.findRequiredView(source, R.id.edit_layout, "field 'mEditLayout'");
    target.mEditLayout = finder.castView(view, R.id.edit_layout, "field 'mEditLayout'");
    view = finder.findRequiredView(source, R.id.txt_all_select, "field 'mSelectAllTxt' and method 'onClick'");
    target.mSelectAllTxt = finder.castView(view, R.id.txt_all_select, "field 'mSelectAllTxt'");
    view.setOnClickListener(new FileBrowserListClickListener(this, target));
    view = finder.findRequiredView(source, R.id.txt_delete, "field 'mDeleteTxt' and method 'onClick'");
    target.mDeleteTxt = finder.castView(view, R.id.txt_delete, "field 'mDeleteTxt'");
    view.setOnClickListener(new FileBrowserEmptyClickListener(this, target));
    // The return image has no field, so the local view reference is the only handle used to attach
    // its listener.
    view = finder.findRequiredView(source, R.id.img_return, "method 'onClick'");
    view.setOnClickListener(new FileBrowserHeaderClickListener(this, target));
  }

  /**
   * Clears the same seven fields that bind sets; the click listeners placed on the views are not
   * removed.
   */
  @Override public void unbind(T target) {
    target.mTitleTxt = null;
    target.mEditTxt = null;
    target.mListView = null;
    target.mNoDataTxt = null;
    target.mEditLayout = null;
    target.mSelectAllTxt = null;
    target.mDeleteTxt = null;
  }
}
