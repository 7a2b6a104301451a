/*
 * Shows a flat list of ResultPair rows in a swipe-menu RecyclerView. Rows with code 0 or 1 hold a
 * LinkGroup, and rows with code 2 hold a LinkItem bookmark. onBindViewHolder sends each row to a
 * group binder or a bookmark binder, and each binder resets every shared child view, because one
 * layout serves both kinds of row. In edit mode each bookmark shows a checkbox whose state is kept
 * in selectedMap, keyed by bookmark id. A drag onto a group is tracked by fromPosition and
 * movePosition; onMoveEnd moves the bookmark into that group, drops its row, and reports the list
 * to the move listener.
 */
package com.ixberia.browser.adpater;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.ixberia.browser.core.HighlightUtils;
import com.ixberia.browser.model.LinkGroup;
import com.ixberia.browser.model.LinkItem;
import com.ixberia.browser.model.ResultPair;
import com.ixberia.browser.view.CircleTextView;
import com.ixberia.logger.ILog;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class BookMarkAdapter extends SwipeMenuAdapter<BookMarkAdapter.BookMarkViewHolder> {

    private Context context;

    private List<ResultPair> items;

    /**
     * Id of the group shown as current. Its row gets the pressed icon and a blue title, and in
     * edit mode the edit icon too, unless it is the first group. Starts at 1.
     */
    long currentFileId = 1;
    /**
     * Adapter position of the dragged bookmark; -1 means no drag source.
     */
    private int fromPosition = -1;
    /**
     * Position of the group row the drag is over. That row is drawn with a blue title and bottom
     * line; -1 means none.
     */
    private int movePosition = -1;
    private OnMoveEndListener moveListener;

    OnSelectListener selectListener;
    private boolean editMode = false;

    private boolean moving = false;

    /**
     * Maps bookmark id to checked state. Unchecked boxes store false rather than removing the key,
     * so the counts below read the values and not only the size.
     */
    private HashMap<Long, Boolean> selectedMap = new HashMap<>();


    public BookMarkAdapter(Context context) {
        this.context = context;
    }

    public void setFromPosition(int fromPosition) {
        this.fromPosition = fromPosition;
    }

    /**
     * Counts only entries whose value is true. For example, ids checked true, false and true give
     * 2.
     */
    public int getSelectedCount() {
        int cnt = 0;
        for (Long id : selectedMap.keySet()) {
            if (selectedMap.get(id)) {
                cnt++;
            }
        }
        return cnt;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isMoving() {
        return moving;
    }

    /**
     * True only when the map has exactly one entry per bookmark row and none of them is false. For
     * example, three bookmarks checked true, true and false give false, and two entries against
     * three bookmarks also give false.
     */
    public boolean isAllSelected() {

        if (selectedMap.size() == countBookmarks()) {
            for (Long id : selectedMap.keySet()) {
                if (!selectedMap.get(id)) {
                    return false;
                }
            }
            return true;
        } else {

            return false;
        }
    }

    /**
     * Number of code 2 rows; 0 when items is null or empty.
     */
    private int countBookmarks() {
        int cnt = 0;
        if (items != null && items.size() > 0) {
            for (ResultPair pair : items) {
                if (pair.code == 2) {
                    cnt++;
                }
            }
        }
        return cnt;
    }

    /**
     * Returns null when items is null or the position is at or past the end. A negative position
     * reaches List.get, which throws.
     */
    public ResultPair getItem(int position) {
        if (items != null && items.size() > position) {

            return items.get(position);
        } else {
            return null;
        }
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Kept in a package-visible field by setSelectListener; the adapter itself does not call it.
     */
    public interface OnSelectListener {
        void onBookmarkEdit(LinkItem item, boolean check);

        void onBookmarkChecked(LinkItem item, boolean check);

        void onGroupClicked(LinkGroup group, boolean editing, boolean scrollTop);
    }

    public interface OnMoveEndListener {
        void onItemsMoved(List<ResultPair> pairs);
    }

    /**
     * Ends a drag. It clears the moving flag and the hover highlight, then, if a group was under
     * the drag, moves the bookmark at fromPosition into that group. The move listener is told
     * about items even when nothing moved.
     */
    public void onMoveEnd() {

        setMoving(false);

        int endSelectPos = movePosition;
        ILog.i("BookMarkAdapter onMoveEnd.. endSelectPos : " + endSelectPos);

        // Resetting movePosition refreshes the previously highlighted row. endSelectPos keeps the
        // target for the move below.
        setMovePosition(-1);

        if (endSelectPos > -1) {

            int fromPos = fromPosition;
            // Cleared before the move so that the next drag starts with no source.
            setFromPosition(-1);

            ILog.i("BookMarkAdapter onMoveEnd.. fromPosition : " + fromPos);

            // update items
            moveBookmarkToGroup(fromPos, endSelectPos);
        }

        if (moveListener != null) {
            moveListener.onItemsMoved(items);
        }
    }

    /**
     * Marks every bookmark id true but does not rebind, so checkboxes already on screen change
     * only on their next bind.
     */
    public void selectAll() {
        if (items != null && items.size() > 0) {
            for (ResultPair pair : items) {

                if (pair.code == 2) {
                    LinkItem item = (LinkItem) pair.data;
                    selectedMap.put(item.getId(), true);
                }
            }

        }
    }

    /**
     * Switching edit mode either way drops all selections and rebinds every row, so checkboxes and
     * edit icons appear or hide together.
     */
    public void setEditMode(boolean init) {
        this.editMode = init;
        selectedMap.clear();

        notifyDataSetChanged();
    }

    /**
     * Returns the live map, so changes made by the caller affect getSelectedCount and
     * isAllSelected.
     */
    public HashMap<Long, Boolean> getSelectedMap() {
        return selectedMap;
    }

    @Override
    public BookMarkViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new BookMarkViewHolder(realContentView);
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_book_mark_view, null);
    }


    @Override
    public void onBindViewHolder(BookMarkViewHolder holder, int position) {
        // getItemCount is 0 while items is null, so binding happens only after setItems. A null
        // row is left as it was.
        final ResultPair item = items.get(position);
        if (item == null) {
            return;
        }

        // codes 0 and 1 are groups (0 being the first one), 2 is a bookmark
        switch (item.code) {
            case 0:
            case 1:
                // Only the code 0 row is treated as the first group. Codes other than 0, 1 and 2
                // leave the holder untouched.
                bindGroupItem(holder, item.data, position, item.code == 0 ? true : false);
                break;

            case 2:
                bindBookmarkItem(holder, item.data, position);
                break;
        }
    }

    /**
     * Turns the shared layout into a group row: the URL, checkbox and logo are hidden, the folder
     * icon is shown, and the title reads "name (count)". For example, a group named Work with 3
     * links shows "Work (3)". If model is not a LinkGroup, the exception is printed and the row
     * stays partly bound.
     */
    private void bindGroupItem(BookMarkViewHolder holder, Object model, int position, boolean forFirst) {
        try {

            LinkGroup group = (LinkGroup) model;

            holder.mUrlTxt.setVisibility(View.GONE);
            holder.mCheckBox.setVisibility(View.GONE);

            holder.mLogoTxt.setVisibility(View.GONE);

            holder.mLabelImg.setVisibility(View.VISIBLE);

            holder.mTitleTxt.setText(group.getFilename() + " (" + group.getLinkCount() + ")");

            holder.mTitleTxt.setTextSize(16);

            // The current group always has a blue title. Any other group turns blue only while a
            // drag hovers over it.
            if (group.getId() == currentFileId) {
                holder.mLabelImg.setImageResource(R.drawable.ic_bm_group_pressed);
                holder.mTitleTxt.setTextColor(ContextCompat.getColor(context, R.color.deepskyblue));

            } else {
                holder.mLabelImg.setImageResource(R.drawable.ic_bm_group_normal);
                if (position == movePosition) {
                    holder.mTitleTxt.setTextColor(ContextCompat.getColor(context, R.color.deepskyblue));
                } else {
                    holder.mTitleTxt.setTextColor(ContextCompat.getColor(context, R.color.black));
                }
            }

            if (position == movePosition) {
                holder.mBLine.setBackgroundColor(ContextCompat.getColor(context, R.color.deepskyblue));
            } else {
                holder.mBLine.setBackgroundColor(ContextCompat.getColor(context, R.color.light_theme_line));
            }

            // The edit icon appears only in edit mode, and only on the current group when that
            // group is not the first one.
            if (isEditMode() && !forFirst && group.getId() == currentFileId) {
                holder.mEditImg.setVisibility(View.VISIBLE);
            } else {
                holder.mEditImg.setVisibility(View.GONE);
            }

            // One listener handles both the edit icon and a tap on the row, and it knows whether
            // this is the first group.
            BookMarkMenuListener listener = new BookMarkMenuListener(this, forFirst, group);
            holder.mEditImg.setOnClickListener(listener);

            holder.itemView.setOnClickListener(listener);

            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.white));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns the shared layout into a bookmark row. In edit mode it shows the checkbox and edit
     * icon; otherwise it shows a coloured circle with logo text. The title and URL are shown in
     * both modes.
     */
    private void bindBookmarkItem(BookMarkViewHolder holder, Object model, int position) {
        try {

            LinkItem item = (LinkItem) model;
            holder.mLabelImg.setVisibility(View.GONE);

            if (isEditMode()) {
                holder.mEditImg.setVisibility(View.VISIBLE);
                holder.mCheckBox.setVisibility(View.VISIBLE);

                holder.mLogoTxt.setVisibility(View.GONE);

                // A recycled holder still carries the listener of the bookmark it showed before.
                // Without clearing it, setChecked would record this row's state under the old id.
                holder.mCheckBox.setOnCheckedChangeListener(null);
                // containsKey comes first so that an absent id reads as unchecked instead of
                // unboxing null.
                if (selectedMap.containsKey(item.getId()) && selectedMap.get(item.getId())) {
                    holder.mCheckBox.setChecked(true);
                } else {
                    holder.mCheckBox.setChecked(false);
                }

            } else {
                holder.mEditImg.setVisibility(View.GONE);
                holder.mCheckBox.setVisibility(View.GONE);
                holder.mLogoTxt.setVisibility(View.VISIBLE);

                // parseColor throws on a colour string it cannot read. The catch below then leaves
                // the row partly bound.
                holder.mLogoTxt.setCircleColor(Color.parseColor(item.getColor()));
                holder.mLogoTxt.setText(HighlightUtils.getLogoText(item.getTitle()));
            }

            holder.mTitleTxt.setText(item.getTitle());
            // Size and colour are set on every bind because the same holder may last have shown a
            // group, whose title is 16 and may be blue.
            holder.mTitleTxt.setTextSize(14);
            holder.mTitleTxt.setTextColor(ContextCompat.getColor(context, R.color.black));

            holder.mBLine.setBackgroundColor(ContextCompat.getColor(context, R.color.light_theme_line));

            holder.mUrlTxt.setVisibility(View.VISIBLE);
            holder.mUrlTxt.setText(item.getUrl());

            BookMarkItemClickListener clickListener = new BookMarkItemClickListener(this, item, holder);
            BookMarkCheckListener checkListener = new BookMarkCheckListener(this, item);

            holder.mEditImg.setOnClickListener(clickListener);
            holder.itemView.setOnClickListener(clickListener);
            // The check listener is attached only after setChecked, so restoring the saved state
            // does not fire it.
            holder.mCheckBox.setOnCheckedChangeListener(checkListener);

            holder.itemView.setBackgroundColor(ContextCompat.getColor(context, R.color.alpha_50_white));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public long getCurrentFileId() {
        return currentFileId;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen. A null argument throws from addAll.
     */
    public void setItems(List<ResultPair> items) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }

        this.items.clear();
        this.items.addAll(items);

        notifyDataSetChanged();
    }

    /**
     * Does not rebind; the caller must refresh for the highlight to move.
     */
    public void setCurrentFileId(long currentFileId) {
        this.currentFileId = currentFileId;
    }

    public void setSelectListener(OnSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public void setMoving(boolean moving) {
        this.moving = moving;
    }

    /**
     * Out-of-range positions give a null item whose field access throws. The catch turns that into
     * false.
     */
    public boolean isBookmarkAt(int position) {
        try {
            ResultPair item = getItem(position);

            if (item.code == 2) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public void setMoveListener(OnMoveEndListener moveListener) {
        this.moveListener = moveListener;
    }

    /**
     * Rebinds both the previously hovered row and the new one so the highlight moves. Positions
     * outside the list, such as -1, are not notified.
     */
    public void setMovePosition(int position) {
        ILog.i("BookMarkAdapter setCurrentMovePos.. position : " + position);
        final int oldSelectPos = movePosition;

        this.movePosition = position;

        ILog.i("BookMarkAdapter setCurrentMovePos.. oldSelectPos : " + oldSelectPos);

        if (oldSelectPos >= 0 && oldSelectPos < getItemCount()) {
            notifyItemChanged(oldSelectPos);
        }

        if (movePosition >= 0 && movePosition < getItemCount()) {
            notifyItemChanged(movePosition);
        }

    }

    /**
     * Expects fromPosition to be a bookmark row and toPosition a group row; onMoveEnd calls it
     * only when toPosition is above -1. For example, with items [G1 id 1, B parent 1, G2 id 2],
     * moving 1 to 2 removes B from G1, sets its parent to 2, puts it first in G2 and leaves [G1,
     * G2]. A wrong row kind throws ClassCastException, which the catch absorbs before anything
     * changes.
     */
    private void moveBookmarkToGroup(int fromPosition, int toPosition) {
        ILog.i("BookMarkAdapter swipeDatas.. fromPosition : " + fromPosition
                + ", toPosition : " + toPosition);
        if (fromPosition < 0 || fromPosition >= getItemCount()) {
        } else if (toPosition >= getItemCount()) {
        } else {
            try {

                LinkItem fromLink = (LinkItem) getItem(fromPosition).data;

                LinkGroup endGroup = (LinkGroup) getItem(toPosition).data;

                // Dropping onto the group the bookmark is already in changes nothing.
                if (fromLink.getParentId() == endGroup.getId()) {
                    return;
                }

                // The source group is found by scanning the group rows for the bookmark's parent
                // id. If none matches, removeLink throws and the catch leaves the data unchanged.
                LinkGroup startGroup = null;
                for (ResultPair pair : items) {
                    if (pair != null && pair.code != 2) {
                        LinkGroup g = (LinkGroup) pair.data;
                        if (g.getId() == fromLink.getParentId()) {
                            startGroup = g;
                            break;
                        }
                    }
                }

                startGroup.removeLink(fromLink.getId());
                fromLink.setParentId(endGroup.getId());
                endGroup.addLinkFirst(fromLink);

                // 删除 fromLink
                ResultPair fromPair = getItem(fromPosition);
                items.remove(fromPair);

                // Rebinds everything so that both groups' titles show their new link counts.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps two rows in items and animates the move. The groups' own link lists are not changed.
     */
    public void swapItems(int fromPosition, int toPosition) {
        if (items != null && items.size() >= fromPosition && items.size() >= toPosition) {
            Collections.swap(items, fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }

    }

    /**
     * Records the state without rebinding. Unchecking stores false rather than removing the id.
     */
    public void setItemChecked(long id, boolean checked) {
        selectedMap.put(id, checked);
    }

    /**
     * Drops all selections and rebinds so every checkbox shows unchecked.
     */
    public void clearSelection() {
        selectedMap.clear();

        notifyDataSetChanged();
    }

    /**
     * One holder type serves both group rows and bookmark rows. ButterKnife.bind fills its fields
     * from the row view.
     */
    class BookMarkViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_label)
        ImageView mLabelImg;

        @Bind(R.id.ck_check)
        CheckBox mCheckBox;

        @Bind(R.id.img_edit)
        ImageView mEditImg;

        @Bind(R.id.txt_title)
        TextView mTitleTxt;

        @Bind(R.id.txt_url)
        TextView mUrlTxt;

        @Bind(R.id.logo_txt)
        CircleTextView mLogoTxt;

        @Bind(R.id.bottom_line)
        View mBLine;


        public BookMarkViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }


}
