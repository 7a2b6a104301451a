/*
 * Feeds a list of MenuItem entries to a list view, one menu_item row per entry. getView reuses a
 * recycled row when it is given one, sets the title, picks a background by the row's place in the
 * list, shows or hides the extra view by style and attaches the item's click listener.
 */
package com.prideren.Menu;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixberia.browser.R;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MenuItem> items;

    public MenuItemAdapter(Context context, List<MenuItem> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing; getView indexes the list without
        // this check.
        if (position < items.size() && position >= 0 )
            return items.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View realView;
        // Rows are inflated only when there is no recycled view, so the title, background,
        // visibility and color are set again on each call.
        if (convertView == null) {
            realView = inflater.inflate(R.layout.menu_item, null);
        } else {
            realView = convertView;
        }

        MenuItem menuItem = items.get(position);
        TextView titleTxt = (TextView) realView.findViewById(R.id.menu_item);
        titleTxt.setText(menuItem.getTitle());

        // Background follows position: a lone item gets the all-round shape; with three items,
        // position 0 gets top, 1 middle and 2 bottom; with two items there is no middle.
        if (items.size() == 1) {
            titleTxt.setBackgroundResource(R.drawable.bottom_menu_btn_selector);
        } else if (position == 0) {
            titleTxt.setBackgroundResource(R.drawable.bottom_menu_top_btn_selector);
        } else if (position < items.size() - 1) {
            titleTxt.setBackgroundResource(R.drawable.bottom_menu_mid_btn_selector);
        } else {
            titleTxt.setBackgroundResource(R.drawable.bottom_menu_bottom_btn_selector);
        }

        View menuView = realView.findViewById(R.id.menu_view);
        if (menuItem.getStyle() == MenuItem.MenuItemStyle.COMMON) {
            menuView.setVisibility(View.VISIBLE);
            titleTxt.setTextColor(ContextCompat.getColor(context, R.color.bottom_menu_btn_text_commom_color));
        } else {
            menuView.setVisibility(View.GONE);
            titleTxt.setTextColor(ContextCompat.getColor(context, R.color.bottom_menu_btn_text_commom_color));
        }

        MenuItemClickListener menuItemClickListener = menuItem.getClickListener();
        if (null != menuItemClickListener) {
            titleTxt.setOnClickListener(menuItemClickListener);
        }

        return realView;
    }
}
