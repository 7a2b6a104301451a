/*
 * Shows a chat thread as a RecyclerView of SmsChatDBBean items in four layouts: sent text,
 * received text, sent contact card and received contact card. getItemViewType reads each item's
 * own type code, onCreateViewHolder inflates the matching layout, and onBindItem calls the
 * matching bind method with the same code, so every holder cast fits its row. Each bind method
 * shows a date header by comparing the item's date with that of the item just before it, so the
 * order of items decides which headers appear. Click listeners are attached only while
 * itemListener is set. addItem appends, prependItem and prependItems insert at index 0, and
 * updateItem replaces an item already in the list, each with the matching notify call.
 */
package com.prideren.Adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DisplayUtils;
import com.andexert.library.RippleView;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.SmsChatDBBean;
import com.prideren.Helps.locale.LocaleMapper;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.text.ParseException;
import java.util.ArrayList;

public class SmsChatAdapter extends BaseAdapter2<SmsChatDBBean> {
    /**
     * Type codes 1 and 5 both use the sent-text layout, 2 and 6 the received-text layout, 3 the
     * sent card and 4 the received card.
     */
    private final static int TYPE_MS_RIGHT = 1;
    private final static int TYPE_MS_LEFT = 2;
    private final static int TYPE_VCARD_RIGHT = 3;
    private final static int TYPE_VCARD_LEFT = 4;
    private final static int TYPE_MS_RIGHT2 = 5;
    private final static int TYPE_MS_LEFT2 = 6;

    /**
     * Read at bind time: rows bound while it is null get no click listeners, and setting it later
     * affects only rows bound after that.
     */
    public OnSmsChatActionListener itemListener;

    @Override
    public int getItemViewType(int position) {
        // Falls back to the base class when items is null or the position lies past its end.
        return (items !=null && items.size() > position) ? items.get(position).getType() : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType)
        {
            case TYPE_MS_RIGHT:
            case TYPE_MS_RIGHT2:
                // Both codes of a pair share one holder class and one layout, so onBindItem must
                // group the codes the same way.
                return new SmsRightHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sms_right, null));
            case TYPE_MS_LEFT:
            case TYPE_MS_LEFT2:
                return new SmsLeftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sms_left, null));
            case TYPE_VCARD_RIGHT:
                return new VcardRightHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vcard_right, null));
            case TYPE_VCARD_LEFT:
                return new VcardLeftHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vcard_left, null));

        }
        // Any type code outside the six above gets no holder, so every item must carry one of
        // these codes.
        return null;
    }

    /**
     * Returns the item at index 0, or null when the list is null or empty.
     */
    public SmsChatDBBean getFirstMessage() {
        if(items !=null && items.size() > 0) {
            return items.get(0);
        }
        return null;
    }

    /**
     * indexOf matches by SmsChatDBBean.equals, so the new object replaces the first equal item and
     * only that row is redrawn; if no equal item is in the list, nothing changes.
     */
    public void updateItem(SmsChatDBBean msg) {
       if(items != null) {
           int pos = items.indexOf(msg);
           if(pos != -1) {
               items.set(pos, msg);
               notifyItemChanged(pos);
           }
       }
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, SmsChatDBBean item, int position) {
        // Uses the same getItemViewType as onCreateViewHolder, so the cast below matches the
        // holder built for this code.
        switch (getItemViewType(position))
        {
            case TYPE_MS_RIGHT:
            case TYPE_MS_RIGHT2:
                bindSmsRight((SmsRightHolder) holder, item, position);
                break;
            case TYPE_MS_LEFT:
            case TYPE_MS_LEFT2:
                bindSmsLeft((SmsLeftHolder) holder, item, position);
                break;
            case TYPE_VCARD_RIGHT:
                bindVcardRight((VcardRightHolder) holder, item, position);
                break;
            case TYPE_VCARD_LEFT:
                bindVcardLeft((VcardLeftHolder) holder, item, position);
                break;

        }
    }

    /**
     * Creates the list on first use; the new item becomes position 0 and every existing row moves
     * down by one.
     */
    public void prependItem(SmsChatDBBean item){
        if(items == null)
        {
            items = new ArrayList<>();
        }
        items.add(0, item);
        notifyItemRangeInserted(0,1);
    }
    /**
     * Binds a sent text row: date header, language and recording icons, send status, top and
     * bottom text, and the three action listeners.
     */
    private void bindSmsRight(SmsRightHolder smsHolder, SmsChatDBBean item, int position)
    {
        if(item == null) {
            return;
        }
        try {
            try {
                // The first row compares with 0; any other row compares with the date of the item
                // just above it, and a null result from formatMessageTime hides the header.
                long lastTime = 0;
                if(position != 0) {
                    lastTime = items.get(position -1).getMessageDate();
                }
                String formattedTime = DisplayUtils.formatMessageTime(item.getMessageDate(), lastTime);
                if(formattedTime != null)
                {
                    smsHolder.dateText.setVisibility(View.VISIBLE);
                    smsHolder.dateText.setText(formattedTime);
                }
                else
                {
                    smsHolder.dateText.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // When the target language is a key of LocaleMapper's display names, the top icon
            // shows and the top text gets a 30dp right margin; otherwise the margin is 0. Both
            // branches set it because a reused holder keeps the previous row's margin.
            if(LocaleMapper.getInstance().getDisplayNames().containsKey(item.getToLang())){
                smsHolder.topImage.setVisibility(View.VISIBLE);
                smsHolder.topTextParams.rightMargin =DensityUtil.dpToPx(smsHolder.itemView.getContext(), 30);
                smsHolder.topText.setLayoutParams(smsHolder.topTextParams);
            }else{
                smsHolder.topImage.setVisibility(View.GONE);
                smsHolder.topTextParams.rightMargin =DensityUtil.dpToPx(smsHolder.itemView.getContext(), 0);
                smsHolder.topText.setLayoutParams(smsHolder.topTextParams);
            }
            // An empty or null recording path hides the bottom icon and sets the bottom text
            // margin to 0; otherwise the icon shows and the margin is 30dp.
            if(TextUtils.isEmpty(item.getTapePath())){
                smsHolder.bottomImage .setVisibility(View.GONE);
                smsHolder.bottomTextParams.rightMargin =DensityUtil.dpToPx(smsHolder.itemView.getContext(), 0);
                smsHolder.bottomText.setLayoutParams(smsHolder.bottomTextParams);
            }else{
                smsHolder.bottomImage.setVisibility(View.VISIBLE);
                smsHolder.bottomTextParams.rightMargin =DensityUtil.dpToPx(smsHolder.itemView.getContext(), 30);
                smsHolder.bottomText.setLayoutParams(smsHolder.bottomTextParams);
            }
            // Send status 1 shows the failure icon, 0 shows the spinning pending icon, and any
            // other value hides both; the animation is cleared wherever the spinner is hidden,
            // because a reused holder may still be running it.
            if(item.getSend_status() == 1){
                smsHolder.askImage.clearAnimation();
                smsHolder.askImage.setVisibility(View.GONE);
                smsHolder.failImage.setVisibility(View.VISIBLE);
            }else if(item.getSend_status() == 0){
                smsHolder.failImage.setVisibility(View.GONE);
                smsHolder.askImage.setVisibility(View.VISIBLE);
                smsHolder.askImage.startAnimation(smsHolder.loadingAnim);
            }else{
                smsHolder.askImage.clearAnimation();
                smsHolder.failImage.setVisibility(View.INVISIBLE);
                smsHolder.askImage.setVisibility(View.GONE);
            }
            // Same source and target language: the separator is hidden, the top margin copies the
            // bottom margin, and the top area stays INVISIBLE with its height set to 0dp, which
            // applyDimension converts to 0 pixels.
            if(item.getToLang().equals(item.getFormLang()))
            {
                smsHolder.lineText.setVisibility(View.GONE);
                smsHolder.topText.setText(item.getTopStr());
                smsHolder.topTextParams.rightMargin = smsHolder.bottomTextParams.rightMargin;
                smsHolder.topText.setLayoutParams(smsHolder.topTextParams);
                smsHolder.topLayout.setVisibility(View.INVISIBLE);
                smsHolder.topParams.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, smsHolder.itemView.getResources().getDisplayMetrics());
            }
            else
            {
                smsHolder.lineText.setVisibility(View.VISIBLE);
                smsHolder.topText.setText(item.getTopStr());
                smsHolder.topLayout.setVisibility(View.VISIBLE);
                // WRAP_CONTENT restores the top area's height when a holder earlier bound to a
                // same-language row is reused.
                smsHolder.topParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // The bottom string goes into both bottomText and topText2, and topText2's right
            // margin is copied from the bottom margin set above.
            smsHolder.bottomText.setText(item.getBottomStr());
            smsHolder.topText2Params.rightMargin = smsHolder.bottomTextParams.rightMargin;
            smsHolder.topText2.setLayoutParams(smsHolder.bottomTextParams);
            smsHolder.topText2.setText(item.getBottomStr());

            if(itemListener != null)
            {
                // Each listener gets this adapter and the holder rather than a fixed position.
                smsHolder.failImage.setOnClickListener(new SmsPrimaryActionListener(this,smsHolder));
                smsHolder.topImage.setOnClickListener(new SmsSecondaryActionListener(this,smsHolder));
                smsHolder.bottomImage.setOnClickListener(new SmsTertiaryActionListener(this,smsHolder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds a received text row: only the date header, the bottom text and one icon with its
     * listener.
     */
    private void bindSmsLeft(SmsLeftHolder smsHolder, SmsChatDBBean item, int position)
    {
        if(item == null)
        {
            return;
        }
        try {
            try {
                long lastTime = 0;
                if(position != 0) {
                    lastTime = items.get(position -1).getMessageDate();
                }
                String formattedTime = DisplayUtils.formatMessageTime(item.getMessageDate(), lastTime);
                if(formattedTime != null)
                {
                    smsHolder.dateText.setVisibility(View.VISIBLE);
                    smsHolder.dateText.setText(formattedTime);
                }
                else
                {
                    smsHolder.dateText.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Checks LocaleMapper's locale tags here, where the sent row checks its display names.
            if(LocaleMapper.getInstance().getLocaleTags().containsKey(item.getToLang())){
                smsHolder.bottomImage.setVisibility(View.VISIBLE);
            }else{
                smsHolder.bottomImage .setVisibility(View.GONE);
            }
            smsHolder.bottomText.setText(item.getBottomStr());
            if(itemListener != null)
            {
                // Only the bottom icon is clickable, and only while itemListener is set.
                smsHolder.bottomImage.setOnClickListener(new AdapterItemClickListener(this, smsHolder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Binds a sent contact card: date header, send status, avatar, country icon, name and two
     * listeners.
     */
    private void bindVcardRight(VcardRightHolder vcardHolder, SmsChatDBBean item, int position)
    {
        if(item == null) {
            return;
        }
        try {
            try {
                long lastTime = 0;
                if(position != 0) {
                    lastTime = items.get(position - 1).getMessageDate();
                }
                String formattedTime = DisplayUtils.formatMessageTime(item.getMessageDate(), lastTime);
                if(formattedTime != null)
                {
                    vcardHolder.dateText.setVisibility(View.VISIBLE);
                    vcardHolder.dateText.setText(formattedTime);
                }
                else
                {
                    vcardHolder.dateText.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // Same three-way send status handling as the sent text row.
            if(item.getSend_status() == 1){
                vcardHolder.askImage.clearAnimation();
                vcardHolder.askImage.setVisibility(View.GONE);
                vcardHolder.failImage.setVisibility(View.VISIBLE);
            }else if(item.getSend_status() == 0){
                vcardHolder.failImage.setVisibility(View.GONE);
                vcardHolder.askImage.setVisibility(View.VISIBLE);
                vcardHolder.askImage.startAnimation(vcardHolder.loadingAnim);
            }else{
                vcardHolder.askImage.clearAnimation();
                vcardHolder.failImage.setVisibility(View.INVISIBLE);
                vcardHolder.askImage.setVisibility(View.GONE);
            }

            // The item's getContactDBBean must not be null; if it is, the exception falls to the
            // outer catch and the card stays partly bound.
            if(!TextUtils.isEmpty(item.getContactDBBean().getAvatar())){
                DrawableTypeRequest load = Glide.with(vcardHolder.itemView.getContext())
                        .load(item.getContactDBBean().getAvatar());
                load.placeholder(R.mipmap.icon_avatar_default_2);
                load.error(R.mipmap.icon_avatar_default_2);
                load.centerCrop();
                load.bitmapTransform(new Transformation[]{new CropCircleTransformation(vcardHolder.itemView.getContext())});
                load.skipMemoryCache(false);
                load.diskCacheStrategy(DiskCacheStrategy.NONE);
                load.into(vcardHolder.headerImage);
            }else {
                Glide.with(vcardHolder.itemView.getContext())
                        .load(R.mipmap.icon_avatar_default_2)
                        .into(vcardHolder.headerImage);
            }
            // Example: country "AB" looks up "ic_ab"; when getIdentifier returns 0 the fixed ic_cn
            // drawable is shown instead.
            String name = "ic_" + item.getContactDBBean().getCountry().toLowerCase();
            int resid = vcardHolder.itemView.getResources().getIdentifier(name, "drawable", vcardHolder.itemView.getContext().getPackageName());
            if(resid != 0){
                Glide.with(vcardHolder.itemView.getContext())
                        .load(resid)
                        .into(vcardHolder.countryImage);
            }else{
                Glide.with(vcardHolder.itemView.getContext())
                        .load(R.drawable.ic_cn)
                        .into(vcardHolder.countryImage);
            }

            // Name falls back from nickname to name, then to the plain phone number, not grouped
            // as in the contact list.
            if(!TextUtils.isEmpty(item.getContactDBBean().getNickname())){
                vcardHolder.nameText.setText(item.getContactDBBean().getNickname());
            }else if(!TextUtils.isEmpty(item.getContactDBBean().getName())){
                vcardHolder.nameText.setText(item.getContactDBBean().getName());
            }else {
                vcardHolder.nameText.setText(item.getContactDBBean().getPhone());
            }
            if(itemListener != null)
            {
                // The card's ripple view handles taps on the contact and the failure icon handles
                // its own taps, both only while itemListener is set.
                vcardHolder.vcardRipple.setOnClickListener(new ContactItemClickListener(this, vcardHolder));
                vcardHolder.failImage.setOnClickListener(new PositionItemClickListener(this, vcardHolder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Binds a received contact card; it has no send status, so only the date, avatar, country icon
     * and name are set.
     */
    private void bindVcardLeft(VcardLeftHolder vcardHolder, SmsChatDBBean item, int position) {
        if(item == null)
        {
            return;
        }
        try {
            try {
                long lastTime = 0;
                if(position != 0) {
                    lastTime = items.get(position - 1).getMessageDate();
                }
                String formattedTime = DisplayUtils.formatMessageTime(item.getMessageDate(), lastTime);
                if(formattedTime != null)
                {
                    vcardHolder.dateText.setVisibility(View.VISIBLE);
                    vcardHolder.dateText.setText(formattedTime);
                }
                else
                {
                    vcardHolder.dateText.setVisibility(View.GONE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if(!TextUtils.isEmpty(item.getContactDBBean().getAvatar())){
                DrawableTypeRequest load = Glide.with(vcardHolder.itemView.getContext())
                        .load(item.getContactDBBean().getAvatar());
                load.placeholder(R.mipmap.icon_avatar_default_2);
                load.error(R.mipmap.icon_avatar_default_2);
                load.centerCrop();
                load.bitmapTransform(new Transformation[]{new CropCircleTransformation(vcardHolder.itemView.getContext())});
                load.skipMemoryCache(false);
                load.diskCacheStrategy(DiskCacheStrategy.NONE);
                load.into(vcardHolder.headerImage);
            }else {
                Glide.with(vcardHolder.itemView.getContext())
                        .load(R.mipmap.icon_avatar_default_2)
                        .into(vcardHolder.headerImage);
            }
            String name = "ic_" + item.getContactDBBean().getCountry().toLowerCase();
            int resid = vcardHolder.itemView.getResources().getIdentifier(name, "drawable", vcardHolder.itemView.getContext().getPackageName());
            if(resid != 0){
                Glide.with(vcardHolder.itemView.getContext())
                        .load(resid)
                        .into(vcardHolder.countryImage);
            }else{
                Glide.with(vcardHolder.itemView.getContext())
                        .load(R.drawable.ic_cn)
                        .into(vcardHolder.countryImage);
            }

            if(!TextUtils.isEmpty(item.getContactDBBean().getNickname())){
                vcardHolder.nameText.setText(item.getContactDBBean().getNickname());
            }else if(!TextUtils.isEmpty(item.getContactDBBean().getName())){
                vcardHolder.nameText.setText(item.getContactDBBean().getName());
            }else {
                vcardHolder.nameText.setText(item.getContactDBBean().getPhone());
            }
            if(itemListener != null)
            {
                // Only the avatar is clickable on a received card.
                vcardHolder.headerImage.setOnClickListener(new SmsChatItemClickListener(this, vcardHolder));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only rows bound after this call get the new listener.
     */
    public void setItemListener(OnSmsChatActionListener itemListener) {
        this.itemListener = itemListener;
    }

    /**
     * Caches the sent row's views and the LayoutParams objects taken from them; bindSmsRight edits
     * these objects in place and then reapplies them. topParams comes from the top ripple view, so
     * that view's parent must be a LinearLayout or the cast fails.
     */
    public class SmsRightHolder extends RecyclerView.ViewHolder{
        TextView dateText;
        TextView topText;
        TextView topText2;
        TextView bottomText;
        ImageView topImage;
        ImageView bottomImage;
        ImageView failImage;
        ImageView askImage;
        FrameLayout topLayout;
        RippleView topRipple;
        TextView lineText;
        LinearInterpolator animInterpolator = new LinearInterpolator();
        LinearLayout.LayoutParams topParams;
        Animation loadingAnim;
        FrameLayout.LayoutParams topTextParams;
        FrameLayout.LayoutParams topText2Params;
        FrameLayout.LayoutParams bottomTextParams;

        public SmsRightHolder(View itemView) {
            super(itemView);
            // Each holder loads its own animation, so starting or clearing the spinner in one row
            // leaves other rows alone.
            loadingAnim =  AnimationUtils.loadAnimation(itemView.getContext(),R.anim.anim_rotate_laoding);
            loadingAnim.setInterpolator(animInterpolator);
            dateText = (TextView)itemView.findViewById(R.id.text_date);
            topText = (TextView)itemView.findViewById(R.id.text_top);
            topText2 = (TextView)itemView.findViewById(R.id.text_top2);
            bottomText = (TextView)itemView.findViewById(R.id.text_bottom);
            topImage = (ImageView)itemView.findViewById(R.id.img_top);
            bottomImage = (ImageView)itemView.findViewById(R.id.img_bottom);
            failImage = (ImageView)itemView.findViewById(R.id.image_fail);
            askImage  = (ImageView) itemView.findViewById(R.id.image_ASK);
            topLayout = (FrameLayout)itemView.findViewById(R.id.RelativeLayout_top);
            topRipple = (RippleView) itemView.findViewById(R.id.Rippleview_top);
            topParams = (LinearLayout.LayoutParams) topRipple.getLayoutParams();
            lineText = (TextView) itemView.findViewById(R.id.text_line);
            topTextParams = (FrameLayout.LayoutParams) topText.getLayoutParams();
            topText2Params =  (FrameLayout.LayoutParams) topText2.getLayoutParams();
            bottomTextParams = (FrameLayout.LayoutParams)bottomText.getLayoutParams();
        }
    }

    /**
     * Holds the received text row's date, text and icon views.
     */
    public class SmsLeftHolder extends RecyclerView.ViewHolder{
        TextView dateText;
        TextView bottomText;
        ImageView bottomImage;
        public SmsLeftHolder(View itemView) {
            super(itemView);
            dateText = (TextView) itemView.findViewById(R.id.text_date);
            bottomText = (TextView) itemView.findViewById(R.id.text_bottom);
            bottomImage = (ImageView) itemView.findViewById(R.id.img_bottom);
        }
    }
    /**
     * Holds the sent contact card's views and its own spinner animation, used when the send status
     * is 0.
     */
    public class VcardRightHolder extends RecyclerView.ViewHolder {
        TextView dateText;
        ImageView failImage;
        ImageView askImage;
        LinearLayout layoutBox;
        ImageView headerImage;
        ImageView countryImage;
        TextView nameText;
        LinearInterpolator animInterpolator = new LinearInterpolator();
        Animation loadingAnim;
        RippleView vcardRipple;
        public VcardRightHolder(View itemView) {
            super(itemView);
            loadingAnim =  AnimationUtils.loadAnimation(itemView.getContext(),R.anim.anim_rotate_laoding);
            loadingAnim.setInterpolator(animInterpolator);
            failImage = (ImageView) itemView.findViewById(R.id.image_fail);
            askImage  =  (ImageView) itemView.findViewById(R.id.image_ASK);
            layoutBox = (LinearLayout) itemView.findViewById(R.id.layout_box);
            headerImage = (ImageView) itemView.findViewById(R.id.Image_header);
            countryImage = (ImageView) itemView.findViewById(R.id.Image_country);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            dateText = (TextView) itemView.findViewById(R.id.text_date);
            vcardRipple = (RippleView) itemView.findViewById(R.id.rippleview_vcard);
        }
    }

    /**
     * Holds the received contact card's views; it has no status icons.
     */
    public class VcardLeftHolder extends RecyclerView.ViewHolder{
        TextView dateText;
        LinearLayout layoutBox;
        ImageView headerImage;
        ImageView countryImage;
        TextView nameText;
        public VcardLeftHolder(View itemView) {
            super(itemView);
            layoutBox = (LinearLayout) itemView.findViewById(R.id.layout_box);
            headerImage = (ImageView) itemView.findViewById(R.id.Image_header);
            countryImage = (ImageView) itemView.findViewById(R.id.Image_country);
            nameText = (TextView) itemView.findViewById(R.id.text_name);
            dateText = (TextView) itemView.findViewById(R.id.text_date);
        }
    }

    /**
     * Actions a host can handle for chat rows: message, resend, avatar and contact clicks.
     */
    public interface OnSmsChatActionListener
    {
        void onMessageClick(View view, int position, SmsChatDBBean msg);
        void onResendClick(View view, int position, SmsChatDBBean msg);
        void onAvatarClick(View view, int position, SmsChatDBBean msg);
        void onContactClick(View view, int position, ContactDBBean contact);
    }

    /**
     * Appends at the end and notifies the last position, read from getItemCount after the add.
     */
    public void addItem(SmsChatDBBean item) {
        if(items == null){
            items= new ArrayList<>();
        }
        items.add(item);
        notifyItemInserted(getItemCount() - 1);
    }

    /**
     * Inserts the whole list ahead of existing rows but notifies count rows, so count must equal
     * items.size(); for example, 20 older messages need count 20, and existing rows then start at
     * position 20.
     */
    public void prependItems(ArrayList<SmsChatDBBean> items, int count) {
        if(this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.addAll(0, items);
        notifyItemRangeInserted(0, count);
    }
}
