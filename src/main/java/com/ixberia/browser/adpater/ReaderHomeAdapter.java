/*
 * Feeds the reader home grid from a single Book list, which getItems exposes to the
 * DynamicBaseAdapter base. setItems therefore clears that list and refills it through
 * replaceItems. Each cell shows the display name, uppercased extension, creation time, background
 * color, a download tag and a progress badge. In edit mode a close button appears, and clicking it
 * only posts EVENT_71 with the book's id rather than changing the list. Swiping is turned off for
 * every position.
 */
package com.ixberia.browser.adpater;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.filexplorer.core.StorageChecker;
import com.ixberia.browser.ui.DownloadPath;
import com.ixberia.libcore.view.dynamic.DynamicBaseAdapter;
import com.ixberia.logger.util.TimeUtils;
import com.reader.data.Book;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;

import java.util.ArrayList;
import java.util.List;

import me.grantland.widget.AutofitTextView;

public class ReaderHomeAdapter extends DynamicBaseAdapter<Book> {

    class ViewHolder {
        RelativeLayout contentLayout;
        ImageView downloadTag;
        AutofitTextView nameText;
        AutofitTextView timeText;
        AutofitTextView typeText;
        ImageView closeButton;
        ImageView unreadBadge;
    }

    /**
     * Changing it does not redraw the grid; callers must refresh.
     */
    private boolean editMode;
    private List<Book> items = new ArrayList();
    /**
     * Set true by onRefresh through setLoaded.
     */
    private boolean loaded = false;

    public ReaderHomeAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * The parameter name differs, but the value is stored as loaded.
     */
    public void setLoaded(boolean refreshing) {
        this.loaded = refreshing;
    }

    /**
     * items is cleared here and refilled by replaceItems, which writes through getItems().
     */
    public void setItems(List<Book> dataList) {
        this.items.clear();
        replaceItems(dataList);
        notifyDataSetChanged();
    }

    @Override
    public List<Book> getItems() {
        return this.items;
    }

    @Override
    protected void onRefresh() {
        setLoaded(true);
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(TApplication.getInstance()).inflate(R.layout.view_reader_home_griditem, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.contentLayout = (RelativeLayout) view.findViewById(R.id.rh_content_item);
            viewHolder.downloadTag = (ImageView) view.findViewById(R.id.rh_down_tag);
            viewHolder.typeText = (AutofitTextView) view.findViewById(R.id.rh_type_txt);
            viewHolder.timeText = (AutofitTextView) view.findViewById(R.id.rh_time_txt);
            viewHolder.nameText = (AutofitTextView) view.findViewById(R.id.rh_name_txt);
            viewHolder.closeButton = (ImageView) view.findViewById(R.id.rh_item_close);
            viewHolder.unreadBadge = (ImageView) view.findViewById(R.id.rh_item_unread);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        Book book = getItem(position);
        // The badge is hidden only when both progress and read position are 0, and shown
        // otherwise.
        if (book.getProgress() == 0 && book.getReadPos() == 0) {
            viewHolder.unreadBadge.setVisibility(View.GONE);
        } else {
            viewHolder.unreadBadge.setVisibility(View.VISIBLE);
        }
        // Edit mode hides the badge whatever the reading state.
        if (this.editMode) {
            viewHolder.closeButton.setVisibility(View.VISIBLE);
            viewHolder.unreadBadge.setVisibility(View.GONE);
        } else {
            viewHolder.closeButton.setVisibility(View.GONE);
        }
        viewHolder.nameText.setText(StorageChecker.getDisplayName(book.getName()));
        // An empty color string falls back to the orchid color resource; anything else goes
        // through Color.parseColor.
        if (!TextUtils.isEmpty(book.getColor())) {
            viewHolder.contentLayout.setBackgroundColor(Color.parseColor(book.getColor()));
        } else {
            viewHolder.contentLayout.setBackgroundResource(R.color.orchid);
        }
        String type = StorageChecker.getExtension(book.getName());
        if (!TextUtils.isEmpty(type)) {
            viewHolder.typeText.setText(type.toUpperCase());
        }
        // Formats the creation time with the "yyyy-MM-dd HH:mm" pattern.
        viewHolder.timeText.setText(TimeUtils.format(book.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // A plain substring test: any file path containing the download path shows the tag.
        if (book.getFilepath().contains(DownloadPath.getDownloadPath())) {
            viewHolder.downloadTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.downloadTag.setVisibility(View.GONE);
        }
        // The lambda captures this bind's book, so a recycled cell's close button acts on the book
        // shown now.
        View.OnClickListener itemClickListener = v -> {
            if (v.getId() == R.id.rh_item_close) {
                requestRemove(book);
            }
        };
        viewHolder.closeButton.setOnClickListener(itemClickListener);
        view.setTag(R.layout.view_reader_home_griditem, book);
        return view;
    }

    @Override
    public Book getItem(int position) {
        return super.getItem(position);
    }

    /**
     * Posts EVENT_71 with the book's id and leaves the list untouched; a null item is ignored.
     */
    public void requestRemove(Book item) {
        if (item != null) {
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_71, item.realmGet$id()));
        }
    }

    @Override
    public boolean isSwipeEnabled(int position) {
        return false;
    }
}
