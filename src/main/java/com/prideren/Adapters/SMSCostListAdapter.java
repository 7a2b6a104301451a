/*
 * Shows SMS cost data as a two-level list built on BaseMultiItemQuickAdapter. Item type 0 is a
 * summary row (SMSCostLevel0) and type 1 a detail row (SMSCostLevel1), and the constructor maps
 * each type to its own layout. convert dispatches on the item type. The summary binder shows a
 * label, a count and a total cost divided by 100, and attaches a Level0ClickListener. The detail
 * binder shows date, flag, the phone number without its code prefix, send time and cost.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.R;
import com.prideren.Beans.SMSCostLevel0;
import com.prideren.Beans.SMSCostLevel1;
import com.prideren.Helps.CountryHelper;

import app.util.DisplayUtils;

import java.util.List;

public class SMSCostListAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private Context mContext;

    public SMSCostListAdapter(Context context, List<MultiItemEntity> data) {
        super(data);
        mContext = context;
        // These type numbers must match what each entity's getItemType returns. convert skips any
        // other type, leaving that row unbound.
        addItemType(0, R.layout.item_sms_cost_tab);
        addItemType(1, R.layout.item_sms_cost_detail);
    }

    @Override
    protected void convert(BaseViewHolder holder, final MultiItemEntity item) {
        switch (item.getItemType()) {
            case 0:
                convertLevel0(holder, item);
                break;
            case 1:
                convertLevel1(holder, item);
                break;
        }
    }

    private void convertLevel0(BaseViewHolder holder, MultiItemEntity entity) {
        try {
            SMSCostLevel0 v = (SMSCostLevel0) entity;
            // Casting a null entity yields null, so this returns without touching the row. An
            // entity of the wrong class throws instead and is printed by the outer catch.
            if (v == null) return;

            holder.setText(R.id.txt_date,v.label);
            holder.setText(R.id.txt_num,v.total_num);
            String cost = "";
            try{
                // A non-empty total is parsed and divided by 100, so "1250" becomes "12.5". An
                // empty or null total is shown as is, and a non-numeric total falls back to the
                // raw string in the catch.
                cost = !TextUtils.isEmpty(v.total_cost)?"" + (Float.valueOf(v.total_cost)/100f):v.total_cost;
            }catch (Exception e){
                e.printStackTrace();
                cost = v.total_cost;
            }

            holder.setText(R.id.txt_count,cost);
            holder.itemView.setOnClickListener(new Level0ClickListener(this,holder,v));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void convertLevel1(BaseViewHolder holder, MultiItemEntity entity) {
        try {
            SMSCostLevel1 v = (SMSCostLevel1) entity;
            if (v == null) return;
            // time is in seconds and is multiplied by 1000 for milliseconds. The 1000l literal
            // makes the multiplication long.
            holder.setText(R.id.txt_date, DisplayUtils.formatDate(v.time*1000l,"MM/dd"));
            holder.setImageResource(R.id.img_flag,CountryHelper.getInstance(mContext).getFlagResId(v.country));
            holder.setText(R.id.txt_phone, DisplayUtils.removePrefix(v.phone,v.code));
            holder.setText(R.id.txt_sendtime,DisplayUtils.formatDate(v.time*1000l,"HH:mm:ss"));
            holder.setText(R.id.txt_cost,v.cost);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
