/*
 * Passes LoadMoreListener's load-more signal to the DirectoryFragment presenter's loadMore;
 * DirectoryFragment.setHasMore calls setEnabled on it.
 */
package com.prideren.Fragments;

import android.support.v7.widget.LinearLayoutManager;

import app.ui.listener.LoadMoreListener;

class DirectoryScrollListener extends LoadMoreListener {
    final DirectoryFragment fragment;

    DirectoryScrollListener(DirectoryFragment fragment, LinearLayoutManager layoutManager) {
        super(layoutManager);
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.presenter.loadMore();
    }
}
