/*
 * Shows WordEntry cards, each with a picture, a meaning text and a tick mark for the single
 * selected position; placeholder entries show an add button instead. The caller supplies a map
 * from word attribute codes to meaning strings through setMeanings, and moves the selection with
 * setSelectedPosition, which redraws only the old and new rows. Word taps go to
 * SelectWordItemListener with the position and entry, and add taps go to SelectWordClearListener.
 */
package com.game.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.bean.WordEntry;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.game.widget.CustomTextView;

import java.util.Map;

public class GameSelectWordAdapter extends BaseAdapter2<WordEntry> {

    private Context context;
    OnWordSelectListener listener;
    private Map<Integer, String> meanings;
    /**
     * -1 means no row is selected.
     */
    int selectedPosition = -1;

    public GameSelectWordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.game_select_item_view, null);
        return new SelectWordViewHolder(view);
    }

    /**
     * Returns an empty string before setMeanings is called, and null (per Map.get) for a code the
     * map lacks.
     */
    private String getMeaning(int id) {
        if (meanings != null) {
            return meanings.get(id);
        } else {
            return "";
        }
    }

    public void setListener(OnWordSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Example: moving from 2 to 5 with ten items refreshes rows 2 and 5. Passing -1 only refreshes
     * the old row, and an out-of-range position is stored but not refreshed.
     */
    public void setSelectedPosition(int pos) {
        int oldPos = selectedPosition;
        selectedPosition = pos;
        if (oldPos > -1 && oldPos < getItemCount()) {
            notifyItemChanged(oldPos);
        }
        if (pos > -1 && pos < getItemCount()) {
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Doesn't redraw, so rows already bound keep their old meaning text until they are rebound.
     */
    public void setMeanings(Map<Integer, String> meanings) {
        this.meanings = meanings;
    }

    @Override
    public void onBindItem(final RecyclerView.ViewHolder holder, WordEntry word, int pos) {
        try {
            SelectWordViewHolder viewHolder = (SelectWordViewHolder) holder;
            if (word.placeholder) {
                viewHolder.mWordLayout.setVisibility(View.GONE);
                viewHolder.mAddLayout.setVisibility(View.VISIBLE);
                viewHolder.mAddLayout.setOnClickListener(new SelectWordClearListener(this));
            } else {
                viewHolder.mWordLayout.setVisibility(View.VISIBLE);
                viewHolder.mAddLayout.setVisibility(View.GONE);

                String meaning = getMeaning(word.wordAttr);
                viewHolder.mWordAttr.setText(meaning);

                // Loads the picture into the card with an error drawable and no disk caching.
                DrawableTypeRequest request = com.bumptech.glide.Glide.with(context).load(word.picFile);
                request.error(R.drawable.icon_game_study_default);
                request.centerCrop();
                request.skipMemoryCache(false);
                request.diskCacheStrategy(DiskCacheStrategy.NONE);
                request.into(viewHolder.mWordPic);

                // Set on both branches because holders are reused and may still show a tick from
                // another position.
                if (selectedPosition != pos) {
                    viewHolder.mSelectedImg.setVisibility(View.GONE);
                } else {
                    viewHolder.mSelectedImg.setVisibility(View.VISIBLE);
                }
                // The position and entry are captured at bind time for the click handler.
                viewHolder.mWordLayout.setOnClickListener(new SelectWordItemListener(this, pos, word));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface OnWordSelectListener {
        void onAddClicked();

        void onWordSelected(boolean 手动选第一个, WordEntry item);
    }

    class SelectWordViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.word_layout)
        LinearLayout mWordLayout;
        @Bind(R.id.word_attr)
        CustomTextView mWordAttr;
        @Bind(R.id.word_pic)
        ImageView mWordPic;
        @Bind(R.id.word_selected)
        ImageView mSelectedImg;
        @Bind(R.id.add_layout)
        LinearLayout mAddLayout;

        public SelectWordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
