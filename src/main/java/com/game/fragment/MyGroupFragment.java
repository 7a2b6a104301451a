/*
 * Screen that shows the user's own GameInfo groups in a three-column grid, filtered by status.
 * initViews builds the grid, selects the saved filter and resets the presenter's selection. Each
 * onResume asks GroupPresenter2 to loadGroups, and the GroupListener callbacks either hide the
 * overlay and fill the list or post an error. filterByStatus keeps the four status images in step
 * with the status it passes to presenter.selectGroup. From the item callbacks, commits and edits
 * go to the presenter, while deletes first need a TipDialog confirmation; that dialog is dismissed
 * on pause.
 */
package com.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.bean.GameInfo;
import app.game.view.GroupListener;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.game.study.GroupPresenter2;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.logger.ILog;
import com.game.adapter.GridSpacingItemDecoration;
import com.game.adapter.MyGroupAdapter;
import com.game.base.BaseGameFragment;
import com.game.dialog.TipDialog;
import com.game.widget.MyGroupItemView;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class MyGroupFragment extends BaseGameFragment<GroupPresenter2>
				implements GroupListener,MyGroupItemView.GroupItemListener,View.OnClickListener{
	@Bind(R.id.img_saved)
	ImageView mSavedImg;
	@Bind(R.id.img_commit)
	ImageView mCommitImg;
	@Bind(R.id.img_suc)
	ImageView mSucImg;
	@Bind(R.id.img_fail)
	ImageView mFailImg;
	@Bind(R.id.game_group_voice)
	ImageView mVoiceIcon;
	@Bind(R.id.game_group_recycler)
	RecyclerView mRecycler;
	@Bind(R.id.load_group_layout)
	RelativeLayout mLoadLayout;
	MyGroupAdapter adapter;
	/**
	 * The most recent delete confirmation, kept so that showDeleteDialog and onPause can dismiss
	 * it and at most one stays open.
	 */
	private TipDialog mDialog;

	/**
	 * Android recreates fragments through a public no-argument constructor, so this one must stay.
	 */
	public MyGroupFragment(){}

	@Override
	protected int getLayoutRes() {
		return R.layout.game_edit_group_layout;
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initParams(Bundle savedInstanceState) {
		presenter = new GroupPresenter2(getActivity(),this);
		StudySettings.setGameModel(1);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mLoadLayout.setVisibility(View.VISIBLE);
		// Passes the stored background-music volume percent to onVolumeChanged, so the screen
		// starts from the saved value.
		onVolumeChanged(StudySettings.getBgMusicVolumePercent());
		initRecycler();
		// Saved (-1) is the default filter each time the views are created.
		filterByStatus(-1);
		ILog.i("Edit: MyGroupFragment is showing!!");
		if(presenter != null){
			presenter.resetSelectedGroup();
		}
	}

	/**
	 *用选中的状态筛选小组
	 *@param  status: -1 saved, 0 committed, 1 success, 2 fail
	 */
	public void filterByStatus(int status){
		// All four images are cleared first, so at most one ends up selected. For example, status
		// 1 selects mSucImg and calls selectGroup(1); an unlisted value such as 3 leaves none
		// selected but is still passed to the presenter.
		mSavedImg.setSelected(false);
		mFailImg.setSelected(false);
		mSucImg.setSelected(false);
		mCommitImg.setSelected(false);
		switch (status){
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
		if(presenter != null){
			presenter.selectGroup(status);
		}
	}

	@Override
	public void processEvent(EventMessage message) {
		super.processEvent(message);
	}

	@Override
	@OnClick({R.id.game_group_exit,R.id.img_saved,R.id.img_commit,R.id.img_suc,R.id.img_fail,R.id.game_group_voice})
	public void onClick(View v){
		// The status images play click feedback, while exit and voice play tap feedback instead.
		switch (v.getId()){
			case R.id.img_saved://显示暂存小组
				ILog.i("Edit: MyGroupFragment onClick item saved !!");
				StudySettings.playClickFeedback(getActivity());
				filterByStatus(-1);
				break;
			case R.id.img_commit://显示已提交小组
				ILog.i("Edit: MyGroupFragment onClick item commit !!");
				StudySettings.playClickFeedback(getActivity());
				filterByStatus(0);
				break;
			case R.id.img_suc://显示成功小组
				ILog.i("Edit: MyGroupFragment onClick item success !!");
				StudySettings.playClickFeedback(getActivity());
				filterByStatus(1);
				break;
			case R.id.img_fail://显示失败小组
				ILog.i("Edit: MyGroupFragment onClick item fail !!");
				StudySettings.playClickFeedback(getActivity());
				filterByStatus(2);
				break;
			case R.id.game_group_exit:
				ILog.i("Edit: MyGroupFragment onClick exit !!");
				StudySettings.playTapFeedback(getActivity());
				// Model and edit state are reset before the post, so code handling EVENT_ID_8 sees
				// the reset values.
				StudySettings.setGameModel(0);
				StudySettings.setEditState(-1);
				EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_8));
				break;
			case R.id.game_group_voice:
				StudySettings.playTapFeedback(getActivity());
				showVolumePopup(mVoiceIcon);
				break;
		}
	}

	@Override
	public void onNameClick(GameInfo group) {
	}

	@Override
	public void onAddClick() {
		// Sets game model 1 again before announcing the change with GROUP_CHANGED_EVENT.
		StudySettings.setGameModel(1);
		EventBus.getDefault().post(new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
	}

	@Override
	public void onResume() {
		super.onResume();
		if(presenter != null){
			// Groups are reloaded on every resume; unlike initViews, this does not show the
			// loading overlay again.
			presenter.loadGroups();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
	}

	private void showDeleteDialog(GameInfo group) {
		StudySettings.playTapFeedback(getActivity());
		// Closes any earlier confirmation, so repeated delete requests never stack dialogs.
		if(mDialog != null && mDialog.isShowing()){
			mDialog.dismiss();
		}
		TipDialog.TipDialogBuilder builder = new TipDialog.TipDialogBuilder(getActivity());
		builder.setCancelable(true);
		builder.setMessage(R.string.msg_delete_data);
		builder.setTheme(R.style.MyDialogStyle);
		builder.setType(601);
		// The confirm listener gets the tapped group; the cancel listener gets only the fragment.
		builder.setSureListener(new MyGroupDeleteListener(this,group));
		builder.setCancelListener(new MyGroupDialogClickListener(this));
		mDialog = builder.create();
		mDialog.show();
	}

	/**
	 * 加载错误
	 */
	@Override
	public void onNoNetwork() {
		// Unlike the failure paths in GroupLanguageFragment, this only posts the EVENT_ID_9
		// message and does not post EVENT_ID_7.
		StudySettings.playAlertSound(getActivity());
		mLoadLayout.setVisibility(View.GONE);
		EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_9,getString(R.string.network_error)));
	}

	@Override
	public void onFailed() {
		StudySettings.playAlertSound(getActivity());
		mLoadLayout.setVisibility(View.GONE);
		EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_9,getString(R.string.data_error)));
	}

	/**
	 * 初始化小组列表
	 */
	private void initRecycler(){
		// Three columns with the same 15 dp spacing; the language screen uses four.
		GridLayoutManager manager = new GridLayoutManager(getActivity(),3);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		mRecycler.setLayoutManager(manager);
		mRecycler.addItemDecoration(new GridSpacingItemDecoration(3,
				DensityUtil.dip2px(getActivity(),15.0F),false));
		mRecycler.setHasFixedSize(true);
		adapter = new MyGroupAdapter();
		adapter.setCallback(this);
		mRecycler.setAdapter(adapter);
	}

	/**
	 * 初始化 my group 列表
	 * @param groups
	 */
	@Override
	public void onGroupsLoaded(List<GameInfo> groups) {
		mLoadLayout.setVisibility(View.GONE);
		adapter.setData(groups);
	}

	@Override
	public void onCommit(GameInfo group) {
		if(presenter != null){
			presenter.commitGroup(group);
		}
	}

	@Override
	public void onDelete(GameInfo group) {
		// Deletion never happens right away; the user must confirm it in the dialog.
		showDeleteDialog(group);
	}

	@Override
	public void onItemClick(GameInfo group) {
		// A null group is ignored before group.name is read for the log.
		if(group == null){
			return;
		}
		ILog.i("Edit: MyGroupFragment onEditGroup item is " + group.name);
		if(presenter != null){
			presenter.publishGroupChange(group);
		}
	}

}
