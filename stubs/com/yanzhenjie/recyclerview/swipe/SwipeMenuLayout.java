/*
 * Stands in for SwipeMenuLayout of yanzhenjie recyclerview-swipe 1.0.x, which no registry serves:
 * a row that holds its content on top of its left and right menus. A sideways drag slides the
 * content to uncover a menu; on release the menu opens if more than half of it shows and closes
 * otherwise. A closed row's menus are hidden, so that neither they nor their touches show through
 * its content. A click on a menu item goes to the list's OnSwipeMenuItemClickListener.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

public class SwipeMenuLayout extends FrameLayout implements Closeable {

    private static final int ANIMATION_MS = 200;

    private final View contentView;
    private final int leftMenuWidth;
    private final int rightMenuWidth;
    private final int touchSlop;

    private float downX;
    private float downY;
    private float downTranslation;
    private boolean dragging;

    public SwipeMenuLayout(Context context, View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        this.leftMenuWidth = addMenu(leftMenu, Gravity.START, SwipeMenuRecyclerView.LEFT_DIRECTION);
        this.rightMenuWidth = addMenu(rightMenu, Gravity.END, SwipeMenuRecyclerView.RIGHT_DIRECTION);
        this.contentView = contentView;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT,
                params != null ? params.height : LayoutParams.WRAP_CONTENT));
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                params != null ? params.height : RecyclerView.LayoutParams.WRAP_CONTENT));
    }

    /** Lays the menu's items out in a row on one side; returns the menu's width in pixels. */
    private int addMenu(SwipeMenu menu, int gravity, final int direction) {
        List<SwipeMenuItem> items = menu.getMenuItems();
        if (items.isEmpty()) {
            return 0;
        }
        LinearLayout bar = new LinearLayout(getContext());
        bar.setOrientation(LinearLayout.HORIZONTAL);
        int width = 0;
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            // Each item becomes an image button with its background colour only, and no text is
            // laid out, unlike the library's menu, which can also show an item's title.
            ImageView button = new ImageView(getContext());
            button.setScaleType(ImageView.ScaleType.CENTER);
            button.setBackgroundColor(item.getBackgroundColor());
            if (item.getImage() != 0) {
                button.setImageResource(item.getImage());
            }
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(menuPosition, direction);
                }
            });
            bar.addView(button, new LinearLayout.LayoutParams(item.getWidth(), item.getHeight()));
            // The menu width is summed from the items' set widths rather than measured, unlike the
            // library, which measures its menus. WRAP_CONTENT is negative, so it counts as 0 here.
            // A side whose items all keep that default width totals 0, and the drag clamp then
            // lets the content move no distance toward it.
            width += Math.max(item.getWidth(), 0);
        }
        bar.setVisibility(INVISIBLE);
        addView(bar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, gravity));
        return width;
    }

    private void onMenuItemClick(int menuPosition, int direction) {
        ViewParent parent = getParent();
        if (!(parent instanceof SwipeMenuRecyclerView)) {
            return;
        }
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
        OnSwipeMenuItemClickListener listener = list.getSwipeMenuItemClickListener();
        int adapterPosition = list.getChildAdapterPosition(this);
        if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
            listener.onItemClick(this, adapterPosition, menuPosition, direction);
        }
    }

    /** Rows swipe only while their list still has a menu creator. */
    private boolean isSwipeEnabled() {
        ViewParent parent = getParent();
        return parent instanceof SwipeMenuRecyclerView
                && ((SwipeMenuRecyclerView) parent).getSwipeMenuCreator() != null;
    }

    public boolean isMenuOpen() {
        return contentView.getTranslationX() != 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTranslation = contentView.getTranslationX();
                dragging = false;
                // A touch on the content of an open row closes the menu instead of reaching it.
                return isMenuOpen() && isOnContent(ev.getX());
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (isSwipeEnabled() && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging && isSwipeEnabled() && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    showMenus(VISIBLE);
                    float x = Math.max(-rightMenuWidth, Math.min(leftMenuWidth, downTranslation + dx));
                    contentView.setTranslationX(x);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settle();
                } else if (isMenuOpen()) {
                    smoothCloseMenu();
                }
                dragging = false;
                return true;
            default:
                return true;
        }
    }

    private boolean isOnContent(float x) {
        float left = contentView.getTranslationX();
        return x >= left && x < left + getWidth();
    }

    private void settle() {
        float x = contentView.getTranslationX();
        if (x < 0 && -x > rightMenuWidth / 2f) {
            animateTo(-rightMenuWidth);
        } else if (x > 0 && x > leftMenuWidth / 2f) {
            animateTo(leftMenuWidth);
        } else {
            animateTo(0);
        }
    }

    private void animateTo(final float x) {
        contentView.animate().translationX(x).setDuration(ANIMATION_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                showMenus(x == 0 ? INVISIBLE : VISIBLE);
            }
        }).start();
    }

    private void showMenus(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != contentView) {
                getChildAt(i).setVisibility(visibility);
            }
        }
    }

    @Override
    public void smoothCloseMenu() {
        animateTo(0);
    }
}
