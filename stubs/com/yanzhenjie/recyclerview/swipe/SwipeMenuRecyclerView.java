/*
 * Stands in for SwipeMenuRecyclerView of yanzhenjie recyclerview-swipe 1.0.x, which no registry
 * serves: a RecyclerView whose rows (made by a SwipeMenuAdapter) open swipe menus from the
 * creator set here, report menu clicks to the listener set here, and can be dragged to reorder
 * through the library's DefaultItemTouchHelper.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.touch.DefaultItemTouchHelper;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;
import com.yanzhenjie.recyclerview.swipe.touch.OnItemStateChangedListener;

public class SwipeMenuRecyclerView extends RecyclerView {

    /** The menu on the left of the row (opened by swiping right). */
    public static final int LEFT_DIRECTION = 1;
    /** The menu on the right of the row (opened by swiping left). */
    public static final int RIGHT_DIRECTION = -1;

    private SwipeMenuCreator swipeMenuCreator;
    private OnSwipeMenuItemClickListener swipeMenuItemClickListener;
    private DefaultItemTouchHelper itemTouchHelper;

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Rows created from now on get their menus from this creator; null stops rows from swiping. */
    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        this.swipeMenuCreator = creator;
    }

    public SwipeMenuCreator getSwipeMenuCreator() {
        return swipeMenuCreator;
    }

    public void setSwipeMenuItemClickListener(OnSwipeMenuItemClickListener listener) {
        this.swipeMenuItemClickListener = listener;
    }

    OnSwipeMenuItemClickListener getSwipeMenuItemClickListener() {
        return swipeMenuItemClickListener;
    }

    private DefaultItemTouchHelper getItemTouchHelper() {
        if (itemTouchHelper == null) {
            itemTouchHelper = new DefaultItemTouchHelper();
            itemTouchHelper.attachToRecyclerView(this);
        }
        return itemTouchHelper;
    }

    public void setLongPressDragEnabled(boolean enabled) {
        getItemTouchHelper().setLongPressDragEnabled(enabled);
    }

    public void setOnItemMoveListener(OnItemMoveListener listener) {
        getItemTouchHelper().setOnItemMoveListener(listener);
    }

    public void setOnItemStateChangedListener(OnItemStateChangedListener listener) {
        getItemTouchHelper().setOnItemStateChangedListener(listener);
    }
}
