/*
 * Lists call history records in a swipe-menu RecyclerView. setRecords replaces the adapter's
 * private list and notifies the view, and getItemCount and onBindViewHolder read from that list.
 * SwipeMenuAdapter asks onCreateContentView for the row content and onCompatCreateViewHolder for
 * the holder that wraps it. bindRecord formats the date, time, type icon and description, and
 * colours missed and rejected calls.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DisplayUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.browser.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.prideren.Beans.CallRecordBean;

import java.util.ArrayList;
import java.util.List;

public class CallRecordAdapter extends SwipeMenuAdapter<CallRecordAdapter.CallRecordViewHolder> {

    OnRecordClickListener listener;
    /**
     * The adapter's own list, filled only by setRecords; it stays null until the first call, which
     * makes the count 0.
     */
    private List<CallRecordBean> records;
    private Context context;

    public interface OnRecordClickListener{
        void onRecordClick(CallRecordBean bean);
    }

    static class CallRecordViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.txt_date) TextView txt_date;
        @Bind(R.id.txt_time) TextView txt_time;
        @Bind(R.id.iv_type) ImageView iv_type;
        @Bind(R.id.txt_desc) TextView txt_desc;

        public CallRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public CallRecordAdapter(Context context, OnRecordClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    public int getItemCount(){
        if (records != null)
            return records.size();
        return 0;
    }

    /**
     * Copies the caller's elements into the internal list, so later changes to the caller's list
     * do not reach the adapter. The argument must not be null, because addAll would throw after
     * the list has already been cleared.
     */
    public void setRecords(List<CallRecordBean> records){
        if (this.records == null)
            this.records = new ArrayList<>();
        this.records.clear();
        this.records.addAll(records);
        notifyDataSetChanged();
    }

    private void bindRecord(CallRecordViewHolder holder, CallRecordBean bean){
        try {
            holder.txt_date.setText(DisplayUtils.formatRelativeDate(context.getResources(), bean.realmGet$calltime()));
            holder.txt_time.setText(DisplayUtils.formatDate(bean.realmGet$calltime(), "HH:mm"));
            DisplayUtils.setCallIcon(holder.iv_type, bean.realmGet$dialtype());
            // A positive dialtime shows the call duration. Otherwise dialtype picks a label: 2 for
            // an unanswered outgoing call, 4 for rejected, 3 for missed, and any other type shows
            // empty text.
            if (bean.realmGet$dialtime() > 0){
                holder.txt_desc.setText(DisplayUtils.formatCallDuration(context.getResources(), bean.realmGet$dialtime()));
            } else {
                if (bean.realmGet$dialtype() == 2){
                    holder.txt_desc.setText(context.getResources().getString(R.string.label_callout_undial));
                } else if (bean.realmGet$dialtype() == 4){
                    holder.txt_desc.setText(context.getResources().getString(R.string.label_rejected_call));
                } else if (bean.realmGet$dialtype() == 3){
                    holder.txt_desc.setText(context.getResources().getString(R.string.label_miss_call));
                } else {
                    holder.txt_desc.setText("");
                }
            }
            // missed (3) and rejected (4) calls are highlighted
            if (bean.realmGet$dialtype() == 3 || bean.realmGet$dialtype() == 4){
                holder.txt_date.setTextColor(ContextCompat.getColor(context, R.color.firebrick));
                holder.txt_time.setTextColor(ContextCompat.getColor(context, R.color.firebrick));
            } else {
                holder.txt_date.setTextColor(ContextCompat.getColor(context, R.color.black));
                holder.txt_time.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            holder.itemView.setOnClickListener(new CallRecordClickListener(this, bean));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(CallRecordViewHolder holder, int position) {
        // Positions beyond the list leave the holder unbound instead of throwing.
        if (records != null && records.size() > position)
            bindRecord(holder, records.get(position));
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Returns only the content view, which SwipeMenuAdapter then passes to
        // onCompatCreateViewHolder as realContentView.
        return LayoutInflater.from(context).inflate(R.layout.item_call_record_layout, null);
    }

    @Override
    public CallRecordViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        return new CallRecordViewHolder(realContentView);
    }
}
