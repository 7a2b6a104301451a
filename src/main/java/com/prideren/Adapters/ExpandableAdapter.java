/*
 * Shows contacts as a two-level RecyclerView list: country group rows (type 0) and contact rows
 * (type 2), both bound in convert by the BaseMultiItemQuickAdapter library. A group row shows a
 * drawable looked up by "ic_" plus the group name, the code with its child count, the local time
 * in that zone, and an arrow matching its expanded state. A contact row shows a highlighted name,
 * a sex icon, a distance and an avatar. Both row kinds share the remainingChildren counter: an
 * expanded group sets it and each child binding counts it down, so the result depends on a group
 * being bound before its children, in list order.
 */
package com.prideren.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.DisplayUtils;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.ixberia.browser.R;
import com.ixberia.browser.core.HighlightUtils;
import com.ixberia.browser.core.LocationUtil;
import com.prideren.Beans.ContactDBBean;
import com.prideren.Beans.ContactGroupBean;
import com.prideren.Beans.ContactNodeBean;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.List;

public class ExpandableAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Item type codes that getItemType must return; each one is mapped to a layout by addItemType
     * in the constructor.
     */
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_CHILD = 2;

    /**
     * Set only by the constructor.
     */
    private int viewMode = 0;
    /**
     * Adapter position that expandGroup last expanded; -1 until expandGroup is first called.
     */
    int expandedPosition = -1;
    /**
     * Keyword that HighlightUtils.highlight marks in child rows; stays null until setSearchKeyword
     * is called.
     */
    private String searchKeyword;
    /**
     * Countdown of children still to bind under the last expanded group bound; a child row shows
     * the bottom view only when this reaches 0.
     */
    private int remainingChildren = 0;

    /**
     * Callback for node clicks and group expansion, stored by setExpandListener; it may be null if
     * never set.
     */
    public interface ExpandListener{
        void onNodeClick(int pos, ContactNodeBean node);
        void onGroupExpand(int pos, List<MultiItemEntity> entityList);
    }
    public ExpandListener  expandListener;
    private Context context;

    /**
     * Holds the same list object that was passed to super, so changes the library makes to its
     * data are seen here.
     */
    List<MultiItemEntity> entities;

    /**
     * Registers both item types so the library can inflate the matching layout for each entity's
     * getItemType.
     */
    public ExpandableAdapter(List<MultiItemEntity>  data, Context context, int viewMode ) {
        super(data);
        this.context = context;
        this.entities = data;
        this.viewMode = viewMode;
        addItemType(TYPE_GROUP, R.layout.item_contacts_group);
        addItemType(TYPE_CHILD, R.layout.item_contacts_node);
    }

    // Exposes the library's protected TAG to the listener classes of this package.
    static String access$1400() {
        return BaseQuickAdapter.TAG;
    }

    public void setSearchKeyword(String key) {
        searchKeyword = key;
    }

    /**
     * Records the position before expanding; the false argument asks the library to expand without
     * animation.
     */
    public void expandGroup(int pos) {
        expandedPosition = pos;
        expand(pos,false);
    }
    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity data) {
        // A null holder is ignored and nothing is bound.
        if(holder == null)
        {
            return;
        }
        switch (data.getItemType()) {
            case TYPE_GROUP:
                final ContactGroupBean contactGroup = (ContactGroupBean)data;
                String drawableName = "ic_"+contactGroup.getName();
                // For example, group name "ab" looks up drawable "ic_ab"; getIdentifier returns 0
                // when no drawable has that name.
                int resId = holder.itemView.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
                Glide.with(holder.itemView.getContext())
                        .load(resId)
                        .into((ImageView)holder.getView(R.id.image_countryicon));
                TextView timeText = holder.getView(R.id.text_time_zone);
                int drawable;
                LinearLayout linearLayout = holder.getView(R.id.linear_layout);
                if(contactGroup.isExpanded()){
                    // Starts the countdown that the children bound after this group use to find
                    // their last row.
                    remainingChildren = contactGroup.getSubItems().size();
                    linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.text_item_bottom_bg));
                    drawable = R.drawable.icon_expandable_up;
                }else{
                    linearLayout.setBackground(mContext.getResources().getDrawable(R.drawable.text_item_bg));
                    drawable = R.drawable.icon_expandable_down;
                }
                // With code "ab" and 3 children the label reads "+AB(3)"; an empty or null code
                // blanks the label.
                if(TextUtils.isEmpty(contactGroup.getCode())){
                    holder.setText(R.id.text_country_name,"");
                }else{
                    holder.setText(R.id.text_country_name, "+" + contactGroup.getCode().toUpperCase() + "("+contactGroup.getSubItems().size()+")");
                }
                String cityTime = DisplayUtils.formatTimeInZone(mContext, contactGroup.getName());
                timeText.setText(cityTime);
                // At night the time text gets the sleep icon on its left; in both cases the up or
                // down arrow chosen above goes on its right.
                if(DisplayUtils.isNightTime(cityTime)){
                    timeText.setTextColor(Color.parseColor("#8828b6f6"));
                    timeText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_sleep, 0, drawable, 0);
                }else{
                    timeText.setTextColor(Color.parseColor("#b1b1b1"));
                    timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0);
                }
                // A new listener is attached on each bind so it captures this holder and this
                // group.
                holder.itemView.setOnClickListener(new ExpandableParentClickListener(this, holder, contactGroup));
                break;
            case TYPE_CHILD:
                final ContactNodeBean contactNodeBean = (ContactNodeBean)data;
                final ContactDBBean contact = contactNodeBean.getContactDBBean();
                // Only the last child of an expanded group shows this view.
                remainingChildren--;
                // Example: a group with 3 children sets the counter to 3; binding its children
                // brings it to 2, 1 and 0, so only the third child shows this view.
                View view = holder.itemView.findViewById(R.id.text_contact_view);
                if(remainingChildren == 0){
                    remainingChildren = 0;
                    view.setVisibility(View.VISIBLE);
                }else {
                    view.setVisibility(View.GONE);
                }
                // Display name falls back from nickname to name, then to the phone number with its
                // digits grouped by the country code.
                if(!TextUtils.isEmpty(contact.getNickname())){
                    holder.setText(R.id.text_contact_name, HighlightUtils.highlight(contact.getNickname(), searchKeyword, Color.parseColor("#00BFFF")));
                }else if(!TextUtils.isEmpty(contact.getName())){
                    holder.setText(R.id.text_contact_name,HighlightUtils.highlight(contact.getName(), searchKeyword, Color.parseColor("#00BFFF")));
                }else {
                    holder.setText(R.id.text_contact_name, HighlightUtils.highlight(DisplayUtils.groupDigits(contact.getPhone(), contact.getCountry_code()), searchKeyword, Color.parseColor("#00BFFF")));
                }
                // Only sex value 1 selects the di_men icon; every other value, including 0,
                // selects di_women.
                if(contact.getSex() != 1){
                    holder.setImageDrawable(R.id.text_contact_sex, mContext.getResources().getDrawable(R.mipmap.di_women));
                }else{
                    holder.setImageDrawable(R.id.text_contact_sex, mContext.getResources().getDrawable(R.mipmap.di_men));
                }
                holder.setText(R.id.text_contact_location,HighlightUtils.highlight(LocationUtil.getDistance(contact.getLatitude(),contact.getLongitude()), searchKeyword, Color.parseColor("#00BFFF")));
                if(!TextUtils.isEmpty(contact.getAvatar())){
                    // Avatar URL request: the default avatar serves as placeholder and on error,
                    // the image is center-cropped and then cut to a circle, the memory cache is
                    // allowed and the disk cache is skipped.
                    DrawableTypeRequest load = Glide.with(holder.itemView.getContext())
                            .load(contact.getAvatar());
                    load.placeholder(R.mipmap.icon_avatar_default);
                    load.error(R.mipmap.icon_avatar_default);
                    load.centerCrop();
                    load.bitmapTransform(new Transformation[]{new CropCircleTransformation(holder.itemView.getContext())});
                    load.skipMemoryCache(false);
                    load.diskCacheStrategy(DiskCacheStrategy.NONE);
                    load.into((ImageView)holder.getView(R.id.Image_header));
                }else {
                    // With no avatar URL the default avatar is loaded directly.
                    Glide.with(holder.itemView.getContext())
                            .load(R.mipmap.icon_avatar_default)
                            .into((ImageView)holder.getView(R.id.Image_header));
                }

                holder.itemView.setOnClickListener(new ExpandableChildClickListener(this, holder, contactNodeBean));
                break;
        }
    }

    public void setExpandListener(ExpandListener expandListener) {
        this.expandListener = expandListener;
    }

}
