/*
 * Forwards a click on a view wired by the Download binder to Download.onClick, after the
 * ButterKnife base class has dropped rapid repeat clicks.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class DownloadClickListener extends DebouncingOnClickListener {
  final Download$$ViewBinder binder;
  final Download download;

  DownloadClickListener(Download$$ViewBinder binder, Download download) {
    this.binder = binder;
    this.download = download;
  }

  @Override
  public void doClick(View view) {
    download.onClick(view);
  }
}
