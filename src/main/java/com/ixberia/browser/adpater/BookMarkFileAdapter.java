/*
 * Lists bookmark groups as rows titled with the group's name and link count, in a swipe-menu
 * RecyclerView. setItems copies the given groups into the adapter's own list, and swapItems
 * reorders that list as rows are dragged. getItems then hands back the list in its new order.
 */
package com.ixberia.browser.adpater;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.ixberia.browser.model.LinkGroup;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookMarkFileAdapter extends SwipeMenuAdapter<BookMarkFileAdapter.MarkFileViewHolder> {

    private List<LinkGroup> items;

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public MarkFileViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new MarkFileViewHolder(realContentView);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mark_sort_view, null, false);
    }

    @Override
    public void onBindViewHolder(MarkFileViewHolder holder, int position) {
        try {
            // Any failure binding a row, such as a bad position, is printed and leaves the title
            // as it was.
            LinkGroup item = items.get(position);

            // No space before the count; for example, Work with 3 links shows "Work(3)".
            holder.mTitleTxt.setText(item.getFilename() + "(" + item.getLinkCount()+")");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the entries into the adapter's own list and rebinds every row. A null argument throws
     * from addAll.
     */
    public void setItems(List<LinkGroup> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Swaps two group rows and animates the move; the new order can then be read back through
     * getItems.
     */
    public void swapItems(int fromPosition, int toPosition) {
        if (items != null && items.size() >= fromPosition && items.size() >= toPosition) {
            Collections.swap(items, fromPosition, toPosition);

            notifyItemMoved(fromPosition, toPosition);
        }

    }

    /**
     * Returns the live list, so a caller sees later swaps. It is null before the first setItems.
     */
    public List<LinkGroup> getItems() {
        return items;
    }

    public class MarkFileViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_title)
        TextView mTitleTxt;

        public MarkFileViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
