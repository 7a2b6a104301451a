/*
 * Passes every debounced click on to DownloadList.onClick, the same way as its sibling listeners,
 * and holds the binder and list from construction.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadListClickListenerThree extends DebouncingOnClickListener {
  final DownloadList$$ViewBinder binder;

  final DownloadList list;

  DownloadListClickListenerThree(DownloadList$$ViewBinder binder, DownloadList list) {
    this.binder = binder;
    this.list = list;
  }

  @Override
  public void doClick(View view) {
    list.onClick(view);
  }
}
