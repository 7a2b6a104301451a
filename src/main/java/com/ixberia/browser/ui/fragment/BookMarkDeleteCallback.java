/*
 * Runs on the bookmark delete dialog's positive button: it closes the dialog, then asks the
 * fragment's presenter to delete one bookmark or every checked item.
 */
package com.ixberia.browser.ui.fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.ixberia.browser.model.LinkItem;

class BookMarkDeleteCallback implements MaterialDialog.SingleButtonCallback {
  final BookMarkFragment fragment;

  final LinkItem bookmark;

  BookMarkDeleteCallback(BookMarkFragment fragment, LinkItem bookmark) {
    this.fragment = fragment;
    this.bookmark = bookmark;
  }

  @Override
  public void onClick(MaterialDialog dialog, DialogAction action) {
    dialog.dismiss();
    // Without a single bookmark, all checked items are deleted
    if (bookmark == null) {
      // Reads the adapter's selection map at confirm time, so whatever is checked when the button
      // is pressed is what gets deleted.
      fragment.presenter.deleteSelected(fragment.bookMarkAdapter.getSelectedMap());
    } else {
      fragment.presenter.deleteMark(bookmark);
    }
  }
}
