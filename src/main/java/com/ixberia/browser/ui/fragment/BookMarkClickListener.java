/*
 * Passes each click that ButterKnife's DebouncingOnClickListener accepts, which filters rapid
 * repeat taps, straight to the bookmark fragment's onClick, alongside the binder that attached it.
 */
package com.ixberia.browser.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BookMarkClickListener extends DebouncingOnClickListener {
  final BookMarkFragment$$ViewBinder binder;
  final BookMarkFragment fragment;

  BookMarkClickListener(BookMarkFragment$$ViewBinder binder, BookMarkFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onClick(view);
  }
}
