/*
 * Edit state is held twice: editMode and draggedPosition here, and the adapter's own flag.
 * startEditMode and stopEditMode keep the two in step and redraw, so getView can read isEditMode.
 * While editing, onTouchEvent consumes every event instead of handing it to GridView, so clicks
 * and scrolling stop. Each move over another cell reorders the adapter's list in place, and the
 * dragged position then follows the item.
 */
package com.ixberia.libcore.view.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.List;

/**
 * GridView with an edit mode: startEditMode(position) picks up the item at position, and while a
 * finger moves over another cell the picked item is moved there (when the adapter allows both
 * cells to move). stopEditMode() ends the edit mode.
 */
public class DynamicGridView extends GridView {
    private boolean editMode;
    /**
     * INVALID_POSITION whenever no item is picked up.
     */
    private int draggedPosition = INVALID_POSITION;

    public DynamicGridView(Context context) {
        super(context);
    }

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DynamicGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The given position holds only until the next ACTION_DOWN, which picks up whatever cell lies
     * under the finger.
     */
    public void startEditMode(int position) {
        editMode = true;
        draggedPosition = position;
        DynamicBaseAdapter<?> adapter = getDynamicAdapter();
        if (adapter != null) {
            adapter.setEditMode(true);
            adapter.notifyDataSetChanged();
        }
    }

    public void stopEditMode() {
        editMode = false;
        draggedPosition = INVALID_POSITION;
        DynamicBaseAdapter<?> adapter = getDynamicAdapter();
        if (adapter != null) {
            adapter.setEditMode(false);
            adapter.notifyDataSetChanged();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        // Returning true for every action keeps the later events of the gesture coming to this
        // view.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch in edit mode picks up the item under the finger.
                draggedPosition = pointToPosition((int) event.getX(), (int) event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                // pointToPosition gives INVALID_POSITION over no cell, for example in the spacing
                // between cells.
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                // Example: with item 2 picked up and the finger over cell 5, moveItem(2, 5) runs.
                // draggedPosition then becomes 5, so further moves inside cell 5 do nothing.
                if (target != INVALID_POSITION && draggedPosition != INVALID_POSITION
                        && target != draggedPosition) {
                    moveItem(draggedPosition, target);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Lifting the finger drops the item, but edit mode stays on until stopEditMode.
                draggedPosition = INVALID_POSITION;
                return true;
            default:
                return true;
        }
    }

    private void moveItem(int from, int to) {
        DynamicBaseAdapter<?> adapter = getDynamicAdapter();
        // Both the source cell and the target cell must allow moving.
        if (adapter == null || !adapter.isSwipeEnabled(from) || !adapter.isSwipeEnabled(to)) {
            return;
        }
        List<?> items = adapter.getItems();
        // Keeps the remove and add inside the list when a cell position is past its end.
        if (from >= items.size() || to >= items.size()) {
            return;
        }
        move(items, from, to);
        // Follows the item to its new slot, so the next move starts from there.
        draggedPosition = to;
        adapter.notifyDataSetChanged();
    }

    /**
     * Remove-then-insert shifts every item between the two slots by one place. Example: [A,B,C,D]
     * with move(0, 2) becomes [B,C,D] and then [B,C,A,D].
     */
    private static <E> void move(List<E> items, int from, int to) {
        E item = items.remove(from);
        items.add(to, item);
    }

    private DynamicBaseAdapter<?> getDynamicAdapter() {
        ListAdapter adapter = getAdapter();
        // Null for any other adapter type; every caller then skips its adapter work.
        return adapter instanceof DynamicBaseAdapter ? (DynamicBaseAdapter<?>) adapter : null;
    }
}
