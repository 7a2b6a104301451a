/*
 * Adapts a list of GameInfo items into full-width, content-height EditGroupItemView rows and binds
 * each row with its item and the one shared callback. BaseAdapter2 holds the list and routes each
 * bind here. Call setCallback before rows are bound: a later change reaches a row only when it is
 * bound again, for example after refresh().
 */
package com.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.bean.GameInfo;

import com.game.widget.EditGroupItemView;
import com.ixberia.base.BaseAdapter2;

/**
 * Grid of the word groups of one type; each row is an EditGroupItemView.
 */
public class EditGroupAdapter extends BaseAdapter2<GameInfo> {
    /**
     * Shared by every row. It is null until setCallback runs and is handed to each view unchanged.
     */
    private EditGroupItemView.ItemCallback callback;

    public void setCallback(EditGroupItemView.ItemCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditGroupItemView view = new EditGroupItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GroupHolder(view);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, GameInfo item, int position) {
        EditGroupItemView view = (EditGroupItemView) holder.itemView;
        view.setData(item);
        // Set on every bind, since holders are recycled between rows.
        view.setCallback(callback);
    }

    static class GroupHolder extends RecyclerView.ViewHolder {
        GroupHolder(View view) {
            super(view);
        }
    }
}
