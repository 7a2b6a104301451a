/*
 * Full-screen top menu made of a header of fixed buttons handled in onClick (hide, background,
 * avatar, language, screen rotation, web tag) and a four-column grid of ButtonConfig entries shown
 * by TopMenuAdapter. newInstance or the setters must supply items, listener and fullMenu before
 * onCreateView runs, since the adapter reads them there. Grid taps reach the
 * OnItemSelectedListener through onMenuItemClick, and every click, header or grid, ends by
 * dismissing the menu.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garralia.webview.state.WebViewSettings;
import com.ixberia.browser.R;
import com.ixberia.browser.adpater.TopMenuAdapter;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.model.ButtonConfig;
import com.ixberia.browser.ui.LanguageActivity;
import com.ixberia.browser.ui.ScreenRotateActivity;
import com.ixberia.libcore.ui.CoreDialogFragment;
import com.ixberia.libcore.view.CircleImageView;
import com.game.adapter.GridSpacingItemDecoration;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Activites.LoginActivity;
import com.prideren.Activites.PersonalInformationActivity;

import org.greenrobot.eventbus.EventBus;

import app.user.AccountManager;

import java.util.List;

public class TopMenu extends CoreDialogFragment implements View.OnClickListener, TopMenuAdapter.MenuItemListener {

    /**
     * Passed unchanged to the adapter in onCreateView; null if never set.
     */
    private List<ButtonConfig> menuItems = null;
    private TopMenuAdapter adapter;
    private OnItemSelectedListener listener;
    /**
     * Copied into the adapter's edit mode only when the view is built, so later setFullMenu calls
     * don't reach an existing adapter.
     */
    private boolean fullMenu = false;


    private ImageView screenIcon;
    private ImageView webTagIcon;

    /**
     * Mirrors WebViewSettings: ic_compute and selected when the web tag is on, ic_phone and
     * unselected when it is off. It needs webTagIcon, so it can only run after onCreateView has
     * bound it.
     */
    private void updateWebTagIcon() {
        if (WebViewSettings.isWebTagEnabled()) {
            webTagIcon.setImageResource(R.drawable.ic_compute);
            webTagIcon.setSelected(true);
        } else {
            webTagIcon.setImageResource(R.drawable.ic_phone);
            webTagIcon.setSelected(false);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(ButtonConfig item);
    }


    public void setListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setFullMenu(boolean enable) {
        this.fullMenu = enable;
    }

    public void setMenuItems(List<ButtonConfig> items) {
        this.menuItems = items;
    }


    /**
     * fullMenu stays false unless setFullMenu is called before the view is built.
     */
    public static TopMenu newInstance(List<ButtonConfig> items, OnItemSelectedListener listener) {
        TopMenu menu = new TopMenu();
        menu.setMenuItems(items);
        menu.setListener(listener);
        return menu;
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_hide_img) {
            dismiss();
        } else if (v.getId() == R.id.menu_other_view) {
            dismiss();
        } else if (v.getId() == R.id.CircleImageView) {
            // Logged-in users open their profile screen, others the login screen.
            if (AccountManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent(getContext(), PersonalInformationActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.menu_language) {
            LanguageActivity.start(getActivity());
        } else if (v.getId() == R.id.menu_screen) {
            // The icon's selected state is flipped first and then used as the value for
            // ScreenRotateActivity.setLandscape. It is also broadcast as EVENT_33, with "1" for
            // selected and "0" otherwise.
            screenIcon.setSelected(!screenIcon.isSelected());
            ScreenRotateActivity.setLandscape(screenIcon.isSelected());
            EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_33, screenIcon.isSelected() ? "1" : "0"));
        } else if (v.getId() == R.id.menu_web_tag) {
            // Flips the global web tag setting and repaints the icon from the new value.
            WebViewSettings.setWebTagEnabled(!WebViewSettings.isWebTagEnabled());
            updateWebTagIcon();
        }
        dismiss();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.Dialog_Fullscreen);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window animations come from dialog_animation and are set here, because the window exists
        // only once the dialog is created.
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_main_top_menu, container, false);

        rootView.findViewById(R.id.menu_other_view).setOnClickListener(this);
        rootView.findViewById(R.id.menu_hide_img).setOnClickListener(this);
        rootView.findViewById(R.id.menu_screen).setOnClickListener(this);
        rootView.findViewById(R.id.menu_language).setOnClickListener(this);
        rootView.findViewById(R.id.menu_web_tag).setOnClickListener(this);


        CircleImageView imageView = (CircleImageView) rootView.findViewById(R.id.CircleImageView);
        imageView.setOnClickListener(this);
        // The avatar image is handed to AvatarLoadCallback, which receives the outcome of the
        // READ_EXTERNAL_STORAGE request made through BrowserUtils.
        BrowserUtils.requestPermissions(new AvatarLoadCallback(this, imageView), Manifest.permission.READ_EXTERNAL_STORAGE);

        screenIcon = (ImageView) rootView.findViewById(R.id.img_screen);
        webTagIcon = (ImageView) rootView.findViewById(R.id.img_web_tag);
        updateWebTagIcon();

        // The initial rotate state comes from the preference field_screen_rotate: 1 means
        // selected, and any other value, including the default 0, means not.
        if (PreferenceManager.getInstance().getInt("field_screen_rotate", 0) == 1) {
            screenIcon.setSelected(true);
        } else {
            screenIcon.setSelected(false);
        }

        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.menu_recycler);
        // Four vertical columns, matching the span count of 4 given to GridSpacingItemDecoration
        // with its 10dp gap.
        LinearLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dpToPx(getActivity(), 10.0F), false));
        recyclerView.setHasFixedSize(true);
        // The adapter takes fullMenu as its edit mode and this fragment as its item listener
        // before setData hands it menuItems.
        adapter = new TopMenuAdapter();
        adapter.setEditMode(this.fullMenu);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);
        adapter.setData(menuItems);

        // Taps on the root that no child view consumes go to TopMenuDismissListener.
        rootView.setOnClickListener(new TopMenuDismissListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onMenuItemClick(ButtonConfig item) {
        if (listener != null) {
            listener.onItemSelected(item);
        }
        dismiss();
    }

}
