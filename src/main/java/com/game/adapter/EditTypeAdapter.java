/*
 * Adapts a list of GroupInfo items into full-width, content-height EditTypeItemView rows.
 * BaseAdapter2 keeps the list and calls onBindItem, which gives each row its item and the shared
 * callback in one bindItem call. A callback set after rows are bound reaches them only on their
 * next bind, for example after refresh().
 */
package com.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import app.bean.GroupInfo;

import com.game.widget.EditTypeItemView;
import com.ixberia.base.BaseAdapter2;

/**
 * Grid of the user's word types; each row is an EditTypeItemView (an id of -1 or less is the "add"
 * row).
 */
public class EditTypeAdapter extends BaseAdapter2<GroupInfo> {
    /**
     * Null until setCallback runs, and passed unchanged to every row on bind.
     */
    private EditTypeItemView.EditTypeCallback callback;

    public void setCallback(EditTypeItemView.EditTypeCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        EditTypeItemView view = new EditTypeItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new TypeHolder(view);
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, GroupInfo item, int position) {
        ((EditTypeItemView) holder.itemView).bindItem(item, callback);
    }

    static class TypeHolder extends RecyclerView.ViewHolder {
        TypeHolder(View view) {
            super(view);
        }
    }
}
