/*
 * Turns a list of call records into swipe-menu rows. setRecords copies the given list into the
 * adapter's own list, and the swipe base class inflates each row's content view and wraps it in a
 * holder. onBindViewHolder then fills the holder from the record at that position. A row shows a
 * country flag, a name or grouped phone number with a repeat count, a call-type icon, and either a
 * rejected label or the formatted call time. Clicks on the right-hand area and on the whole row go
 * to listener objects built from this adapter and the record.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.ui.listener.ValueListener;
import app.util.DisplayUtils;
import com.ixberia.browser.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;
import com.prideren.Beans.CallRecordBean;
import com.prideren.Helps.CountryHelper;

import java.util.ArrayList;
import java.util.List;

public class DialRecordAdapter extends SwipeMenuAdapter<DialRecordAdapter.DialRecordViewHolder> {
    private Context context;
    private List<CallRecordBean> records;
    ValueListener listener;

    public DialRecordAdapter(Context context, ValueListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // records stays null until the first setRecords call, so the count is zero before then.
        return records != null ? records.size() : 0;
    }

    /**
     * Copies the entries into an adapter-owned list, so later changes to the caller's list do not
     * alter the rows. The argument must not be null, because addAll reads it after the old rows
     * are cleared.
     */
    public void setRecords(List<CallRecordBean> records) {
        if (this.records == null)
            this.records = new ArrayList<>();
        this.records.clear();
        this.records.addAll(records);
        this.notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so this call applies none of the item root's XML layout
        // parameters.
        return LayoutInflater.from(context).inflate(R.layout.item_dial_record_layout, null);
    }

    @Override
    public DialRecordViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {

        return new DialRecordViewHolder(realContentView);
    }

    @Override
    public void onBindViewHolder(DialRecordViewHolder holder, int position) {
        // The size check skips binding when a position lies past the list, and the holder keeps
        // whatever it showed before.
        if (records != null && records.size() > position) {
            bindItem(holder, records.get(position), position);
        }
    }

    public void removeItem(int position) {
        // An out-of-range position removes nothing, but the full refresh runs either way.
        if (records != null && records.size() > position)
            records.remove(position);
        notifyDataSetChanged();
    }

    /**
     * The public fields are filled by the generated ViewBinder when ButterKnife.bind runs in the
     * constructor.
     */
    static class DialRecordViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_flag)
        public ImageView iv_flag;
        @Bind(R.id.txt_name)
        public TextView txt_name;
        @Bind(R.id.iv_type)
        public ImageView iv_type;
        @Bind(R.id.txt_desc)
        public TextView txt_desc;
        @Bind(R.id.iv_detail)
        public ImageView iv_detail;
        @Bind(R.id.dial_right)
        public LinearLayout dial_right;

        public DialRecordViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private void bindItem(DialRecordViewHolder holder, final CallRecordBean item, int position) {
        // Any exception while binding is caught and printed, so a bad record leaves the row partly
        // filled instead of stopping the list.
        try {

            holder.iv_flag.setImageResource(CountryHelper.getInstance(context).getFlagResId(item.realmGet$code()));
            String name = "";
            // A stored text "null" counts as no name, and the phone number is then shown grouped
            // by DisplayUtils.groupDigits with the numric value.
            if (!TextUtils.isEmpty(item.realmGet$fullname()) && !"null".equals(item.realmGet$fullname())) {
                name = item.realmGet$fullname();
            } else {
                name = DisplayUtils.groupDigits(item.realmGet$phone(),item.realmGet$numric());
            }
            // The suffix adds one to count: for count 2 the name becomes "name(3)", and for count
            // 0 no suffix is added.
            if (item.count > 0) {
                name += "(" + (item.count + 1) + ")";
            }
            holder.txt_name.setText(name);
            DisplayUtils.setCallIcon(holder.iv_type,item.realmGet$dialtype());
            // Dial types 3 and 4 get the firebrick color and every other type gets black. Both
            // branches set a color so that a recycled holder does not keep the previous row's
            // color.
            if (item.realmGet$dialtype() == 3 || item.realmGet$dialtype() == 4){
                holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.firebrick));
            }else {
                holder.txt_name.setTextColor(ContextCompat.getColor(context,R.color.black));
            }
            // Type 4 is the only type whose time is replaced by the rejected-call label.
            if (item.realmGet$dialtype() == 4) {
                holder.txt_desc.setText(R.string.label_rejected_call);
            } else {
                holder.txt_desc.setText(DisplayUtils.formatTime(context.getResources(), item.realmGet$calltime()));
            }
            // New listener objects are made on every bind, so each click refers to the record
            // currently shown.
            holder.dial_right.setOnClickListener(new DialRecordDialClickListener(this, item));
            holder.itemView.setOnClickListener(new DialRecordCallClickListener(this, item));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
