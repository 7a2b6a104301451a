/*
 * Builds one list row. Child 0 is the adapter's content view, and the children after it are one
 * TextView button per menu item, in item order. The content is measured and laid out at the row's
 * full width, with the buttons placed past its right edge. The buttons are therefore revealed by
 * scrolling the row's content with setOffset, not by moving children. menuWidth bounds that
 * scroll, and button taps go to the owning SwipeMenuListView with this row and the button's index.
 */
package com.ixberia.browser.view.swipelistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A list row: the adapter's view at full width with the menu buttons laid out to its right,
 * revealed by scrolling the row to the left.
 */
class SwipeMenuLayout extends ViewGroup {
    final View contentView;
    final SwipeMenu menu;
    /**
     * Adapter position the row currently shows; MenuAdapter sets it each time the row is bound.
     */
    int position;
    /**
     * Sum of the item widths, e.g. two items of 150 px give 300; it is 0 for an empty menu.
     */
    private int menuWidth;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu menu, final SwipeMenuListView listView) {
        super(context);
        this.contentView = contentView;
        this.menu = menu;
        addView(contentView);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            button.setBackground(item.getBackground());
            // Copied into a final local so each click listener captures its own index instead of
            // the loop variable.
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuItemClick(SwipeMenuLayout.this, index);
                }
            });
            // The item width stored here is read back in onMeasure as the button's exact width.
            addView(button, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            menuWidth += item.getWidth();
        }
    }

    int getMenuWidth() {
        return menuWidth;
    }

    boolean isOpen() {
        // Any positive scroll counts as open, including a partly revealed menu.
        return getScrollX() > 0;
    }

    /**
     * Shows offset pixels of the menu, kept between closed and fully open.
     */
    void setOffset(int offset) {
        // With a 300 px menu, -20 is clamped to 0 and 350 to 300.
        scrollTo(Math.max(0, Math.min(offset, menuWidth)), 0);
    }

    void open() {
        setOffset(menuWidth);
    }

    void close() {
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The content gets exactly the full width and the parent's height spec. Its measured
        // height becomes the row height, and every button is stretched to it.
        contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        int height = contentView.getMeasuredHeight();
        for (int i = 1; i < getChildCount(); i++) {
            View button = getChildAt(i);
            button.measure(MeasureSpec.makeMeasureSpec(button.getLayoutParams().width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // Buttons start at the content's right edge, off screen until the row scrolls; with a
        // width of 1080 and buttons of 150 and 200, they span 1080-1230 and 1230-1430.
        int left = width;
        for (int i = 1; i < getChildCount(); i++) {
            View button = getChildAt(i);
            button.layout(left, 0, left + button.getMeasuredWidth(), button.getMeasuredHeight());
            left += button.getMeasuredWidth();
        }
    }
}
