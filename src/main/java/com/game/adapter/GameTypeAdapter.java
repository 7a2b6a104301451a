/*
 * Lists ChannelGroup entries, each with its name, online count, maximum value and a styled
 * channel-count text. Rows are inflated from the parent's context, so the adapter needs no
 * constructor arguments. A row tap is handed to TypeClickListener together with this adapter and
 * the row's item.
 */
package com.game.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.model.ChannelGroup;
import app.speech.StudySettings;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;

import me.grantland.widget.AutofitTextView;

public class GameTypeAdapter extends BaseAdapter2<ChannelGroup> {

    /**
     * Package-visible and null until setListener is called.
     */
    OnTypeClickListener listener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_type_item_view, null);
        return new TypeViewHolder(view);
    }

    public void setListener(OnTypeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, ChannelGroup item, int pos) {
        try {
            TypeViewHolder viewHolder = (TypeViewHolder) holder;
            viewHolder.mTypeName.setText(item.getName());
            // Appending an empty string turns the number into text; setText with a bare int would
            // be read as a string resource id.
            viewHolder.mOnlineCount.setText(item.getOnline() + "");
            viewHolder.mMaxCount.setText(item.getMaxValue() + "");
            // The channel-count text comes from StudySettings.buildScoreSpan, which combines the
            // channel count with the group's position.
            viewHolder.mChannelCount.setText(StudySettings.buildScoreSpan(item.getChannelCount(), item.getPosition()));

            viewHolder.itemView.setOnClickListener(new TypeClickListener(this, item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnTypeClickListener {
        void onTypeClick(ChannelGroup channelGroup);
    }

    class TypeViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.type_name)
        AutofitTextView mTypeName;
        @Bind(R.id.txt_online_count)
        TextView mOnlineCount;
        @Bind(R.id.txt_max_count)
        TextView mMaxCount;
        @Bind(R.id.txt_channel_count)
        TextView mChannelCount;

        public TypeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
