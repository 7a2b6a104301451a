/*
 * The items must be handed over with setMenuItems before the view is created, since onCreateView
 * builds the adapter from that list once. onCreateView inflates the list and the cancel row.
 * onStart runs once the dialog window exists and pins that window to the bottom edge at full
 * width.
 */
package com.prideren.Menu;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import com.ixberia.browser.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet listing MenuItem rows (MenuItemAdapter) above a cancel row that closes it.
 */
public class BottomMenuFragment extends DialogFragment {
    private List<MenuItem> menuItems = new ArrayList<>();

    public void setMenuItems(List<MenuItem> menuItems) {
        // The list is kept as given, not copied.
        this.menuItems = menuItems;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is embedded instead of shown as a dialog; the
        // title bar is removed before the content view is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.fragment_bottom_menu, container, false);
        ListView listView = (ListView) view.findViewById(R.id.bottom_menu_list);
        listView.setAdapter(new MenuItemAdapter(getActivity(), menuItems));
        view.findViewById(R.id.bottom_menu_cancel).setOnClickListener(new MenuDismissListener(this));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as its content, so the sheet does not cover the whole
            // screen.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }
}
