/*
 * Shows a two-sided call chat in a RecyclerView, where each CallChatBean's type picks the row: 1
 * for the user's own message on the right and 2 for the other party's on the left. getItemViewType
 * reads the type from the item, onCreateViewHolder inflates the matching layout into a holder that
 * ButterKnife fills, and onBindItem casts the holder back and populates it. Own messages show a
 * top and a bottom string, and which parts are visible depends on whether the top string is empty
 * and whether the source and target languages match. A voice click handler is attached only to
 * items marked speakable, and addMessage appends to the shared items list.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.andexert.library.RippleView;
import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.zenvalix.utils.StringUtils;
import com.prideren.Beans.CallChatBean;

import java.util.ArrayList;

public class CallChatListAdapter extends BaseAdapter2<CallChatBean> {

    private Context context;
    /**
     * Handed to the click handlers through this adapter; when it is null, own messages never show
     * the voice icon.
     */
    OnVoiceClickListener listener;

    public interface OnVoiceClickListener{
        void onVoiceClick(CallChatBean bean, boolean isTa);
    }

    /**
     * Holds both halves of an own message: the upper row for topstr and the lower row for
     * bottomstr, divided by lineView.
     */
    static class MyMsgViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.layout_up) public RippleView layoutUp;
        @Bind(R.id.img_up_voice) public ImageView voiceUpImg;
        @Bind(R.id.txt_up_content) public TextView contentUpTxt;
        @Bind(R.id.txt_down_temp) public TextView tempDownTxt;
        @Bind(R.id.view_line) public View lineView;
        @Bind(R.id.layout_down) public RippleView layoutDown;
        @Bind(R.id.img_down_voice) public ImageView voiceDownImg;
        @Bind(R.id.txt_down_content) public TextView contentDownTxt;
        @Bind(R.id.txt_up_temp) public TextView tempUpTxt;
        @Bind(R.id.img_fail_send) public ImageView failedIcon;

        public MyMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class TaMsgViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_voice) public ImageView voiceImg;
        @Bind(R.id.txt_content) public TextView chatContent;

        public TaMsgViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public CallChatListAdapter(Context context, OnVoiceClickListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * The switch repeats getItemViewType, so each item is bound with the holder class that
     * onCreateViewHolder made for the same type.
     */
    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, CallChatBean itemData, int position) {
        int type = getItemViewType(position);
        switch (type){
            case 1: // own message
                bindMyMsg(holder, itemData);
                break;
            case 2: // other party's message
                bindTaMsg(holder, itemData);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType){
            case 1: // own message
                // Inflated with a null parent, so the layout's root parameters are not resolved
                // against the RecyclerView.
                return new MyMsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call_message_right, null));

            case 2: // other party's message
                return new TaMsgViewHolder(LayoutInflater.from(context).inflate(R.layout.item_call_message_left, null));

            // Any type other than 1 or 2 yields no holder, so beans must carry one of those two
            // types.
            default:
                return null;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Out-of-range positions or a missing list fall back to the base class's view type instead
        // of throwing.
        if (items != null && items.size()>position)
            return items.get(position).realmGet$type();
        return super.getItemViewType(position);
    }

    /**
     * Creates the list lazily on first use, so messages can be added before any data has been set.
     */
    public void addMessage(CallChatBean data){
        if (items == null)
            items = new ArrayList<>();
        items.add(data);
        refresh();
    }

    private void bindMyMsg(RecyclerView.ViewHolder holder, CallChatBean itemData){
        try {
            MyMsgViewHolder myMsgViewHolder = (MyMsgViewHolder)holder;
            if (itemData == null || myMsgViewHolder == null)
                return;

            // No top string: the upper row, divider and upper temp text are hidden and the
            // failed-send icon is shown.
            if (TextUtils.isEmpty(itemData.realmGet$topstr())){
                myMsgViewHolder.layoutUp.setVisibility(View.GONE);
                myMsgViewHolder.lineView.setVisibility(View.GONE);
                myMsgViewHolder.tempUpTxt.setVisibility(View.GONE);
                myMsgViewHolder.failedIcon.setVisibility(View.VISIBLE);
            } else {
                // Same source and target language: only the bottom text is needed, so the upper
                // row is hidden. For example, both "en" and "en" hide it, while "en" and "fr" fall
                // through to the else branch and show it.
                if (!StringUtils.isEmpty(itemData.realmGet$formlang()) && itemData.realmGet$formlang().equals(itemData.realmGet$tolang())){
                    myMsgViewHolder.layoutUp.setVisibility(View.GONE);
                    myMsgViewHolder.lineView.setVisibility(View.GONE);
                    myMsgViewHolder.tempUpTxt.setVisibility(View.GONE);
                    myMsgViewHolder.failedIcon.setVisibility(View.INVISIBLE);
                } else {
                    myMsgViewHolder.layoutUp.setVisibility(View.VISIBLE);
                    myMsgViewHolder.lineView.setVisibility(View.VISIBLE);
                    myMsgViewHolder.tempUpTxt.setVisibility(View.INVISIBLE);
                    myMsgViewHolder.failedIcon.setVisibility(View.INVISIBLE);
                }
            }
            // Texts are set on every bind whatever the visibility, so a recycled holder never
            // shows the previous item's strings.
            myMsgViewHolder.contentUpTxt.setText(itemData.realmGet$topstr());
            myMsgViewHolder.contentDownTxt.setText(itemData.realmGet$bottomstr());
            myMsgViewHolder.tempUpTxt.setText(itemData.realmGet$topstr());
            myMsgViewHolder.tempDownTxt.setText(itemData.realmGet$bottomstr());

            // The upper voice icon is shown only when speakable is 1 and a listener exists; the
            // lower one is always kept INVISIBLE, which still reserves its space.
            if (listener != null && itemData.realmGet$speakable() == 1){
                myMsgViewHolder.voiceUpImg.setVisibility(View.VISIBLE);
                myMsgViewHolder.voiceDownImg.setVisibility(View.INVISIBLE);
                myMsgViewHolder.voiceUpImg.setOnClickListener(new CallChatClickListener(this, itemData));
            } else {
                myMsgViewHolder.voiceUpImg.setVisibility(View.GONE);
                myMsgViewHolder.voiceDownImg.setVisibility(View.INVISIBLE);
            }

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    private void bindTaMsg(RecyclerView.ViewHolder holder, CallChatBean itemData){
        try {
            TaMsgViewHolder taMsgViewHolder = (TaMsgViewHolder)holder;
            if (itemData == null || taMsgViewHolder == null)
                return;
            taMsgViewHolder.chatContent.setText(itemData.realmGet$topstr());

            // The other party's icon depends only on speakable and uses a separate click listener
            // class.
            if (itemData.realmGet$speakable() == 1){
                taMsgViewHolder.voiceImg.setVisibility(View.VISIBLE);
                taMsgViewHolder.voiceImg.setOnClickListener(new CallChatGuardedClickListener(this, itemData));
            } else {
                taMsgViewHolder.voiceImg.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
