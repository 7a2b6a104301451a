package com.ixberia.libcore.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixberia.browser.R;

/**
 * The title bar of a screen whose layout holds the bar views: the title (R.id.TextView_title) and
 * the left (back) button (R.id.ImageView_left), both inside the bar layout. Build it after
 * setContentView.
 */
public class TitleBar {
    private final TextView titleView;
    private final ImageView leftButton;
    private final View titleLayout;

    /**
     * Throws NullPointerException at getParent() when the window has no R.id.TextView_title.
     */
    public TitleBar(Activity activity) {
        titleView = (TextView) activity.findViewById(R.id.TextView_title);
        leftButton = (ImageView) activity.findViewById(R.id.ImageView_left);
        // The title's direct parent is taken as the bar layout, so the title must sit right inside
        // it.
        titleLayout = (View) titleView.getParent();
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getLeftButton() {
        return leftButton;
    }

    /**
     * The bar layout that holds the title and the left button.
     */
    public View getTitleLayout() {
        return titleLayout;
    }
}
