/*
 * Drives drag-and-drop and swipe-to-dismiss for RecyclerView items by plugging into
 * ItemTouchHelper. Allowed directions come from an OnItemMovementListener if one is set, otherwise
 * from the layout manager. onMove and onSwiped hand adapter positions to an OnItemMoveListener,
 * which changes the data, and selection changes go to an OnItemStateChangedListener. Swipe and
 * long-press drag stay off until their setters enable them, because both flags start false.
 */
package com.yanzhenjie.recyclerview.swipe.touch;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DefaultItemTouchHelperCallback extends ItemTouchHelper.Callback {

    private boolean isItemViewSwipeEnabled;
    private boolean isLongPressDragEnabled;

    private OnItemMoveListener onItemMoveListener;
    private OnItemMovementListener onItemMovementListener;
    private OnItemStateChangedListener onItemStateChangedListener;

    /**
     * Set whether the item can be swiped.
     */
    public void setItemViewSwipeEnabled(boolean isEnabled) {
        isItemViewSwipeEnabled = isEnabled;
    }

    /**
     * Set whether the item can be drag and drop.
     */
    public void setLongPressDragEnabled(boolean isEnabled) {
        isLongPressDragEnabled = isEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A movement listener overrides all of the layout-based rules below, and its flags go to
        // makeMovementFlags unchecked.
        if (onItemMovementListener != null)
            return makeMovementFlags(onItemMovementListener.onDragFlags(recyclerView, viewHolder),
                    onItemMovementListener.onSwipeFlags(recyclerView, viewHolder));

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // The grid test must come before the linear one because GridLayoutManager is a subclass of
        // LinearLayoutManager. Grids drag in all four directions and swipe sideways.
        if (layoutManager instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Lists drag along their scrolling axis and swipe across it, so items in a horizontal
            // list swipe up or down.
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            if (orientation == LinearLayoutManager.HORIZONTAL)
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            else
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        } else {
            // Items under any other layout manager can be neither dragged nor swiped.
            return makeMovementFlags(0, 0);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isItemViewSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPressDragEnabled;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        // Only swipes fade, and alpha falls with the distance moved across the list's axis.
        // Example: an item 400 px wide in a vertical list, swiped dX = 100, gets alpha 1 - 100/400
        // = 0.75. Layouts that are not a LinearLayoutManager keep alpha 1.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float alpha = 1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL)
                    alpha = 1 - Math.abs(dY) / viewHolder.itemView.getHeight();
                else if (orientation == LinearLayoutManager.VERTICAL)
                    alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            }
            viewHolder.itemView.setAlpha(alpha);
        }
        // super still moves the view by dX and dY; the alpha set above only adds the fade.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Moves between different view types are refused, and with no listener nothing can move.
        // Returning false tells ItemTouchHelper the item was not moved.
        if (source.getItemViewType() != target.getItemViewType())
            return false;
        if (onItemMoveListener == null)
            return false;
        return onItemMoveListener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // ItemTouchHelper passes a null viewHolder when the state returns to idle, so the
        // forwarded listener must accept null.
        super.onSelectedChanged(viewHolder, actionState);
        if (onItemStateChangedListener != null)
            onItemStateChangedListener.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // Only the adapter position is reported; removing the item and notifying the adapter are
        // left to the listener.
        if (onItemMoveListener != null)
            onItemMoveListener.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * Set the swipe actions listener.
     */
    public void setOnItemMoveListener(OnItemMoveListener swipeListener) {
        this.onItemMoveListener = swipeListener;
    }

    /**
     * Set an implementation class to define the direction of movement and dragging.
     */
    public void setOnItemMovementListener(OnItemMovementListener movementFlagsProvider) {
        this.onItemMovementListener = movementFlagsProvider;
    }

    /**
     * Set the listener who watch item selection status.
     */
    public void setOnItemStateChangedListener(OnItemStateChangedListener selectionListener) {
        this.onItemStateChangedListener = selectionListener;
    }

    /**
     * Get the listener who watch item selection status.
     */
    public OnItemStateChangedListener getOnItemStateChangedListener() {
        return onItemStateChangedListener;
    }

}
