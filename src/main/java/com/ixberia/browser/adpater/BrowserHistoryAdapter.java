/*
 * Feeds a swipeable history list whose rows are either date-group headers or page records, chosen
 * per row by SlotInfo.type. setItems copies the rows in and refreshes, and every row is built from
 * one layout whose parts onBindViewHolder shows or hides by type. Selection state lives in two
 * maps supplied through setData and read only while editMode is on. Clicks are handed to listener
 * classes together with this adapter, and highlightedDate marks one header.
 */
package com.ixberia.browser.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.ixberia.browser.core.HighlightUtils;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.model.CachedItem;
import com.ixberia.browser.model.SlotInfo;
import com.ixberia.browser.view.CircleTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BrowserHistoryAdapter extends com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter<BrowserHistoryAdapter.BrowserHistoryViewHolder> {

    private Context context;
    private List<SlotInfo> items;
    /**
     * Record name to checked flag; setData may replace it, even with null, and getCheckedStates
     * recreates an empty map on first read so binding never sees null.
     */
    private Map<String, Boolean> checkedStates = null;
    /**
     * Date to number of checked records in that group; compared with SlotInfo.count to pick a
     * header's check icon.
     */
    private Map<String, Integer> dateCounts = null;
    BrowserHistoryListener listener;
    boolean editMode = false;
    /**
     * Starts empty, and an empty date never reaches the comparison, so no header is highlighted
     * until setHighlightedDate is called.
     */
    private String highlightedDate = "";

    public interface BrowserHistoryListener {
        void onRecordClicked(CachedItem record);
        void onDateClicked(String date);
        void onDateChecked(String date, boolean checked);
        void onDateSelectChanged(String date, boolean selected);
    }

    public BrowserHistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns null when no list is set or position is at or past its size.
     */
    public SlotInfo getItem(int position) {
        if ((items != null) && (items.size() > position)) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The row's SlotInfo.type becomes the view type; positions past the end fall back to the
        // superclass value.
        if ((items != null) && (items.size() > position)) {
            return items.get(position).type;
        }
        return super.getItemViewType(position);
    }

    public void setHighlightedDate(String date) {
        this.highlightedDate = date;
    }

    final Map<String, Boolean> getCheckedStates() {
        if (checkedStates == null) {
            checkedStates = new HashMap<>();
        }
        return checkedStates;
    }

    /**
     * Copies into a list the adapter owns, so later edits to the caller's list are not seen until
     * setItems is called again; a null argument throws in addAll.
     */
    public void setItems(List<SlotInfo> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setListener(BrowserHistoryListener listener) {
        this.listener = listener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public boolean isHighlighted(String date) {
        if (!TextUtils.isEmpty(date)) {
            if (date.equalsIgnoreCase(highlightedDate)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps both maps by reference and does not redraw, so the caller's later edits show on the
     * next bind, and setEditMode or notifyDataSetChanged is needed to see them at once.
     */
    public void setData(Map<String, Integer> dateCounts, Map<String, Boolean> checkedStates) {
        this.dateCounts = dateCounts;
        this.checkedStates = checkedStates;
    }

    final Map<String, Integer> getDateCounts() {
        if (dateCounts == null) {
            dateCounts = new HashMap<>();
        }
        return dateCounts;
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int pos) {
        return LayoutInflater.from(context).inflate(R.layout.view_history_model_item, null);
    }

    @Override
    public BrowserHistoryViewHolder onCompatCreateViewHolder(View itemView, int viewType) {
        return new BrowserHistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BrowserHistoryViewHolder holder, final int position) {
        // Any exception while binding, such as a logo string Color.parseColor cannot read, is
        // printed and leaves the row partly bound.
        try {
            SlotInfo info = items.get(position);
            // type 2 is a history record, anything else is a date group header
            if (info.type == 2) {
                CachedItem cachedItem = (CachedItem) info.data;
                // Holders are reused across both row types, so each branch must reset the
                // visibility of every part it does not use.
                holder.mTxtLayout.setVisibility(View.VISIBLE);
                holder.mLogoTxt.setVisibility(View.VISIBLE);
                holder.dateTxt.setVisibility(View.GONE);
                holder.dateImg.setVisibility(View.GONE);

                if (editMode) {
                    holder.mCheckImg.setVisibility(View.VISIBLE);
                    // A record counts as checked only when its name is a key and maps to true.
                    if (getCheckedStates().containsKey(cachedItem.getName())
                            && getCheckedStates().get(cachedItem.getName())) {
                        holder.mCheckImg.setImageResource(R.mipmap.icon_lang_select);
                    } else {
                        holder.mCheckImg.setImageResource(R.mipmap.icon_lang_normal);
                    }
                } else {
                    holder.mCheckImg.setVisibility(View.GONE);
                }

                // Without a title, the text between the first and last dot of the content is used:
                // for "a.bcd.e" start is 2 and end is 5, giving "bcd". With one dot, as in "ab.c",
                // start 3 exceeds end 2, and with no dot end is -1, so the whole content is shown.
                if (!TextUtils.isEmpty(cachedItem.getTitle())) {
                    holder.mTitleTxt.setText(cachedItem.getTitle());
                } else {
                    if (TextUtils.isEmpty(cachedItem.getContent())) {
                        holder.mTitleTxt.setText("");
                    } else {
                        String content = cachedItem.getContent();
                        int start = content.indexOf(".") + 1;
                        int end = content.lastIndexOf(".");
                        String title = end >= start ? content.substring(start, end) : content;
                        holder.mTitleTxt.setText(title);
                    }
                }

                // Logo text comes from the title just set, fallback included, so this must follow
                // the title step.
                String title = HighlightUtils.getLogoText(holder.mTitleTxt.getText().toString());
                holder.mLogoTxt.setText(title);

                if (!TextUtils.isEmpty(cachedItem.getLogo())) {
                    holder.mLogoTxt.setCircleColor(Color.parseColor(cachedItem.getLogo()));
                } else {
                    // Without a stored logo color the circle takes whatever HomeConfig.randomColor
                    // returns, parsed the same way.
                    holder.mLogoTxt.setCircleColor(Color.parseColor(HomeConfig.randomColor()));
                }

                holder.mUrlTxt.setText(cachedItem.getContent());

                holder.itemView.setOnClickListener(new BrowserHistoryItemListener(this, cachedItem));
            } else {
                String date = (String) info.data;
                // An empty date returns early, leaving the recycled holder showing its previous
                // content.
                if (TextUtils.isEmpty(date)) {
                    return;
                }

                holder.mTxtLayout.setVisibility(View.GONE);
                holder.mLogoTxt.setVisibility(View.GONE);
                holder.dateTxt.setVisibility(View.VISIBLE);
                holder.dateImg.setVisibility(View.VISIBLE);

                if (editMode) {
                    holder.mCheckImg.setVisibility(View.VISIBLE);
                    // Selected icon when the date's checked count equals the group size
                    // info.count, a partial tag when it is above zero but different (2 of 5), and
                    // unchecked when absent or zero.
                    if (getDateCounts().containsKey(date) && getDateCounts().get(date) > 0) {
                        if (getDateCounts().get(date) == info.count) {
                            holder.mCheckImg.setImageResource(R.mipmap.icon_lang_select);
                        } else {
                            holder.mCheckImg.setImageResource(R.mipmap.icon_selected_tag);
                        }
                    } else {
                        holder.mCheckImg.setImageResource(R.mipmap.icon_lang_normal);
                    }
                } else {
                    holder.mCheckImg.setVisibility(View.GONE);
                }

                // Full-width parentheses hold the group size, so a date with 3 records ends in
                // "（3）".
                holder.dateTxt.setText(date + "（" + info.count + "）");
                if (date.equalsIgnoreCase(highlightedDate)) {
                    holder.dateImg.setImageResource(R.drawable.ic_bm_group_pressed);
                    holder.dateTxt.setTextColor(ContextCompat.getColor(context, R.color.deepskyblue));
                } else {
                    holder.dateImg.setImageResource(R.drawable.ic_bm_group_normal);
                    holder.dateTxt.setTextColor(ContextCompat.getColor(context, R.color.gray));
                }
                // The check icon and the whole row get separate listeners, each built with this
                // adapter and the header's SlotInfo.
                holder.mCheckImg.setOnClickListener(new BrowserHistoryCheckListener(this, date, info));
                holder.itemView.setOnClickListener(new BrowserHistoryDeleteListener(this, info));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class BrowserHistoryViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_date)
        ImageView dateImg;

        @Bind(R.id.txt_date)
        TextView dateTxt;

        @Bind(R.id.layout_history_txt)
        LinearLayout mTxtLayout;

        @Bind(R.id.img_check)
        ImageView mCheckImg;

        @Bind(R.id.txt_title)
        TextView mTitleTxt;

        @Bind(R.id.txt_url)
        TextView mUrlTxt;

        @Bind(R.id.logo_txt)
        CircleTextView mLogoTxt;

        public BrowserHistoryViewHolder(View itemView) {
            super(itemView);

            // All seven annotated views must exist in view_history_model_item or binding fails.
            ButterKnife.bind(this, itemView);
        }
    }
}
