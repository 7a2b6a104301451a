/*
 * Feeds a home-screen grid of AppInfo shortcuts built from two lists: pinned items first, then
 * extra items. getItems returns the pinned list, so the DynamicBaseAdapter base works on it
 * through replaceItems, removeItem and super.getCount. Edit mode hides the extra items and shows
 * close buttons, and a close click removes the item and posts EVENT_40. Each cell shows either a
 * logo loaded through Glide or a colored text tile.
 */
package com.ixberia.browser.adpater;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.core.HighlightUtils;
import com.ixberia.browser.core.HomeConfig;
import com.ixberia.browser.model.AppInfo;
import com.ixberia.libcore.view.dynamic.DynamicBaseAdapter;
import com.zenvalix.TApplication;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class HomeGridAdapter extends DynamicBaseAdapter<AppInfo> {

    class ViewHolder {
        ImageView icon;
        TextView label;
        TextView title;
        ImageView closeButton;
    }


    private boolean editing;
    /**
     * The list the base class sees through getItems; it fills the first positions of the grid.
     */
    private List<AppInfo> pinnedItems = new ArrayList();
    /**
     * Shown after the pinned items, and only when not editing.
     */
    private List<AppInfo> extraItems = new ArrayList();
    /**
     * Set true by onRefresh; only setRefreshing changes it back.
     */
    private boolean refreshing = false;

    public HomeGridAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * Both lists are cleared first. The pinned argument goes through replaceItems, while the
     * extras are copied directly.
     */
    public void setData(ArrayList<AppInfo> pinnedItems, List<AppInfo> extraItems) {
        this.pinnedItems.clear();
        this.extraItems.clear();
        replaceItems(pinnedItems);
        this.extraItems.addAll(extraItems);
        notifyDataSetChanged();
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    @Override
    public List<AppInfo> getItems() {
        return this.pinnedItems;
    }

    @Override
    protected void onRefresh() {
        setRefreshing(true);
    }

    public boolean isRefreshing() {
        return this.refreshing;
    }

    @Override
    public int getCount() {
        // With 3 pinned and 2 extra items, the count is 5 normally and 3 while editing, because
        // the extras drop out.
        return this.editing ? super.getCount() : super.getCount() + this.extraItems.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(TApplication.getInstance()).inflate(R.layout.view_home_griditem, null);
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.icon = (ImageView) view.findViewById(R.id.GridImageView);
            viewHolder.label = (TextView) view.findViewById(R.id.TextView_GridTextView);
            viewHolder.title = (TextView) view.findViewById(R.id.TextView_name);
            viewHolder.closeButton = (ImageView) view.findViewById(R.id.ImageView_close);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        AppInfo item;
        // positions past the pinned items index into the extra items
        if (this.pinnedItems.isEmpty() || i >= this.pinnedItems.size()) {
            i -= this.pinnedItems.size();
            item = this.extraItems.get(i);
        } else {
            item = this.pinnedItems.get(i);
        }
        if (this.editing) {
            viewHolder.closeButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.closeButton.setVisibility(View.GONE);
        }
        // Items with sys equal to 1 never show a close button, even in edit mode.
        if (item.getSys() == 1) {
            viewHolder.closeButton.setVisibility(View.GONE);
        }
        String name = item.getName();
        viewHolder.title.setText(name);
        // An item with no logo gets a text tile instead of an image.
        if (StringUtils.isEmpty(item.getLogo())) {
            String labelText;
            viewHolder.icon.setVisibility(View.GONE);
            viewHolder.label.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.getLabel())) {
                labelText = item.getLabel();
                viewHolder.label.setText(labelText);
            } else {
                // With no label set, the tile falls back to the uppercased first character of the
                // name.
                labelText = String.valueOf(name.toCharArray()[0]);
                viewHolder.label.setText(labelText.toUpperCase());
            }
            // A single character is drawn at size 26; anything longer is drawn at size 16.
            if (StringUtils.isEmpty(labelText) || labelText.length() <= 1) {
                viewHolder.label.setTextSize(26.0f);
            } else {
                viewHolder.label.setTextSize(16.0f);
            }
            // setLetterSpacing needs API 21. Text containing Chinese gets no extra spacing, and
            // other text gets 0.2.
            if (Build.VERSION.SDK_INT >= 21) {
                if (HighlightUtils.containsChinese(labelText)) {
                    viewHolder.label.setLetterSpacing(0.0f);
                } else {
                    viewHolder.label.setLetterSpacing(0.2f);
                }
            }
            // An empty text color, or one that fails isColorString, falls back to "#ffffff".
            if (StringUtils.isEmpty(item.getTxtColor()) || !HighlightUtils.isColorString(item.getTxtColor())) {
                viewHolder.label.setTextColor(Color.parseColor("#ffffff"));
            } else {
                viewHolder.label.setTextColor(Color.parseColor(item.getTxtColor()));
            }
            try {
                // A random color is stored back on the item, so the tile keeps the same color on
                // later binds.
                if (TextUtils.isEmpty(item.getColor())) {
                    item.setColor(HomeConfig.randomColor());
                }
                // Assumes the label background is a GradientDrawable. A failed cast or color parse
                // is swallowed, leaving the background color as it was.
                GradientDrawable gradientDrawable = (GradientDrawable) viewHolder.label.getBackground();
                gradientDrawable.setColor(HomeConfig.parseColorSafely(item.getColor()));
            } catch (Exception e) {
            }
        } else {
            viewHolder.icon.setVisibility(View.VISIBLE);
            viewHolder.label.setVisibility(View.GONE);
            // The site icon for the item's domain serves as both the placeholder and the error
            // image.
            int siteIcon = BrowserUtils.getSiteIconRes(item.getDomain());
            com.bumptech.glide.DrawableTypeRequest requestBuilder = com.bumptech.glide.Glide.with(getContext()).load(item.getLogo());
            requestBuilder.placeholder(siteIcon);
            requestBuilder.error(siteIcon);
            requestBuilder.centerCrop();
            // Rounds all four corners with radius 10 and margin 0.
            requestBuilder.bitmapTransform(new com.bumptech.glide.load.Transformation[]{new RoundedCornersTransformation(getContext(), 10, 0, RoundedCornersTransformation.CornerType.ALL)});
            requestBuilder.dontAnimate();
            requestBuilder.skipMemoryCache(false);
            // Skips the disk cache but still allows the memory cache.
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.NONE);
            requestBuilder.into(viewHolder.icon);
        }
        GridItemClickListener itemClickListener = new GridItemClickListener(this, item);
        // Only the close button gets a click listener here.
        viewHolder.closeButton.setOnClickListener(itemClickListener);
        // Outside edit mode the cell is forced visible.
        if (!this.editing) {
            view.setVisibility(View.VISIBLE);
        }
        // Keyed by the layout id, so the bound AppInfo sits beside the ViewHolder tag.
        view.setTag(R.layout.view_home_griditem, item);
        return view;
    }

    @Override
    public AppInfo getItem(int position) {
        // Uses the same position split as getView: indexes past the pinned items read from
        // extraItems.
        if (this.pinnedItems.isEmpty() || position >= this.pinnedItems.size()) {
            return this.extraItems.get(position - this.pinnedItems.size());
        }
        return super.getItem(position);
    }

    /**
     * Does not call notifyDataSetChanged, so callers must refresh the grid to apply the change to
     * the count and close buttons.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public boolean isEditMode() {
        return this.editing;
    }

    /**
     * Null is ignored. Otherwise the item is removed through the base class, and EVENT_40 is
     * posted with its name, domain, logo and sys value as strings.
     */
    public void closeItem(AppInfo item) {
        if (item != null) {
            removeItem(item);
            org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_40, new String[]{item.getName(), item.getDomain(), item.getLogo(), String.valueOf(item.getSys())}));
        }
    }
}
