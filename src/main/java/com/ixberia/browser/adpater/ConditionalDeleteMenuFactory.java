/*
 * Builds the right-hand swipe menu for list rows. The swipe library calls onCreateMenu for each
 * row, and for every position value except 1 it adds one delete item. The item's width and height
 * come from the constructor values, converted through DensityUtil.dip2px on each call. The left
 * menu is never touched.
 */
package com.ixberia.browser.adpater;

import android.content.Context;

import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;

public class ConditionalDeleteMenuFactory implements SwipeMenuCreator {
    private Context context;
    private int itemHeight;
    private int itemWidth;
    private int iconSize;

    public ConditionalDeleteMenuFactory(Context context, int itemWidth, int itemHeight) {
        // Delegates with an iconSize of 15, which onCreateMenu later passes to setTextSize.
        this(context, itemWidth, itemHeight, 15);
    }

    @Override
    public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {
        // view type 1 gets no delete item
        if (position != 1) {
            int width = DensityUtil.dip2px(this.context, this.itemWidth);
            int height = DensityUtil.dip2px(this.context, this.itemHeight);
            SwipeMenuItem deleteItem = new SwipeMenuItem(this.context);
            // These are the same background and text color constants as in DeleteMenuFactory, so
            // change both together to keep the two menus alike.
            deleteItem.setBackgroundColor(-2800052);
            deleteItem.setImage(R.mipmap.ic_delete_white);
            deleteItem.setTextColor(-1);
            deleteItem.setTextSize(this.iconSize);
            deleteItem.setWidth(width);
            deleteItem.setHeight(height);
            rightMenu.addMenuItem(deleteItem);
        }
    }

    public ConditionalDeleteMenuFactory(Context context, int itemWidth, int itemHeight, int iconSize) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.iconSize = iconSize;
    }
}
