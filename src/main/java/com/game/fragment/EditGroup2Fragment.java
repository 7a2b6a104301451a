/*
 * Screen fragment that shows a four-column grid of items for a group and lets the user switch
 * between four save states and between random and sorted mode. Clicks on the state and mode icons
 * update the selected flags on the image views and pass the choice to the GroupPresenter, which
 * reports back through showItems, showNoNetwork or showError. The presenter is created in
 * initParams, then initViews builds the recycler, asks the presenter to load preferences and
 * restores the stored index. Errors and the back action are posted as EventBus messages rather
 * than handled here.
 */
package com.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.logger.ILog;
import com.game.adapter.EditGroup2Adapter;
import com.game.adapter.GridSpacingItemDecoration;
import com.game.base.BaseGameFragment;
import com.game.dialog.TipDialog;
import com.zenvalix.broadcast.EventMessage;
import app.bean.ItemInfo;
import app.game.study.GroupPresenter;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.game.view.GroupView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class EditGroup2Fragment extends BaseGameFragment<GroupPresenter> implements GroupView, View.OnClickListener, EditGroup2Adapter.ItemCallback {

    @Bind(R.id.game_group_random)
    ImageView mRandomImg;
    @Bind(R.id.game_group_sort)
    ImageView mSortImg;
    @Bind(R.id.img_saved)
    ImageView mSavedImg;
    @Bind(R.id.img_commit)
    ImageView mCommitImg;
    @Bind(R.id.img_suc)
    ImageView mSucImg;
    @Bind(R.id.img_fail)
    ImageView mFailImg;
    @Bind(R.id.game_group_recycler)
    RecyclerView mRecycler;
    @Bind(R.id.load_group_layout)
    RelativeLayout mLoadLayout;

    /**
     * Created in initRecycler; showItems and the random/sort clicks dereference it, so the
     * recycler must be set up before either can run.
     */
    EditGroup2Adapter adapter;

    /**
     * Holds the last delete dialog shown so it can be dismissed before a new one opens and when
     * the fragment pauses.
     */
    private TipDialog dialog;

    /**
     * Keeps the random and sort icons mutually exclusive: true selects random and clears sort,
     * false does the reverse, and the flag is then forwarded to the presenter when one exists.
     */
    private void setRandomMode(boolean enabled) {
        if (enabled) {
            mRandomImg.setSelected(true);
            mSortImg.setSelected(false);
        } else {
            mRandomImg.setSelected(false);
            mSortImg.setSelected(true);
        }
        if (presenter != null) {
            presenter.setEnabled(enabled);
        }
    }

    private void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dp2px(getActivity(), 10f), false));
        mRecycler.setHasFixedSize(true);
        adapter = new EditGroup2Adapter(getActivity(), this);
        mRecycler.setAdapter(adapter);

    }

    @Override
    public void onAddClick() {
        ILog.i("Edit: EditGroup2Fragment onAddClick!!");
        StudySettings.playTapFeedback(getActivity());
        if (presenter != null) {
            presenter.saveGroup(null);
        }
    }

    // status: -1 saved, 0 committed, 1 succeeded, 2 failed
    public void setSaveStatus(int status) {
        // All four state icons are cleared and the mode icons hidden first, so exactly one state
        // ends up selected for a known code. Example: status 2 selects only the fail icon and
        // leaves random/sort hidden; only -1 shows them again. An unknown code such as 5 selects
        // no icon but is still passed to the presenter.
        mSavedImg.setSelected(false);
        mFailImg.setSelected(false);
        mSucImg.setSelected(false);
        mCommitImg.setSelected(false);
        mRandomImg.setVisibility(View.GONE);
        mSortImg.setVisibility(View.GONE);
        switch (status) {
            case -1:
                mSavedImg.setSelected(true);
                mRandomImg.setVisibility(View.VISIBLE);
                mSortImg.setVisibility(View.VISIBLE);
                break;
            case 1:
                mSucImg.setSelected(true);
                break;
            case 2:
                mFailImg.setSelected(true);
                break;
            case 0:
                mCommitImg.setSelected(true);
                break;
        }
        if (presenter != null) {
            presenter.selectIndex(status);
        }
    }

    @OnClick({R.id.img_saved, R.id.img_commit, R.id.img_suc,
            R.id.img_fail, R.id.game_group_random, R.id.game_group_back, R.id.game_group_sort})
    @Override
    public void onClick(View v) {
        // Each state icon plays click feedback and applies its code through setSaveStatus; the
        // mode icons act only when not already selected, so a repeated tap does nothing.
        int viewId = v.getId();
        switch (viewId) {
            case R.id.img_saved:
                ILog.i("Edit: EditGroup2Fragment onClick save!!");
                StudySettings.playClickFeedback(getActivity());
                setSaveStatus(-1);
                break;

            case R.id.img_suc:
                ILog.i("Edit: EditGroup2Fragment onClick success!!");
                StudySettings.playClickFeedback(getActivity());
                setSaveStatus(1);
                break;

            case R.id.img_fail:
                ILog.i("Edit: EditGroup2Fragment onClick fail!!");
                StudySettings.playClickFeedback(getActivity());
                setSaveStatus(2);
                break;

            case R.id.img_commit:
                ILog.i("Edit: EditGroup2Fragment onClick commit!!");
                StudySettings.playClickFeedback(getActivity());
                setSaveStatus(0);
                break;

            case R.id.game_group_back:
                ILog.i("Edit: EditGroup2Fragment onClick back!!");
                StudySettings.playTapFeedback(getActivity());
                // Back is not handled locally; an EVENT_ID_7 message is posted on the default
                // EventBus for whoever listens.
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_7));
                break;
            case R.id.game_group_random:
                ILog.i("Edit: EditGroup2Fragment onClick random!!");
                if (!mRandomImg.isSelected()) {
                    setRandomMode(true);
                    // The grid is rebound after the presenter receives the new mode.
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.game_group_sort:
                ILog.i("Edit: EditGroup2Fragment onClick sort!!");
                if (!mSortImg.isSelected()) {
                    setRandomMode(false);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.game_edit_group2_layout;
    }

    @Override
    protected void initParams(Bundle bundle) {
        presenter = new GroupPresenter(getActivity(), this);
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The loading layout is shown before anything is requested and is hidden again by
        // showItems, showNoNetwork or showError.
        mLoadLayout.setVisibility(View.VISIBLE);
        onVolumeChanged(StudySettings.getBgMusicVolumePercent());
        // initRecycler runs before loadPrefs so the adapter already exists when items arrive;
        // setSaveStatus then restores the icon states from the presenter's stored index.
        initRecycler();
        ILog.i("Edit: EditGroup2Fragment is showing!!");
        if (presenter != null) {
            presenter.loadPrefs();
        }
        setSaveStatus(presenter.getIndex());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismissing here keeps the delete dialog from staying open while the fragment is paused.
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Asks the presenter to sync local changes each time the fragment returns to the
            // foreground.
            presenter.syncLocalChanges();
        }
    }

    @Override
    public void showItems(List<ItemInfo> groups) {
        mLoadLayout.setVisibility(View.GONE);
        adapter.setData(groups);
    }

    private void showDeleteDialog(ItemInfo group) {
        StudySettings.playTapFeedback(getActivity());
        // An open dialog is dismissed before a new one is built, so the dialog field refers only
        // to the latest one.
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
        TipDialog.TipDialogBuilder builder = new TipDialog.TipDialogBuilder(
                getActivity());
        builder.setCancelable(true);
        builder.setMessage(R.string.msg_delete_data);

        builder.setTheme(R.style.MyDialogStyle);
        builder.setType(601);
        builder.setSureListener(new EditGroup2DeleteListener(this, group));
        builder.setCancelListener(new EditGroup2DialogClickListener(this));
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onEditItem(ItemInfo item) {
        // An edit callback from the adapter opens the delete confirmation dialog for that item.
        showDeleteDialog(item);
    }

    @Override
    public void onDeleteItem(ItemInfo item) {
        StudySettings.playTapFeedback(getActivity());
        if (presenter != null) {
            // The adapter's delete callback passes the item to saveGroup, while onAddClick passes
            // null to the same call.
            presenter.saveGroup(item);
        }
    }

    @Override
    public void showNoNetwork() {
        // Both failure paths play the alert sound, hide the loader and post EVENT_ID_9 with a
        // localized message; they differ only in the string resource.
        StudySettings.playAlertSound(getActivity());
        mLoadLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_9, getString(R.string.network_error)));
    }

    @Override
    public void showError() {
        StudySettings.playAlertSound(getActivity());
        mLoadLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_9, getString(R.string.data_error)));
    }
}
