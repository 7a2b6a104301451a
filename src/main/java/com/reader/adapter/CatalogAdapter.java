/*
 * Keeps its own copy of the chapter list and builds each row as a plain TextView, so the holder's
 * title is the row itself. setChapters replaces the copy and rebinds every row. setSelectedIndex
 * only stores the index, and rows show the new highlight when they are next bound.
 */
package com.reader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.reader.data.Chapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The reader's table of contents: one row per chapter title, the current chapter highlighted; a
 * tap reports the chapter.
 */
public class CatalogAdapter extends RecyclerView.Adapter<CatalogAdapter.ChapterHolder> {

    public interface OnItemClickListener {
        void onItemClick(Chapter chapter);
    }

    private final Context context;
    private final OnItemClickListener listener;
    private final List<Chapter> chapters = new ArrayList<>();
    /**
     * -1 matches no position, so no row is highlighted until an index is set.
     */
    private int selectedIndex = -1;

    public CatalogAdapter(Context context, OnItemClickListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void setChapters(List<Chapter> list) {
        chapters.clear();
        // A null list leaves the copy empty, so the catalog shows no rows.
        if (list != null) {
            chapters.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public ChapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ChapterHolder(view);
    }

    @Override
    public void onBindViewHolder(ChapterHolder holder, int position) {
        final Chapter chapter = chapters.get(position);
        holder.title.setText(chapter.getTitle());
        // The color is set on every bind, because a recycled row may still carry the highlight
        // from another position.
        holder.title.setTextColor(position == selectedIndex ? Color.parseColor("#1E88E5") : Color.BLACK);
        // The click handler captures this bind's chapter, and each bind replaces it, so a recycled
        // row reports the chapter it currently shows.
        holder.title.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(chapter);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapters.size();
    }

    static class ChapterHolder extends RecyclerView.ViewHolder {
        final TextView title;

        ChapterHolder(TextView view) {
            super(view);
            title = view;
        }
    }
}
