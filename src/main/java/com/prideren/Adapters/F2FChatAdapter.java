/*
 * Shows a two-sided chat list of F2FChatDBBean rows. The layout is chosen by each bean's type:
 * type 1 uses the right layout, which has an extra text line, and any other type uses the left
 * one. A play button appears on the top image only when speakListener is set and the bean's
 * speakable flag is 1. Clicks on it go through F2FRightSpeakClickListener or
 * F2FLeftSpeakClickListener, which read items and speakListener directly from this adapter.
 * setItems replaces the whole list, and addItem appends one row.
 */
package com.prideren.Adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.prideren.Beans.F2FChatDBBean;

import java.util.ArrayList;
import java.util.List;

public class F2FChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Package-private so the speak click listeners can look up the clicked bean by index.
     */
    List<F2FChatDBBean> items = new ArrayList<>(); // 数据列表
    /**
     * Checked at bind time only: rows bound while it is null show no play button until they are
     * bound again.
     */
    public OnSpeakClickListener speakListener; // 点击监听器

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The values 1 and 2 must match onCreateViewHolder, which treats every type other than 1 as a
     * left row.
     */
    @Override
    public int getItemViewType(int position) {
        // 类型 1 使用 right_item，否则为 left_item
        if (items.get(position).getType() == 1) { return 1; }
        else { return 2; }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        F2FChatDBBean bean = items.get(position);
        // The holder class set by onCreateViewHolder decides which block runs; the two instanceof
        // checks never both match.
        if (holder instanceof RightViewHolder) {
            // 设置顶部文字，第二顶部和底部都设置成底部文字
            ((RightViewHolder) holder).topText.setText(bean.getTopStr());
            ((RightViewHolder) holder).secondTopText.setText(bean.getBottomStr());
            ((RightViewHolder) holder).bottomText.setText(bean.getBottomStr());
            // The bottom image is always hidden and its click listener cleared. A new top-image
            // listener is created on every bind so it captures this binding's position.
            if (null != speakListener && 1 == bean.getSpeakable()) {  // 如果可以播放的话
                ((RightViewHolder) holder).topImage.setVisibility(View.VISIBLE);
                ((RightViewHolder) holder).bottomImage.setVisibility(View.GONE);
                ((RightViewHolder) holder).topImage.setOnClickListener(new F2FRightSpeakClickListener(this, holder));
                ((RightViewHolder) holder).bottomImage.setOnClickListener(null);
            } else {  // 不可播放，隐藏所有播放按钮
                ((RightViewHolder) holder).topImage.setVisibility(View.GONE);
                ((RightViewHolder) holder).bottomImage.setVisibility(View.GONE);
            }
        }

        if (holder instanceof LeftViewHolder) {
            // 设置顶部文字和底部文字
            ((LeftViewHolder) holder).topText.setText(bean.getTopStr());
            ((LeftViewHolder) holder).bottomText.setText(bean.getBottomStr());
            if (null != speakListener && 1 == bean.getSpeakable()) {  // 如果可以播放的话
                ((LeftViewHolder) holder).topImage.setVisibility(View.VISIBLE);
                ((LeftViewHolder) holder).bottomImage.setVisibility(View.GONE);
                ((LeftViewHolder) holder).topImage.setOnClickListener(new F2FLeftSpeakClickListener(this, holder));
                ((LeftViewHolder) holder).bottomImage.setOnClickListener(null);
            } else {  // 不可播放，隐藏所有播放按钮
                ((LeftViewHolder) holder).topImage.setVisibility(View.GONE);
                ((LeftViewHolder) holder).bottomImage.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // Type 1 inflates the right layout; any other value falls through to the left layout.
        if (type == 1) {
            return new RightViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_f2f_right, null));
        } else {
            return new LeftViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_f2f_left, null));
        }
    }

    /* The View Holder for right item*/
    public class RightViewHolder extends RecyclerView.ViewHolder {
        TextView topText;  //顶部文字
        TextView secondTopText; //第二顶部文字
        TextView bottomText;  //底部文字
        ImageView topImage;  //顶部播放按钮
        ImageView bottomImage;  //底部播放按钮

        public RightViewHolder(View itemView) {
            super(itemView);
            topText = (TextView) itemView.findViewById(R.id.text_top);
            secondTopText = (TextView) itemView.findViewById(R.id.text_top2);
            bottomText = (TextView) itemView.findViewById(R.id.text_bottom);
            topImage = (ImageView) itemView.findViewById(R.id.img_top);
            bottomImage = (ImageView) itemView.findViewById(R.id.img_bottom);
        }
    }

    /* The View Holder for left item */
    public class LeftViewHolder extends RecyclerView.ViewHolder {
        TextView topText;  //顶部文字
        TextView bottomText;  //底部文字
        ImageView topImage;  //顶部播放按钮
        ImageView bottomImage;  //底部播放按钮

        public LeftViewHolder(View itemView) {
            super(itemView);
            topText = (TextView) itemView.findViewById(R.id.text_top);
            bottomText = (TextView) itemView.findViewById(R.id.text_bottom);
            topImage = (ImageView) itemView.findViewById(R.id.img_top);
            bottomImage = (ImageView) itemView.findViewById(R.id.img_bottom);
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to newItems are not seen;
     * a null argument makes addAll throw.
     */
    public void setItems(List<F2FChatDBBean> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    /**
     * After the add, the new row's index is size minus one. For example, with 4 rows it is
     * inserted at index 4.
     */
    public void addItem(F2FChatDBBean newItem) {
        items.add(newItem);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Does not notify the adapter, so rows already on screen keep their current play-button state
     * until rebound.
     */
    public void setSpeakListener(OnSpeakClickListener listener) {
        speakListener = listener;
    }

    /* The Speak click listener for the play buttons */
    public interface OnSpeakClickListener {
        /**
         * The view passed is the row's top image, and position is the index captured when the row
         * was bound.
         */
        void onSpeakClick(View view, int position, F2FChatDBBean bean);
    }
}
