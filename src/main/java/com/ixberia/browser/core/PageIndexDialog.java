/*
 * Shows the open browser pages in a full-screen dialog, newest first, each row with the page url
 * or a numbered label and the page snapshot as its thumbnail. showPages builds the dialog, sorts
 * the given list and wires the list and toolbar listeners. The adapter reads that list live, so
 * notifyDataChanged redraws after it changes. Row actions reach the owner through
 * PageIndexListener, and each snapshot drawn is kept by soft reference so dismissAndRecycle can
 * recycle it. showPages must run before updateToolbarIcon, which needs the icon view it sets.
 */
package com.ixberia.browser.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;
import com.ixberia.browser.ui.fragment.BrowserFragment;
import com.ixberia.browser.view.SwipeDismissListView;
import com.zenvalix.utils.StringUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 网页列表对话框
 */
public class PageIndexDialog<T extends BrowserFragment> {
    Context context;
    PageIndexListener listener;
    /**
     * After showPages this is the caller's own list, not a copy.
     */
    LinkedList<T> pages = new LinkedList<>();
    private Dialog dialog = null;
    private SwipeDismissListView listView;
    private ImageView toolbarIcon;
    private TextView titleView;
    /**
     * Gets one entry per row bind that draws a snapshot, so a row scrolled back into view adds
     * another reference to the same bitmap.
     */
    private List<SoftReference<Bitmap>> cachedBitmaps = new ArrayList<>();

    private SwipeDismissListView.DismissCallback dismissCallback = new SwipeDismissCallback(this);
    private AdapterView.OnItemClickListener itemClickListener = new FragmentItemClickListener(this);
    private AdapterView.OnItemLongClickListener itemLongClickListener = new ItemLongClickListener(this);

    public PageIndexDialog(Context context, PageIndexListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Does nothing before showPages or after dismissAndRecycle, while dialog is null.
     */
    public void notifyDataChanged() {
        if (dialog != null && listView != null) {
            PageListAdapter adapter = (PageListAdapter) listView.getAdapter();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 关闭对话框并回收Bitmap
     */
    public void dismissAndRecycle() {
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;

        if (cachedBitmaps != null && cachedBitmaps.size() > 0) {
            for (SoftReference<Bitmap> bitmapSoftReference : cachedBitmaps) {
                if (bitmapSoftReference == null) {
                    continue;
                }

                Bitmap bitmap = bitmapSoftReference.get();
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            cachedBitmaps.clear();
        }
    }

    /**
     * 展示网页列表
     */
    public void showPages(LinkedList<T> pages) {
        // Closes any earlier dialog and recycles its bitmaps first, so repeated calls leave only
        // one dialog.
        dismissAndRecycle();

        // 按时间降序排列
        Collections.sort(pages, (o1, o2) -> {
            // Returning 1 when o1 is older puts it after o2: last times 5 and 9 sort as 9, 5.
            // Collections.sort is stable, so equal times keep their order, and it reorders the
            // caller's list in place.
            if (o1.getLastTime() < o2.getLastTime()) {
                return 1;
            }

            if (o1.getLastTime() > o2.getLastTime()) {
                return -1;
            }
            return 0;
        });
        this.pages = pages;

        dialog = new Dialog(context, R.style.Dialog_Fullscreen);
        View view = LayoutInflater.from(context).inflate(R.layout.fragment_webpages_list, null);
        dialog.setContentView(view);
        dialog.show();

        listView = (SwipeDismissListView) view.findViewById(R.id.SwipeDismissListView);
        listView.setAdapter(new PageListAdapter());
        listView.setOnDismissCallback(dismissCallback);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);

        ToolbarClickListener toolbarClickListener = new ToolbarClickListener(this);
        // 返回键
        view.findViewById(R.id.ImageView_back).setOnClickListener(toolbarClickListener);
        // 回收站
        view.findViewById(R.id.ImageView_dustbin).setOnClickListener(toolbarClickListener);
        // 打开新标签页
        view.findViewById(R.id.ImageView_add).setOnClickListener(toolbarClickListener);
        // 无痕浏览
        toolbarIcon = view.findViewById(R.id.ImageView_ingo);
        toolbarIcon.setOnClickListener(toolbarClickListener);
        // Must follow the assignment of toolbarIcon, since updateToolbarIcon reads it.
        updateToolbarIcon();
        titleView = view.findViewById(R.id.TextView_title);
    }

    /**
     * Picks the incognito icon while incognito mode is on and the normal one otherwise.
     */
    final void updateToolbarIcon() {
        if (EotuSettings.isIncognitoMode()) {
            toolbarIcon.setImageResource(R.mipmap.toolbar_window_ingo);
        } else {
            toolbarIcon.setImageResource(R.mipmap.toolbar_window_normal);
        }
    }

    final void notifyPageAction(int position, boolean isSelect) {
        if (listener != null) {
            listener.onPageSelected(position, isSelect);
        }
    }

    static class PageItemHolder {
        ImageView thumbnail;
        TextView title;
        ImageView closeButton;
    }

    public class PageListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        public PageListAdapter() {
            inflater = LayoutInflater.from(context);
        }

        /**
         * Reads pages on each call, so the count follows changes to the list.
         */
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PageItemHolder holder;
            if (convertView == null) {
                holder = new PageItemHolder();

                convertView = inflater.inflate(R.layout.view_page_index_item, null, false);
                holder.title = (TextView) convertView.findViewById(R.id.TextView_title);
                holder.thumbnail = (ImageView) convertView.findViewById(R.id.ImageView_web);
                holder.closeButton = (ImageView) convertView.findViewById(R.id.ImageView_close);

                convertView.setTag(holder);
            } else {
                holder = (PageItemHolder) convertView.getTag();
            }

            // Built on every bind so a recycled row reports its current position; the close button
            // passes that position and true to onPageSelected.
            final View.OnClickListener listener = v -> notifyPageAction(position, true);

            BrowserFragment element = pages.get(position);

            String url = element.getDefaultUrl();
            // With no url the row shows the page label and its 1-based place, so position 0 reads
            // the label followed by 1.
            holder.title.setText(StringUtils.isEmpty(url) ?
                    context.getResources().getString(R.string.label_page) + (position + 1) :
                    url
            );
            holder.closeButton.setOnClickListener(listener);
            // Recycled rows keep their old background, so it is cleared before the new page is
            // bound.
            holder.thumbnail.setImageBitmap(null);
            holder.thumbnail.setBackgroundColor(0xFFBDBDBD); // the layout's placeholder grey
            // Only a present, unrecycled snapshot replaces the grey background.
            if (element.getSnapshot() != null && !element.getSnapshot().isRecycled()) {
                Bitmap bitmap = element.getSnapshot();
                holder.thumbnail.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                cachedBitmaps.add(new SoftReference<>(bitmap));
            }

            return convertView;
        }
    }

    /**
     * Callbacks to the dialog's owner; the rows' close buttons reach onPageSelected through
     * notifyPageAction.
     */
    public interface PageIndexListener {
        void onIndexClosed();

        void onNewPageRequested();

        void onPageSelected(int position, boolean isCloseMenu);

        void onPageClicked(BrowserFragment fragment);
    }

}
