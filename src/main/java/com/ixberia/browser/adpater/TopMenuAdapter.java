/*
 * Shows the top menu's buttons from a list of ButtonConfig entries, each row being an icon and a
 * name. Two types are toggles whose icon and label follow a setting: "non_trace" follows incognito
 * mode and "over" follows the voice setting, and each gets its own click listener bound by
 * position. Other types show their configured icon and name and report taps with the item.
 * "lookup" and "collect" are dimmed and cannot be tapped unless edit mode is on, and setEditMode
 * rebinds every row so that rule takes effect at once.
 */
package com.ixberia.browser.adpater;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixberia.base.BaseAdapter2;
import com.ixberia.browser.R;
import com.ixberia.browser.core.EotuSettings;
import com.ixberia.browser.model.ButtonConfig;
import com.zenvalix.TApplication;

import me.grantland.widget.AutofitTextView;

public class TopMenuAdapter extends BaseAdapter2<ButtonConfig> {
    /**
     * False by default, which keeps lookup and collect disabled.
     */
    private boolean editMode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // With a null parent, the row's root is inflated without parent layout parameters.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_top_menu_view, null);
        return new TopMenuViewHolder(view);
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Every row is rebound because whether lookup and collect can be tapped depends on the
        // mode.
        notifyDataSetChanged();
    }

    MenuItemListener listener;

    public void setListener(MenuItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindItem(RecyclerView.ViewHolder holder, ButtonConfig item, int position) {
        // Any exception while binding is printed and skipped, which can leave the row partly
        // updated.
        try {
            TopMenuViewHolder viewHolder = (TopMenuViewHolder) holder;
            // Type checks ignore case, so "NON_TRACE" also matches.
            if ("non_trace".equalsIgnoreCase(item.getType())) {
                // With incognito on, the row shows the close label, offering the action that turns
                // it off.
                if (EotuSettings.isIncognitoMode()) {
                    viewHolder.mMenuIcon.setImageResource(R.mipmap.icon_normal_trace);
                    viewHolder.mMenuName.setText(R.string.menu_nontrace_close);
                } else {
                    viewHolder.mMenuIcon.setImageResource(R.mipmap.icon_menu_non_trace);
                    viewHolder.mMenuName.setText(R.string.menu_nontrace_open);
                }
                viewHolder.itemView.setOnClickListener(new FirstToggleClickListener(this, position));
            } else if ("over".equalsIgnoreCase(item.getType())) {
                if (EotuSettings.isVoice()) {
                    viewHolder.mMenuIcon.setImageResource(R.drawable.icon_sst_press);
                    viewHolder.mMenuName.setText(R.string.menu_record_close);
                } else {
                    viewHolder.mMenuIcon.setImageResource(R.drawable.icon_sst_normal);
                    viewHolder.mMenuName.setText(R.string.menu_record_open);
                }
                viewHolder.itemView.setOnClickListener(new SecondToggleClickListener(this, position));
            } else {
                // getStyle supplies a drawable resource id that is passed directly to
                // setImageResource.
                viewHolder.mMenuIcon.setImageResource(item.getStyle());
                viewHolder.mMenuName.setText(item.getName());
                if (!this.editMode && ("lookup".equalsIgnoreCase(item.getType()) || "collect".equalsIgnoreCase(item.getType()))) {
                    viewHolder.mMenuIcon.setAlpha(0.2f);
                    viewHolder.mMenuName.setTextColor(ContextCompat.getColor(TApplication.getInstance(), R.color.alpha_10_black));
                    // Removing the listener makes a dimmed row inert, including one recycled from
                    // an enabled row.
                    viewHolder.itemView.setOnClickListener(null);
                } else {
                    // Alpha and text color are both reset here, so a recycled row that was dimmed
                    // shows normally.
                    viewHolder.mMenuIcon.setAlpha(1.0f);
                    viewHolder.mMenuName.setTextColor(ContextCompat.getColor(TApplication.getInstance(), R.color.black));
                    viewHolder.itemView.setOnClickListener(new TopMenuItemClickListener(this, item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Its fields are filled through ButterKnife by the matching ViewBinder when the holder is
     * created.
     */
    class TopMenuViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.menu_icon)
        ImageView mMenuIcon;
        @Bind(R.id.menu_name)
        AutofitTextView mMenuName;

        public TopMenuViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for a tap on a regular, enabled menu item, which receives its ButtonConfig.
     */
    public interface MenuItemListener {
        void onMenuItemClick(ButtonConfig item);
    }
}
