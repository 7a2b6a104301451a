/*
 * Lists integer options and marks the one equal to selectedValue with a visible status image.
 * onBindItem gets a label for each value from a string resource named by getLabelResId, falls back
 * to the number itself, and attaches a click listener built with this adapter and the value.
 */
package com.ixberia.browser.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;

public class RegularChooseAdapter extends BaseAdapter2<Integer> {

    /**
     * Starts at 7, so the row with value 7 is marked until setSelectedValue changes it; changing
     * it does not redraw.
     */
    int selectedValue = 7;
    private Context context;

    public int getSelectedValue() {
        return selectedValue;
    }

    static class RegualrViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_lang)
        TextView lang;

        @Bind(R.id.img_status)
        ImageView status;

        public RegualrViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public RegularChooseAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_language_view, null);
        return new RegualrViewHolder(view);
    }

    public void setSelectedValue(int value) {
        this.selectedValue = value;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, Integer data, int position) {
        try {
            if (viewHolder == null) {
                return;
            }
            RegualrViewHolder holder = (RegualrViewHolder)viewHolder;
            // A null item throws while unboxing for getLabelResId and is caught below, leaving the
            // row unbound.
            int resId = getLabelResId(context, data);
            // When no label resource exists, the value itself is shown as text.
            if (resId <= 0) {
                holder.lang.setText(String.valueOf(data));
            } else {
                holder.lang.setText(resId);
            }
            // Unboxes data and compares as int.
            if (selectedValue == data) {
                holder.status.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the image's space, so labels stay aligned
                // across rows.
                holder.status.setVisibility(View.INVISIBLE);
            }
            holder.itemView.setOnClickListener(new RegularChooseClickListener(this, data));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up a string named label_regular_ plus the value, as label_regular_7 for 7, in
     * EotuApplication.packageName; getIdentifier returns 0 when no such resource exists.
     */
    private int getLabelResId(Context context, int value) {
        return context.getResources()
                .getIdentifier(
                        "label_regular_"
                                + value,
                        "string",
                        EotuApplication.packageName);
    }

}
