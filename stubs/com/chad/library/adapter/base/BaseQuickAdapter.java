/*
 * Stands in for BaseQuickAdapter of BaseRecyclerViewAdapterHelper (com.chad.library), which no
 * registry serves: a RecyclerView adapter over a list that inflates one layout per view type,
 * binds rows through convert(), and expands or collapses expandable rows in place.
 */
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.IExpandable;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final String TAG = BaseQuickAdapter.class.getSimpleName();

    protected Context mContext;
    protected LayoutInflater mLayoutInflater;
    protected int mLayoutResId;
    protected List<T> mData;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        if (position >= 0 && position < mData.size()) {
            return mData.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /** The layout inflated for a view type; one layout for all types unless a subclass says otherwise. */
    protected int getLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(getLayoutId(viewType), parent, false);
        return createBaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // Always a plain BaseViewHolder; the library instead creates the holder subclass given as
        // K.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Position is used as is: there are no header rows, which the library subtracts before
        // binding.
        convert(holder, getItem(position));
    }

    /**
     * Inserts the children of the expandable row at position right below it (with the children of
     * children that are expanded themselves) and marks it expanded.
     *
     * @return the number of rows inserted; 0 when the row is not expandable or already expanded.
     */
    public int expand(int position, boolean animate) {
        IExpandable expandable = getExpandable(position);
        if (expandable == null || expandable.isExpanded()) {
            return 0;
        }
        List<T> rows = new ArrayList<>();
        collectRows(expandable, rows);
        mData.addAll(position + 1, rows);
        expandable.setExpanded(true);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeInserted(position + 1, rows.size());
        } else {
            notifyDataSetChanged();
        }
        return rows.size();
    }

    public int expand(int position) {
        return expand(position, true);
    }

    /** Expands every expandable row, from the last one up so earlier positions stay valid. */
    public void expandAll() {
        for (int i = mData.size() - 1; i >= 0; i--) {
            expand(i, false);
        }
    }

    /**
     * Removes the rows shown below the expanded row at position and marks it (and any expanded
     * row among them) collapsed.
     *
     * @return the number of rows removed; 0 when the row is not expandable or not expanded.
     */
    public int collapse(int position, boolean animate) {
        IExpandable expandable = getExpandable(position);
        if (expandable == null || !expandable.isExpanded()) {
            return 0;
        }
        int count = collapseRows(expandable, position);
        if (animate) {
            notifyItemChanged(position);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            notifyDataSetChanged();
        }
        return count;
    }

    public int collapse(int position) {
        return collapse(position, true);
    }

    private IExpandable getExpandable(int position) {
        T item = getItem(position);
        return item instanceof IExpandable ? (IExpandable) item : null;
    }

    @SuppressWarnings("unchecked")
    private void collectRows(IExpandable expandable, List<T> rows) {
        List<T> subItems = expandable.getSubItems();
        if (subItems == null) {
            return;
        }
        for (T sub : subItems) {
            rows.add(sub);
            if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                collectRows((IExpandable) sub, rows);
            }
        }
    }

    /** Removes the visible descendants of the row at position; returns how many were removed. */
    private int collapseRows(IExpandable expandable, int position) {
        int count = 0;
        List<?> subItems = expandable.getSubItems();
        if (subItems != null) {
            for (int i = subItems.size() - 1; i >= 0; i--) {
                Object sub = subItems.get(i);
                int subPosition = indexAfter(sub, position);
                if (subPosition < 0) {
                    continue;
                }
                if (sub instanceof IExpandable && ((IExpandable) sub).isExpanded()) {
                    count += collapseRows((IExpandable) sub, subPosition);
                }
                mData.remove(subPosition);
                count++;
            }
        }
        expandable.setExpanded(false);
        return count;
    }

    private int indexAfter(Object item, int position) {
        for (int i = position + 1; i < mData.size(); i++) {
            if (mData.get(i) == item) {
                return i;
            }
        }
        return -1;
    }
}
