/*
 * Debounced click listener that is held with the file browser's view binder. Each click it accepts
 * is passed straight to FileBrowser.onClick, which chooses the action from the view.
 */
package com.ixberia.browser.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class FileBrowserEmptyClickListener extends DebouncingOnClickListener {
  final FileBrowser$$ViewBinder binder;
  final FileBrowser browser;

  FileBrowserEmptyClickListener(FileBrowser$$ViewBinder binder, FileBrowser browser) {
    this.binder = binder;
    this.browser = browser;
  }

  @Override public void doClick(View view) {
    browser.onClick(view);
  }
}
