/*
 * Confirms deleting one bookmark group: on the positive button it closes the dialog and has the
 * fragment's presenter delete that group's file.
 */
package com.ixberia.browser.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.model.LinkGroup;

class BookMarkSingleDeleteCallback implements MaterialDialog.SingleButtonCallback {
  final BookMarkFragment fragment;

  final LinkGroup group;

  BookMarkSingleDeleteCallback(BookMarkFragment fragment,
      LinkGroup group) {
    this.fragment = fragment;
    this.group = group;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction action) {
    dialog.dismiss();
    // Without a presenter the dialog still closes, but nothing is deleted.
    if (null != fragment.presenter) {
      fragment.presenter.deleteFile(group);
    }
  }
}
