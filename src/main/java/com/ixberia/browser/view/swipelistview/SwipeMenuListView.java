/*
 * Adds left-swipe menus to ListView rows. setAdapter wraps the adapter in MenuAdapter, which puts
 * each content view inside a SwipeMenuLayout whose menu comes from the SwipeMenuCreator.
 * startTouch records the down point and the touched row and closes any other open row. Once a move
 * is mostly horizontal and past the slop, beginSwipe takes the gesture and onTouchEvent scrolls
 * the row by the finger's travel. On release the row snaps open or closed, openRow tracks the row
 * left open, and button taps come back through onMenuItemClick.
 */
package com.ixberia.browser.view.swipelistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows reveal a menu of buttons when swiped to the left. The menu of each row is
 * built by the SwipeMenuCreator; a tap on a button reaches the OnMenuItemClickListener with the
 * row's position and the adapter's view of the row. One row is open at a time.
 */
public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, View view, SwipeMenu menu, int index);
    }

    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }

    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;

    /**
     * Scaled distance a finger must move sideways before the move can count as a swipe.
     */
    private final int touchSlop;
    /**
     * The down point is used both for the direction test and for the swipe distance.
     */
    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Row under the down point, or null when the touch did not land on a SwipeMenuLayout; swiping
     * only ever acts on this row.
     */
    private SwipeMenuLayout touchRow;
    /**
     * Row scroll when the swipe began, so dragging an already open row continues from its open
     * offset.
     */
    private int startOffset;
    /**
     * Row left open by the last swipe, or null; startTouch, onMenuItemClick and
     * MenuAdapter.getView clear it.
     */
    private SwipeMenuLayout openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // getAdapter then returns the MenuAdapter wrapper, and getWrappedAdapter gives back the
        // adapter passed in here.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    void onMenuItemClick(SwipeMenuLayout row, int index) {
        // The row is closed, and openRow cleared, before the listener is called.
        row.close();
        if (openRow == row) {
            openRow = null;
        }
        if (menuItemClickListener != null) {
            // The listener gets the adapter's own content view rather than the row that wraps it.
            menuItemClickListener.onMenuItemClick(row.position, row.contentView, row.menu, index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When a child takes the touch, only this hook sees the down, so startTouch runs here as
        // well as in onTouchEvent; running it twice for one down gives the same state.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isHorizontalMove(ev)) {
            // Returning true takes the rest of the gesture from the child, which receives a
            // cancel, and later moves arrive at onTouchEvent.
            beginSwipe();
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Starts a swipe when the list handled the down itself; in that case moves no
                // longer pass through onInterceptTouchEvent.
                if (!swiping && isHorizontalMove(ev)) {
                    beginSwipe();
                }
                if (swiping) {
                    // Moving the finger left raises the offset: from closed, a 120 px leftward
                    // drag gives 120, which setOffset clamps to the menu width.
                    touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // More than half of the menu showing opens it, less closes it.
                    if (touchRow.getScrollX() * 2 > touchRow.getMenuWidth()) {
                        touchRow.open();
                        openRow = touchRow;
                    } else {
                        touchRow.close();
                    }
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(touchRow.position);
                    }
                    // ListView gets a cancel instead of the up, so a finished swipe does not also
                    // register as a click or a fling.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        touchRow = null;
        // pointToPosition returns an adapter position; subtracting the first visible position
        // turns it into a child index.
        int position = pointToPosition((int) downX, (int) downY);
        if (position != INVALID_POSITION) {
            View child = getChildAt(position - getFirstVisiblePosition());
            // Children that are not SwipeMenuLayouts leave touchRow null, so they cannot be
            // swiped.
            if (child instanceof SwipeMenuLayout) {
                touchRow = (SwipeMenuLayout) child;
            }
        }
        // Touching another row closes the open one.
        if (openRow != null && openRow != touchRow) {
            openRow.close();
            openRow = null;
        }
    }

    private boolean isHorizontalMove(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // A row with a non-empty menu is required, and sideways travel must pass both the slop and
        // the vertical travel; with a slop of 16, dx 30 and dy 10 qualifies, but dx 30 and dy 40
        // does not.
        return touchRow != null && touchRow.getMenuWidth() > 0 && dx > touchSlop && dx > dy;
    }

    private void beginSwipe() {
        // Both touch hooks can call this for the same gesture, so a second call leaves the
        // recorded start offset alone.
        if (swiping) {
            return;
        }
        swiping = true;
        startOffset = touchRow.getScrollX();
        // Keeps ancestor views from intercepting the rest of the gesture.
        requestDisallowInterceptTouchEvent(true);
        if (swipeListener != null) {
            swipeListener.onSwipeStart(touchRow.position);
        }
    }

    /**
     * Puts each row of the wrapped adapter into a SwipeMenuLayout with its menu.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row;
            // A recycled row is kept only when the wrapped adapter reuses its content view; if it
            // returns a different view, a new row is built around that view.
            if (convertView instanceof SwipeMenuLayout) {
                row = (SwipeMenuLayout) convertView;
                View content = adapter.getView(position, row.contentView, parent);
                if (content != row.contentView) {
                    row = newRow(content);
                }
                // A recycled row may still be scrolled open from its earlier item, so it is closed
                // before it shows the new one.
                row.close();
            } else {
                row = newRow(adapter.getView(position, null, parent));
            }
            // This row now shows another item, so it no longer counts as the open row.
            if (row == openRow) {
                openRow = null;
            }
            row.position = position;
            return row;
        }

        private SwipeMenuLayout newRow(View content) {
            SwipeMenu menu = new SwipeMenu(getContext());
            // Without a creator the menu stays empty, its width is 0, and the row never swipes.
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            // The creator runs once for each row that is built, not on every bind, so a recycled
            // row keeps its menu across positions.
            return new SwipeMenuLayout(getContext(), content, menu, SwipeMenuListView.this);
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types come from the wrapped adapter, so ListView recycles each row only for
            // items of the same type.
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }
}
