/*
 * Shows GameInfo entries as rows, each a MyGroupItemView that receives its data and the adapter's
 * shared GroupItemListener on every bind.
 */
package com.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.bean.GameInfo;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.game.widget.MyGroupItemView;

public class MyGroupAdapter extends BaseAdapter2<GameInfo> {
    /**
     * Shared by all rows; null until setCallback is called.
     */
    private MyGroupItemView.GroupItemListener callback;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        EditGroupViewHolder holder = new EditGroupViewHolder(
                LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.game_my_group_item_view, null));
        return holder;
    }

    /**
     * Rows already bound keep the listener they were given until they are bound again, so set this
     * before the data is shown.
     */
    public void setCallback(MyGroupItemView.GroupItemListener listener){
        this.callback = listener;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, final GameInfo vh, int i) {
        try {
            EditGroupViewHolder holder = (EditGroupViewHolder) viewHolder;

            // Data is set before the callback on each bind; exceptions from either are only logged
            // and the row is left as it is.
            holder.mGroupItemView.setData(vh);
            holder.mGroupItemView.setCallback(callback);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class EditGroupViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.my_group_view)
        MyGroupItemView mGroupItemView;

        public EditGroupViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
