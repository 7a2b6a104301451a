/*
 * Adds load-more at the bottom of a ListView to the pull-to-refresh container. dispatchTouchEvent
 * records the raw Y where each gesture starts and ends, setChildView installs a
 * RefreshScrollListener built with this layout, and canLoadMore and triggerLoad are the
 * package-private entry points for starting a load. setChildView must come first, since isAtBottom
 * reads the list directly.
 */
package com.ixberia.browser.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ListView;

public class RefreshLayout extends SwipeRefreshLayout {

    private final int mTouchSlop;
    private ListView listView;

    private float downY, upY;
    private boolean loading = false;
    private OnLoadListener loadListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Raw Y falls as a finger moves up, so downY - upY is the upward travel; down at 900 and up at
     * 850 gives 50, enough when the slop is at most 50.
     */
    private boolean isDragEnough() {
        return downY - upY >= mTouchSlop;
    }

    final boolean canLoadMore() {
        return isAtBottom() && !loading && isDragEnough();
    }

    /**
     * True only when the list has rows, its last adapter row is visible and that row's bottom edge
     * lies within the list's height.
     */
    private boolean isAtBottom() {
        if (listView.getCount() > 0 && listView.getLastVisiblePosition() == listView
                .getAdapter()
                .getCount() - 1 && listView.getChildAt(listView.getChildCount() - 1).getBottom() <= listView
                .getHeight()) {
            return true;
        }
        return false;
    }

    /**
     * Starts a load only when a listener is set, since setLoading(true) calls it.
     */
    final void triggerLoad() {
        if (this.loadListener != null) {
            this.setLoading(true);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                upY = ev.getRawY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setChildView(ListView listView) {
        this.listView = listView;
        this.listView.setOnScrollListener(new RefreshScrollListener(this));
    }

    public void setLoading(boolean loading) {
        // Before setChildView the call is ignored and the loading flag stays as it was.
        if(listView == null){
            return;
        }
        this.loading = loading;
        if (this.loading) {
            if (this.isRefreshing()) {
                this.setRefreshing(false);
            }
            listView.setSelection(listView.getAdapter().getCount() - 1);
            this.loadListener.onLoad();
        } else {
            // Zeroing both positions makes isDragEnough false until a new gesture is recorded, as
            // 0 - 0 is below any positive slop.
            this.downY = 0;
            this.upY = 0;
        }
    }

    public void setOnLoadListener(OnLoadListener listener) {
        this.loadListener = listener;
    }

    public interface OnLoadListener {
        void onLoad();
    }

}
