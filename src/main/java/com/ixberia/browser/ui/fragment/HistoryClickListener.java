package com.ixberia.browser.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced bridge from the select-all text to the history fragment's onClick.
 */
class HistoryClickListener extends DebouncingOnClickListener {
  final BrowserHistoryFragment$$ViewBinder binder;
  final BrowserHistoryFragment fragment;

  HistoryClickListener(BrowserHistoryFragment$$ViewBinder binder, BrowserHistoryFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
