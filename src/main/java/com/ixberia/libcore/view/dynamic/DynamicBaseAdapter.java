package com.ixberia.libcore.view.dynamic;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a DynamicGridView: keeps the items shown in the grid and whether the grid is in edit
 * mode. Removing an item calls onRefresh(), which subclasses use to note that the data changed.
 */
public abstract class DynamicBaseAdapter<T> extends BaseAdapter {
    private final Context context;
    private final int columnCount;
    /**
     * The grid reorders this list in place; getItems() returns the list itself, so moves change
     * what the adapter shows.
     */
    private final List<T> items = new ArrayList<>();
    private boolean editMode;

    public DynamicBaseAdapter(Context context, int columnCount) {
        this.context = context;
        this.columnCount = columnCount;
    }

    public Context getContext() {
        return context;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Replaces the items with the given ones (null clears them) and redraws.
     */
    public void replaceItems(List<T> newItems) {
        // Copies the elements, so later changes to newItems do not reach the adapter.
        getItems().clear();
        if (newItems != null) {
            getItems().addAll(newItems);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the item, redraws and calls onRefresh().
     */
    public void removeItem(T item) {
        // Removes only the first equal item. When none is present, nothing is redrawn and
        // onRefresh() is not called.
        if (getItems().remove(item)) {
            notifyDataSetChanged();
            onRefresh();
        }
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return getItems().size();
    }

    @Override
    public T getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever items move or are removed.
        return position;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only stores the flag; the caller redraws, as DynamicGridView does.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * Whether the item at position may be dragged to another place in edit mode.
     */
    public boolean isSwipeEnabled(int position) {
        // DynamicGridView asks this for both the dragged cell and the target cell; false for
        // either blocks the move.
        return true;
    }

    /**
     * The ids of the items checked for removal; this adapter checks none, so it returns null.
     */
    public String[] getCheckedIds() {
        return null;
    }

    /**
     * Called after the items changed through this adapter.
     */
    protected void onRefresh() {
    }
}
