package com.ixberia.browser.adpater;

import android.content.Context;

import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.yanzhenjie.recyclerview.swipe.g;
import com.yanzhenjie.recyclerview.swipe.i;
import com.yanzhenjie.recyclerview.swipe.j;

public class DeleteMenuFactory implements i {

    private Context context;
    private int itemHeight;
    private int itemWidth;
    private int iconSize;

    public DeleteMenuFactory(Context context, int itemWidth, int itemHeight) {
        // The icon size defaults to 15.
        this(context, itemWidth, itemHeight, 15);
    }

    @Override
    public void a(g leftMenu, g rightMenu, int position) {
        int width = DensityUtil.dip2px(this.context, this.itemWidth);
        int height = DensityUtil.dip2px(this.context, this.itemHeight);
        j deleteItem = new j(this.context);
        deleteItem.a(-2800052);
        deleteItem.c(R.mipmap.ic_delete_white);
        deleteItem.d(-1);
        deleteItem.e(this.iconSize);
        deleteItem.f(width);
        deleteItem.b(height);
        rightMenu.a(deleteItem);
    }

    public DeleteMenuFactory(Context context, int itemWidth, int itemHeight, int iconSize) {
        this.context = context;
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.iconSize = iconSize;
    }
}
