/*
 * Fragment that lists game groups in a four-column grid and lets the user pick one of four save
 * states, open a volume popup, or leave the edit screen. Actions from the state icons and from
 * each item view's callbacks go to a WordGroupPresenter, which answers through showGroups,
 * showNoNetwork or showError. The presenter is created in initParams, groups are reloaded on every
 * resume, and edit results come back as EVENT_ID_12 events handled in processEvent. The exit
 * action and error messages are posted on the default EventBus.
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
import com.game.adapter.EditGroupAdapter;
import com.game.adapter.GridSpacingItemDecoration;
import com.game.base.BaseGameFragment;
import com.game.dialog.TipDialog;
import com.game.widget.EditGroupItemView;
import com.zenvalix.broadcast.EventMessage;
import app.bean.GameInfo;
import app.game.study.WordGroupPresenter;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.view.ItemView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class EditGroupFragment extends BaseGameFragment<WordGroupPresenter> implements ItemView, View.OnClickListener, EditGroupItemView.ItemCallback {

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
    @Bind(R.id.game_group_voice)
    ImageView mVoiceIcon;

    /**
     * Set up in initRecycler and used by showGroups, so groups cannot be shown before initViews
     * has run.
     */
    EditGroupAdapter adapter;

    private TipDialog dialog;

    @Override
    protected int getLayoutRes() {
        return R.layout.game_edit_group_layout;
    }

    @Override
    protected void initParams(Bundle bundle) {
        presenter = new WordGroupPresenter(getActivity(), this);
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The loader is made visible before loading starts; the presenter callbacks hide it.
        mLoadLayout.setVisibility(View.VISIBLE);
        onVolumeChanged(StudySettings.getBgMusicVolumePercent());
        initRecycler();
        ILog.i("Edit: EditGroupFragment is showing!!");
        if (presenter != null) {
            presenter.loadSettings();
            // The stored status is read only after loadSettings, and only when a presenter exists,
            // then applied to the icons through setSaveStatus.
            setSaveStatus(presenter.getCurrentStatus());
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    public void processEvent(EventMessage event) {
        // The base class handles the event first; only EVENT_ID_12 is acted on here, with its
        // extra forwarded to onEditResult.
        super.processEvent(event);
        if (event.getCode() == EventCodes.EVENT_ID_12) {
            if (presenter != null) {
                presenter.onEditResult(event.getExtra());
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // Groups are requested on each resume, so the grid is refreshed whenever the fragment
            // returns to the foreground.
            presenter.loadGroups();
        }
    }

    @Override
    public void showGroups(List<GameInfo> groups) {
        mLoadLayout.setVisibility(View.GONE);
        adapter.setData(groups);
    }

    /**
     * 初始化RecyclerView
     */
    private void initRecycler() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(gridLayoutManager);
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dp2px(getActivity(), 10f), false));
        mRecycler.setHasFixedSize(true);
        adapter = new EditGroupAdapter();
        adapter.setCallback(this);
        mRecycler.setAdapter(adapter);
    }

    @OnClick({R.id.img_saved, R.id.img_commit, R.id.img_suc, R.id.img_fail, R.id.game_group_voice, R.id.game_group_exit})
    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.img_saved:
                ILog.i("Edit: EditGroupFragment onClick saved!!");
                StudySettings.playClickFeedback(getActivity());
                setSaveStatus(-1);
                break;

            case R.id.img_suc:
                ILog.i("Edit: EditGroupFragment onClick success!!");
                StudySettings.playClickFeedback(getActivity());
                setSaveStatus(1);
                break;

            case R.id.img_fail:
                ILog.i("Edit: EditGroupFragment onClick fail!!");
                StudySettings.playClickFeedback(getActivity());
                setSaveStatus(2);
                break;

            case R.id.img_commit:
                ILog.i("Edit: EditGroupFragment onClick commit!!");
                StudySettings.playClickFeedback(getActivity());
                setSaveStatus(0);
                break;
            case R.id.game_group_voice:
                StudySettings.playTapFeedback(getActivity());
                // A tap on the voice icon plays tap feedback and hands the icon itself to
                // showVolumePopup.
                showVolumePopup(mVoiceIcon);
                break;
            case R.id.game_group_exit:
                StudySettings.playTapFeedback(getActivity());
                // The edit state is reset to -1 before EVENT_ID_7 is posted, so it is already
                // reset when the event is delivered.
                StudySettings.setEditState(-1);
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_7));
                break;
        }
    }

    // status: -1 saved, 0 committed, 1 succeeded, 2 failed
    public void setSaveStatus(int status) {
        // Every state icon is cleared before one is selected, so at most one stays selected.
        // Example: status 0 selects only the commit icon and calls selectGroup(0); an unrecognized
        // code selects none but still reaches the presenter.
        mSavedImg.setSelected(false);
        mFailImg.setSelected(false);
        mSucImg.setSelected(false);
        mCommitImg.setSelected(false);
        switch (status) {
            case -1:
                mSavedImg.setSelected(true);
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
            presenter.selectGroup(status);
        }
    }

    /********************************************
     * 点击编辑或删除词库事件
     ********************************************/

    @Override
    public void onEdit(GameInfo group) {
        // A null group is ignored before logging, because the log line reads group.name.
        if (group == null) {
            return;
        }
        ILog.i("Edit: EditGroupFragment onEditGroup is " + group.name);
        if (presenter != null) {
            presenter.persistGroup(group);
        }
    }

    @Override
    public void onNameSubmit(GameInfo group, String name) {
        if (presenter != null) {
            // The typed name and its group are handed to commitWord unchanged.
            presenter.commitWord(group, name);
        }
    }

    /**
     * 展示删除对话框
     *
     * @param group 待删除的词库
     */
    private void showDeleteDialog(GameInfo group) {
        StudySettings.playTapFeedback(getActivity());
        // Any open dialog is dismissed first, so the field holds the latest dialog and onPause can
        // close it.
        if ((dialog != null) && dialog.isShowing()) {
            dialog.dismiss();
        }
        TipDialog.TipDialogBuilder builder = new TipDialog
                .TipDialogBuilder(getActivity());
        builder.setCancelable(true);
        builder.setMessage(R.string.msg_delete_data);

        builder.setTheme(R.style.MyDialogStyle);
        builder.setType(601);
        builder.setSureListener(new EditGroupDeleteListener(this, group));
        builder.setCancelListener(new EditGroupDialogClickListener(this));
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void onDelete(GameInfo group) {
        // A delete from an item view only opens the confirmation dialog; nothing is removed here.
        showDeleteDialog(group);
    }

    @Override
    public void onCommit(GameInfo group) {
        if (presenter != null) {
            presenter.removeGroup(group);
        }
    }

    @Override
    public void showNoNetwork() {
        // Plays the alert sound, hides the loader and posts EVENT_ID_9 with the network error
        // text; showError does the same with the data error text.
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
