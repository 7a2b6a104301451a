/*
 * Forwards each click that DebouncingOnClickListener lets through to the DownloadList's onClick,
 * keeping the binder and list it was built with.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadListClickListenerOne extends DebouncingOnClickListener {
  final DownloadList$$ViewBinder binder;

  final DownloadList list;

  DownloadListClickListenerOne(DownloadList$$ViewBinder binder, DownloadList list) {
    this.binder = binder;
    this.list = list;
  }

  @Override
  public void doClick(View view) {
    list.onClick(view);
  }
}
