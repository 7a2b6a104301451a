/*
 * Backs an AdapterView list of history rows, each showing a round avatar, a display name and a
 * count badge. getView reuses row views through a holder stored as the view's tag, loads the
 * avatar with Glide and fills the texts from the bean at that position. Tapping a row sends that
 * bean's user id, through HistoryItemClickListener, to the OnHistoryItemClickListener given at
 * construction.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DisplayUtils;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.prideren.Beans.HistoryBean;

import java.util.List;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class HistoryAdapter extends BaseAdapter {
    /**
     * Shared with the caller rather than copied, and read directly by HistoryItemClickListener.
     * getCount treats null as empty.
     */
    List<HistoryBean> historyList;
    OnHistoryItemClickListener listener;
    private Context context;
    private LayoutInflater inflater;

    public HistoryAdapter(Context context, OnHistoryItemClickListener listener, List<HistoryBean> historyList) {
        this.context = context;
        this.historyList = historyList;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return historyList == null ? 0 : historyList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the bean, so callers that need the bean must go through
        // historyList.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        HistoryViewHolder historyViewHolder = null;
        // Only a fresh view is inflated and has its children looked up. A recycled view brings its
        // holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.browsing_history_item, null);
            historyViewHolder = new HistoryViewHolder();
            historyViewHolder.nameView = (TextView) convertView.findViewById(R.id.browsing_item_textView);
            historyViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.browsing_item_imageView);
            historyViewHolder.layoutView = (LinearLayout) convertView.findViewById(R.id.browsing_item_layout);
            historyViewHolder.countView = (TextView) convertView.findViewById(R.id.browsing_item_count);
            convertView.setTag(historyViewHolder);
        } else {
            historyViewHolder = (HistoryViewHolder) convertView.getTag();
        }
        // The avatar is cropped to a circle, with a default image shown while loading and on
        // error. skipMemoryCache(false) keeps the memory cache in use, while
        // DiskCacheStrategy.NONE stores nothing on disk.
        DrawableTypeRequest requestBuilder = Glide.with(context).load(historyList.get(position).getAvatar());
        requestBuilder.placeholder(R.mipmap.icon_avatar_default_2);
        requestBuilder.error(R.mipmap.icon_avatar_default_2);
        requestBuilder.centerCrop();
        requestBuilder.dontAnimate();
        requestBuilder.bitmapTransform(new Transformation[]{new CropCircleTransformation(context)});
        requestBuilder.skipMemoryCache(false);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestBuilder.into(historyViewHolder.avatarView);

        // A user name that is empty, or the text "null" in any case, falls back to the phone
        // number grouped by DisplayUtils.groupDigits with the country code.
        if (isValidText(historyList.get(position).getUserName())) {
            historyViewHolder.nameView.setText(historyList.get(position).getUserName());
        } else {
            String phone = DisplayUtils.groupDigits(historyList.get(position).getPhone(), historyList.get(position).getCountyCode());
            historyViewHolder.nameView.setText(phone);
        }
        if (isValidText(historyList.get(position).getNum() + "")) {
            // Badge rules: a count above 99, e.g. 150, shows "99+"; zero hides the badge; any
            // other value, e.g. 7, shows as is.
            if (historyList.get(position).getNum() > 99) {
                historyViewHolder.countView.setText("99+");
                historyViewHolder.countView.setVisibility(View.VISIBLE);
            } else if (historyList.get(position).getNum() == 0)
                historyViewHolder.countView.setVisibility(View.GONE);
            else {
                historyViewHolder.countView.setText(historyList.get(position).getNum() + "");
                historyViewHolder.countView.setVisibility(View.VISIBLE);
            }
        }
        // The background is set on every bind, since the view may be recycled from a row in the
        // other state.
        if (historyList.get(position).isNew()) {
            historyViewHolder.countView.setBackgroundResource(R.drawable.tips_circle_red);
        } else {
            historyViewHolder.countView.setBackgroundResource(R.drawable.tips_circle);
        }
        // The listener captures only the position, so the bean is looked up when the row is
        // tapped.
        historyViewHolder.layoutView.setOnClickListener(new HistoryItemClickListener(this, position));
        return convertView;
    }

    /**
     * Takes the given list by reference and refreshes all rows.
     */
    public void setHistoryList(List<HistoryBean> historyList) {
        this.historyList = historyList;
        notifyDataSetChanged();
    }

    private boolean isValidText(String s) {
        return !TextUtils.isEmpty(s) && !s.equalsIgnoreCase("null");
    }

    public interface OnHistoryItemClickListener {
        void onItemClick(int userId);
    }

    private class HistoryViewHolder {
        ImageView avatarView;
        TextView nameView;
        TextView countView;
        LinearLayout layoutView;
    }
}
