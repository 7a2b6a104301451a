package com.yanzhenjie.recyclerview.swipe.a;

import android.graphics.Canvas;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Swipe and drag both start disabled, because the boolean flags default to false.
 */
public class b_2 extends ItemTouchHelper.Callback {

    /**
     * Swipe switch, read by isItemViewSwipeEnabled.
     */
    private boolean d;
    /**
     * Long-press drag switch, read by isLongPressDragEnabled.
     */
    private boolean e;

    private c_2 b;
    private d_2 a;
    private e_2 c;

    /**
     * Set whether the item can be swiped.
     */
    public void a(boolean isEnabled) {
        d = isEnabled;
    }

    /**
     * Set whether the item can be drag and drop.
     */
    public void b(boolean isEnabled) {
        e = isEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A provider, once set, replaces the layout-based defaults below: its first method gives
        // drag directions, its second gives swipe directions.
        if (a != null)
            return makeMovementFlags(a.a(recyclerView, viewHolder),
                    a.b(recyclerView, viewHolder));

        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid items drag in all four directions and swipe sideways. This must be tested before
        // LinearLayoutManager, because GridLayoutManager is a subclass of it.
        if (layoutManager instanceof GridLayoutManager) {
            return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        } else if (layoutManager instanceof LinearLayoutManager) {
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            // In linear lists, drag follows the scroll axis and swipe goes across it.
            if (orientation == LinearLayoutManager.HORIZONTAL)
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
            else
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        } else {
            // Zero flags for both drag and swipe, so items under any other layout manager cannot
            // move.
            return makeMovementFlags(0, 0);
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return d;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return e;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState,
                            boolean isCurrentlyActive) {
        // Fades the item as it is swiped across the scroll axis. For example, a 200px wide row in
        // a vertical list at dX = 50 gets alpha 1 - 50/200 = 0.75.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float alpha = 1;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // This check also covers GridLayoutManager. Any other layout manager keeps alpha at 1.
            if (layoutManager instanceof LinearLayoutManager) {
                int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
                if (orientation == LinearLayoutManager.HORIZONTAL)
                    alpha = 1 - Math.abs(dY) / viewHolder.itemView.getHeight();
                else if (orientation == LinearLayoutManager.VERTICAL)
                    alpha = 1 - Math.abs(dX) / viewHolder.itemView.getWidth();
            }
            viewHolder.itemView.setAlpha(alpha);
        }
        // Runs for every action state, so the default translation of the item is still applied.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types never swap places.
        if (source.getItemViewType() != target.getItemViewType())
            return false;
        // With no listener set, no move is accepted.
        if (b == null)
            return false;
        return b.a(source.getAdapterPosition(), target.getAdapterPosition());
    }

    /**
     * The default handling runs first, then the listener sees the same holder and action state.
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (c != null)
            c.a(viewHolder, actionState);
    }

    /**
     * The position comes from getAdapterPosition, so the listener may receive NO_POSITION if the
     * holder is no longer bound.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (b != null)
            b.e(viewHolder.getAdapterPosition());
    }

    /**
     * Set the swipe actions listener.
     */
    public void a(c_2 swipeListener) {
        this.b = swipeListener;
    }

    /**
     * Set an implementation class to define the direction of movement and dragging.
     */
    public void a(d_2 movementFlagsProvider) {
        this.a = movementFlagsProvider;
    }

    /**
     * Set the listener who watch item selection status.
     */
    public void a(e_2 selectionListener) {
        this.c = selectionListener;
    }

    /**
     * Get the listener who watch item selection status.
     */
    public e_2 a() {
        return c;
    }

}
