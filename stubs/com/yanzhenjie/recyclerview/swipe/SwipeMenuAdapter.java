/*
 * Stands in for SwipeMenuAdapter of yanzhenjie recyclerview-swipe 1.0.x, which no registry
 * serves: subclasses make a row's content view; when the row's SwipeMenuRecyclerView has a menu
 * creator that gives the row menu items, the content is wrapped in a swipeable SwipeMenuLayout.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class SwipeMenuAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public abstract View onCreateContentView(ViewGroup parent, int viewType);

    public abstract VH onCompatCreateViewHolder(View realContentView, int viewType);

    @Override
    public final VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = onCreateContentView(parent, viewType);
        SwipeMenuCreator creator = parent instanceof SwipeMenuRecyclerView
                ? ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator() : null;
        if (creator != null) {
            SwipeMenu leftMenu = new SwipeMenu();
            SwipeMenu rightMenu = new SwipeMenu();
            creator.onCreateMenu(leftMenu, rightMenu, viewType);
            if (leftMenu.hasMenuItems() || rightMenu.hasMenuItems()) {
                contentView = new SwipeMenuLayout(parent.getContext(), contentView, leftMenu, rightMenu);
            }
        }
        return onCompatCreateViewHolder(contentView, viewType);
    }
}
