/*
 * Lists a group's items in a RecyclerView, each row with edit and delete buttons, and turns the
 * presenter's placeholder with sortOrder -1 into an add row. Both kinds of row share one layout.
 * onBindViewHolder picks the kind for each position and hands item rows to onBindItem. Clicks go
 * to an optional ItemCallback, and nothing is called when that callback is null.
 */
package com.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.bean.ItemInfo;

import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;

/**
 * Items of one group with edit and delete per row, followed by an "add" row.
 */
public class EditGroup2Adapter extends BaseAdapter2<ItemInfo> {
    /**
     * View type of item rows: any sortOrder other than -1, such as 0 or 5, maps here.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;

    private final Context context;
    private final ItemCallback callback;

    public EditGroup2Adapter(Context context, ItemCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The presenter's placeholder (sortOrder -1, on the saved tab only) is the "add" row. */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).sortOrder != -1 ? TYPE_ITEM : TYPE_ADD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Both view types inflate the same layout; the add row differs only in what binding shows,
        // hides and wires up.
        View view = LayoutInflater.from(context).inflate(R.layout.game_edit_group2_item_view, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        // The add row hides both buttons and makes the whole row the click target for adding.
        if (getItemViewType(position) == TYPE_ADD) {
            itemHolder.text.setText(R.string.game_add_item);
            itemHolder.edit.setVisibility(View.GONE);
            itemHolder.delete.setVisibility(View.GONE);
            itemHolder.itemView.setOnClickListener(v -> {
                if (callback != null) {
                    callback.onAddClick();
                }
            });
        } else {
            onBindItem(holder, items.get(position), position);
        }
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, final ItemInfo item, int position) {
        ItemHolder itemHolder = (ItemHolder) holder;
        itemHolder.text.setText(item.text);
        // Showing the buttons and clearing the row click means an item row never keeps the add
        // row's hidden buttons or its add action.
        itemHolder.edit.setVisibility(View.VISIBLE);
        itemHolder.delete.setVisibility(View.VISIBLE);
        itemHolder.itemView.setOnClickListener(null);
        // The fragment opens the item in onDeleteItem and asks before deleting in onEditItem.
        itemHolder.edit.setOnClickListener(v -> {
            if (callback != null) {
                callback.onDeleteItem(item);
            }
        });
        itemHolder.delete.setOnClickListener(v -> {
            if (callback != null) {
                callback.onEditItem(item);
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView edit;
        final TextView delete;

        ItemHolder(View view) {
            super(view);
            text = (TextView) view.findViewById(R.id.item_text);
            edit = (TextView) view.findViewById(R.id.item_edit_btn);
            delete = (TextView) view.findViewById(R.id.item_delete_btn);
        }
    }

    /**
     * Row actions reported to the screen; every click checks for a null callback before calling
     * it.
     */
    public interface ItemCallback {
        void onAddClick();

        void onEditItem(ItemInfo item);

        void onDeleteItem(ItemInfo item);
    }
}
