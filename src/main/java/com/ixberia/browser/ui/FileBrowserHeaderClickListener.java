/*
 * Debounced click listener for a file browser view. Each accepted click is forwarded unchanged to
 * FileBrowser.onClick, which decides what the view does.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FileBrowserHeaderClickListener extends DebouncingOnClickListener {
  final FileBrowser$$ViewBinder binder;
  final FileBrowser browser;

  FileBrowserHeaderClickListener(FileBrowser$$ViewBinder binder, FileBrowser browser) {
    this.binder = binder;
    this.browser = browser;
  }

  @Override public void doClick(View view) {
    browser.onClick(view);
  }
}
