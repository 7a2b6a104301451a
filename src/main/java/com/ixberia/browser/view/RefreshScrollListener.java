/*
 * List scroll listener that starts a load in the refresh layout each time scrolling comes to rest
 * and the layout reports it can load more; scroll positions are not used.
 */
package com.ixberia.browser.view;

import android.widget.AbsListView;

class RefreshScrollListener implements AbsListView.OnScrollListener{
    final RefreshLayout refreshLayout;
    RefreshScrollListener(RefreshLayout refreshLayout){
        this.refreshLayout=refreshLayout;
    }
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            if (refreshLayout.canLoadMore()) {
                refreshLayout.triggerLoad();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
