/*
 * Lists language codes as rows, each showing a display name and a flag image obtained from
 * DisplayUtils. The constructor drops any code whose flag lookup returns 0, so every remaining row
 * has a flag to show. The filtered list is fixed after construction; no method here changes it or
 * notifies the view of changes.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;

import java.util.ArrayList;
import java.util.List;

import app.util.DisplayUtils;

public class PriderenListAdapter extends RecyclerView.Adapter<PriderenListAdapter.ItemViewHolder> {
    private List<String> items; // 语言代码列表
    private Context context;

    public PriderenListAdapter(List<String> languages, Context c) {
        super();
        context = c;
        // context must be assigned before this call, because filterItems passes it to
        // DisplayUtils.getFlagResource.
        items = filterItems(languages);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Both lookups use the same code string at this position. The filter already guarantees
        // that the flag resource is non-zero.
        holder.label.setText(DisplayUtils.getLanguageName(context, items.get(position)));
        holder.icon.setImageResource(DisplayUtils.getFlagResource(context, items.get(position)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row its layout params while leaving
        // RecyclerView to attach the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_prideren_item,
                parent, false);
        return new ItemViewHolder(view);
    }

    /**
     * Filter items in which there is no corresponding flag.
     * */
    public List<String> filterItems(List<String> items) {
        List<String> ret = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            if (0 != DisplayUtils.getFlagResource(context, items.get(i))) {
                ret.add(items.get(i));
            }
        }
        return ret;
    }

    /* The View Holder for each item in the list */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView label;
        ImageView icon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            label = (TextView) itemView.findViewById(R.id.fragment_item_textView);
            icon = (ImageView) itemView.findViewById(R.id.fragment_item_imageView);
        }
    }
}
