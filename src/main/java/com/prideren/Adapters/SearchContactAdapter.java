/*
 * Shows search results of two kinds in one RecyclerView, all as DialRecordBean: contact rows are
 * item types 1 and 2, and dial record rows are type 3. Each bean's type field gives the view type,
 * which onCreateViewHolder uses to pick the layout. onBindItem dispatches again on the same type:
 * contact rows get a flag and a name, and dial record rows also get a call-type icon and a time or
 * a rejected label. Each bound row gets two listener objects built with this adapter and the item,
 * one for the detail icon and one for the whole row.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.util.DisplayUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.ixberia.browser.core.HighlightUtils;
import com.prideren.Beans.DialRecordBean;
import com.prideren.Helps.CountryHelper;

public class SearchContactAdapter extends BaseAdapter2<DialRecordBean> {

    private Context context;
    private String keyword;
    OnContactSelectListener listener;

    public SearchContactAdapter(Context context, OnContactSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A position past the end of items, or a null items, falls back to the base class type.
        if (items != null && items.size() > position ){
            return items.get(position).type;
        }
        return super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (type){
            case 1:
            case 2:
                // With a null root, the inflater does not apply the layout root's own layout
                // parameters.
                return new ContactViewHolder(inflater.inflate(R.layout.item_search_contact_layout, null));
            case 3:
                return new DialRecordViewHolder(inflater.inflate(R.layout.item_dial_record_layout, null));
            default:
                break;
        }
        // Any type other than 1, 2 or 3 yields no holder.
        return null;
    }

    /**
     * The keyword only highlights the phone number. No refresh happens here, so it applies from
     * the next bind.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, DialRecordBean item, int i) {
        // The type is read again from the item, so the cast below matches the holder created for
        // it.
        int type = getItemViewType(i);
        switch (type){
            case 1:
            case 2:
                bindContactHolder((ContactViewHolder) viewHolder, item);
                break;
            case 3:
                bindDialRecordHolder((DialRecordViewHolder) viewHolder, item);
            default:
                break;
        }
    }

    private void bindContactHolder(ContactViewHolder holder, final DialRecordBean item) {
        if (item == null){
            return;
        }
        // Any failure, for example from the flag lookup, is caught and printed, leaving the row
        // partly filled.
        try {
            holder.iv_flag.setImageResource(CountryHelper.getInstance(context).getFlagResId(item.realmGet$code()));
            String phone = DisplayUtils.groupDigits(item.realmGet$phone(), item.realmGet$numric());
            String name = item.realmGet$fullname();
            SpannableString sp = HighlightUtils.highlight(phone, keyword, Color.parseColor("#00BFFF"));
            // A contact without a full name is shown by its grouped phone number.
            if (TextUtils.isEmpty(name)){
                holder.txt_name.setText(sp.toString());
            }else{
                holder.txt_name.setText(name);
            }
            holder.iv_detail.setOnClickListener(new SearchContactAction101Listener(this, item));
            holder.itemView.setOnClickListener(new SearchContactAction102Listener(this, item));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindDialRecordHolder(DialRecordViewHolder holder, final DialRecordBean item) {
        try {
            holder.iv_flag.setImageResource(CountryHelper.getInstance(context).getFlagResId(item.realmGet$code()));
            // Uses the full name when present, otherwise the phone number grouped using the numric
            // field.
            String name = TextUtils.isEmpty(item.realmGet$fullname()) ? DisplayUtils.groupDigits(item.realmGet$phone(), item.realmGet$numric()) : item.realmGet$fullname();
            holder.txt_name.setText(name);
            DisplayUtils.setCallIcon(holder.iv_type, item.realmGet$dialtype());
            // Types 3 and 4 get the firebrick color. The black branch is needed because a recycled
            // holder may still carry that color.
            if (item.realmGet$dialtype() == 3 || item.realmGet$dialtype() == 4) {
                holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.firebrick));
            } else {
                holder.txt_name.setTextColor(ContextCompat.getColor(context, R.color.black));
            }
            // 拒听记录显示拒听文字，其余显示通话时间
            if (item.realmGet$dialtype() == 4) {
                holder.txt_desc.setText(R.string.label_rejected_call);
            } else {
                holder.txt_desc.setText(DisplayUtils.formatTime(context.getResources(), item.realmGet$calltime()));
            }
            holder.iv_detail.setOnClickListener(new SearchContactAction101AltListener(this, item));
            holder.itemView.setOnClickListener(new SearchContactAction102AltListener(this, item));
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Views are injected by ButterKnife through
     * SearchContactAdapter$ContactViewHolder$$ViewBinder.
     */
    static class ContactViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_flag)
        public ImageView iv_flag;
        @Bind(R.id.txt_name)
        public TextView txt_name;
        @Bind(R.id.iv_detail)
        public ImageView iv_detail;

        public ContactViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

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

        public DialRecordViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for a chosen result, given the bean and a position.
     */
    public interface OnContactSelectListener{
        void onItemSelected(DialRecordBean bean, int pos);
    }
}
