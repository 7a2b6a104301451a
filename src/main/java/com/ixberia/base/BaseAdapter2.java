package com.ixberia.base;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one list of items; subclasses create the holders and bind one item
 * in onBindItem.
 */
public abstract class BaseAdapter2<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The live list: outside changes to it show only after refresh() or setData.
     */
    public List<T> items = new ArrayList<>();

    /**
     * Replaces the items with a copy of the given list (null clears it) and redraws.
     */
    public void setData(List<T> data) {
        // The caller's list is copied, so later changes to it do not show until setData is called
        // again.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public T getItem(int position) {
        // Throws for a position outside the items.
        return items.get(position);
    }

    /**
     * Redraws every row from the current items.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item comes from the live list at this position and is handed to the subclass.
        onBindItem(holder, items.get(position), position);
    }

    public abstract void onBindItem(RecyclerView.ViewHolder holder, T item, int position);
}
