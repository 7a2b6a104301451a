/*
 * Renders a two-level call cost list with BaseMultiItemQuickAdapter: type 0 rows are summary tabs
 * (CallCostLevel0) and type 1 rows are individual calls (CallCostLevel1). convert routes each item
 * by its getItemType to the binder for that level. Each binder casts the item, writes its fields
 * into views by id and attaches a click listener that receives this adapter.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.text.TextUtils;

import app.util.DisplayUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.R;
import com.prideren.Beans.CallCostLevel0;
import com.prideren.Beans.CallCostLevel1;
import com.prideren.Helps.CountryHelper;

import java.util.List;

public class CallCostListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    private Context mContext;
    OnCostClickListener listener;

    public interface OnCostClickListener{
        void onCostClick(String code, String phone);
    }

    public CallCostListAdapter(Context mContext, List<MultiItemEntity> data, OnCostClickListener listener) {
        super(data);
        this.mContext = mContext;
        this.listener = listener;

        //绑定对应的item类型
        addItemType(0, R.layout.item_call_cost_tab);
        // The type numbers here must match the values the beans return from getItemType, or
        // convert will pick the wrong binder.
        addItemType(1, R.layout.item_call_cost_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (item.getItemType()){
            case 0:
                bindCostTab(holder, item);
                break;
            case 1:
                bindCostDetail(holder, item);
                break;
        }
    }

    private void bindCostTab(BaseViewHolder holder, MultiItemEntity item){
        try {
            CallCostLevel0 level0 = (CallCostLevel0)item;
            if (level0 == null)
                return;

            holder.setText(R.id.txt_date, level0.label);
            // total_num is shown with a minutes suffix appended.
            holder.setText(R.id.txt_dial_time, level0.total_num + "分钟");
            String cost = "";
            try {
                cost = level0.total_cost;
                // total_cost is divided by 100 for display, so "250" becomes "2.5". A non-numeric
                // value makes valueOf throw, and the raw string is then shown instead.
                if (!TextUtils.isEmpty(level0.total_cost))
                    cost = "" + Float.valueOf(level0.total_cost)/100f;
            } catch (Exception e){
                e.printStackTrace();
                cost = level0.total_cost;
            }
            holder.setText(R.id.txt_cost, cost);
            // Receives the holder as well as the bean, unlike the detail rows.
            holder.itemView.setOnClickListener(new CallCostLevel0ClickListener(this, holder, level0));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindCostDetail(BaseViewHolder holder, MultiItemEntity item){
        try {
            CallCostLevel1 level1 = (CallCostLevel1)item;
            if (level1 == null)
                return;

            // stime is multiplied by 1000 to turn it into milliseconds; the long literal keeps the
            // multiplication from overflowing int.
            holder.setText(R.id.txt_date, DisplayUtils.formatDate(level1.stime *1000l, "MM.dd"));
            holder.setImageResource(R.id.img_flag, CountryHelper.getInstance(mContext).getFlagResId(level1.country));
            // Treats the literal text "null" like an empty name, so such rows do not show the
            // word.
            if (!TextUtils.isEmpty(level1.name) && !"null".equals(level1.name)){
                holder.setText(R.id.txt_name, level1.name);
                // In this library setGone(id, true) makes the view visible, and false hides it.
                holder.setGone(R.id.txt_name, true);
            } else {
                holder.setGone(R.id.txt_name, false);
            }
            holder.setText(R.id.txt_phone, DisplayUtils.removePrefix(level1.phone, level1.code));
            holder.setText(R.id.txt_start_time, DisplayUtils.formatDate(level1.stime *1000l, "HH:mm:ss"));
            // A missing end time (zero or negative) falls back to the start time, so the end
            // column shows the start clock.
            if (level1.etime <= 0){
                holder.setText(R.id.txt_end_time, DisplayUtils.formatDate(level1.stime *1000l, "HH:mm:ss"));
            } else {
                holder.setText(R.id.txt_end_time, DisplayUtils.formatDate(level1.etime *1000l, "HH:mm:ss"));
            }
            // The duration is the raw difference in the same units as stime.
            holder.setText(R.id.txt_call_time, DisplayUtils.formatDuration(level1.etime - level1.stime));
            holder.setText(R.id.txt_cost, level1.cost);
            holder.itemView.setOnClickListener(new CallCostLevel1ClickListener(this, level1));
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
