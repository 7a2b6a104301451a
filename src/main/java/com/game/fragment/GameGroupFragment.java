/*
 * Shows the study group picker: a three-column grid of GameGroupInfo items for a
 * GroupDetailPresenter, under a background image and an animated view, with a loading layout shown
 * until data or an error arrives. initViews shows the loader, builds the grid and adapter, and
 * then asks the presenter to refresh; showData hides the loader and passes a non-empty list to the
 * adapter. Tapping a group stores its ids in StudySettings, then either starts GameStudyActivity
 * or posts GROUP_CHANGED_EVENT. Errors and the exit button post EventMessage codes on the default
 * EventBus.
 */
package com.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.logger.ILog;
import com.game.adapter.GameGroupAdapter;
import com.game.adapter.GridSpacingItemDecoration;
import com.game.base.BaseGameFragment;
import com.game.dialog.GameHistoryDialog;
import com.game.ui.GameStudyActivity;
import com.game.widget.GameGroupAnimView;
import com.zenvalix.broadcast.EventMessage;
import app.bean.GameGroupInfo;
import app.game.study.GroupDetailPresenter;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.view.DataView;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GameGroupFragment extends BaseGameFragment<GroupDetailPresenter> implements GameGroupAdapter.OnGroupClickListener,DataView,View.OnClickListener {

    @Bind(R.id.group_bg_img)
    ImageView mBgImg;
    @Bind(R.id.group_anima_view)
    GameGroupAnimView mAnimView;
    @Bind(R.id.game_group_voice)
    ImageView mVoiceIcon;
    @Bind(R.id.game_group_rate)
    ImageView mRateIcon;
    @Bind(R.id.game_group_recycler)
    RecyclerView mRecycler;
    @Bind(R.id.load_group_layout)
    RelativeLayout mLoadLayout;

    /**
     * Created in initRecycler and dereferenced in showData, so data must not be shown before
     * initViews has run.
     */
    private GameGroupAdapter adapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.game_group_layout;
    }

    @Override
    protected void initData() { }

    @Override
    protected void initParams(Bundle savedInstanceState) {

        // The presenter takes the fragment as its DataView. Each presenter call in this class
        // first checks it for null.
        presenter = new GroupDetailPresenter(getActivity(),this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The loader is shown first and is hidden again only by showData, onDataError or
        // onNetworkError.
        mLoadLayout.setVisibility(View.VISIBLE);
        // Glide.with(this) ties the request to the fragment's lifecycle. Memory caching stays on
        // and the disk cache is not used.
        com.bumptech.glide.DrawableTypeRequest builder = Glide.with(this).load(R.drawable.icon_game_group_bg);
        builder.centerCrop();
        builder.skipMemoryCache(false);
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(mBgImg);
        onVolumeChanged(StudySettings.getBgMusicVolumePercent());
        ILog.i("Study: GameGroupFragment is showing!!");
        // The grid and adapter are set up before the refresh request, so a result that comes back
        // at once finds the adapter ready.
        initRecycler();
        loadGroupData();
    }

    private void loadGroupData(){

        if(presenter != null){
            presenter.refreshGroupId();
        }
    }

    private void initRecycler(){

        // Three columns scrolling vertically. The spacing decoration uses the same column count
        // and a 15 dp gap converted to pixels, for example 45 px at a density of 3.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecycler.setLayoutManager(manager);
        GridSpacingItemDecoration spacingItemDecoration = new GridSpacingItemDecoration(3,
                DensityUtil.dp2px(getActivity(), 15.0F), false);
        mRecycler.addItemDecoration(spacingItemDecoration);

        // A fixed size lets RecyclerView skip measuring itself again when the adapter's items
        // change.
        mRecycler.setHasFixedSize(true);
        adapter = new GameGroupAdapter(getActivity(), this);
        mRecycler.setAdapter(adapter);
    }

    @Override
    public void showData(List<GameGroupInfo> groups) {
        // The loader hides for any result, but a null or empty list leaves the adapter's current
        // items as they were.
        mLoadLayout.setVisibility(View.GONE);
        if(groups != null && groups.size() > 0) {
            adapter.setData(groups);
        }
    }

    @Override
    protected void onVolumeChanged(int percent) {
        // Zero or below selects icon_game_voice_close and anything above selects icon_game_voice,
        // the non-blue set used on this screen.
        if(percent <= 0){
            mVoiceIcon.setImageResource(R.drawable.icon_game_voice_close);
        }else{
            mVoiceIcon.setImageResource(R.drawable.icon_game_voice);
        }
    }

    @Override
    @OnClick({R.id.game_group_exit, R.id.game_group_voice, R.id.game_group_rate, R.id.game_group_menu,
            R.id.game_group_record})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.game_group_menu:
                // The menu button only plays the tap feedback.
                StudySettings.playTapFeedback(getActivity());
                break;
            case R.id.game_group_exit:
                ILog.i("Study: GameGroupFragment onClick exit!!");
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_EXIT));
                break;
            case R.id.game_group_voice:
                showVolumePopup(mVoiceIcon);
                break;
            case R.id.game_group_rate:
                showBrightnessPopup(mRateIcon);
                break;
            case R.id.game_group_record:
                ILog.i("Study: GameGroupFragment onClick record!!");
                showRecordDialog();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        if (mAnimView != null) {
            mAnimView.finish();
        }
        super.onDestroyView();
    }

    private void showRecordDialog() {
        // Plays feedback, then opens a GameHistoryDialog themed MyDialogStyle over the presenter's
        // statistics. Without a presenter, only the sound plays.
        StudySettings.playTapFeedback(getActivity());
        if (presenter != null) {
            GameHistoryDialog recordDialog = new GameHistoryDialog(getActivity(),
                    R.style.MyDialogStyle, presenter.getStatistics());
            recordDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAnimView != null) {
            mAnimView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts the animation and asks the presenter to load its items again.
        if (mAnimView != null) {
            mAnimView.start();
        }
        if(presenter != null){
            presenter.loadItems();
        }
    }

    public void onDataError() {
        // Called from onContentClick for a missing group. Besides the alert and the error event,
        // it hides the loader.
        StudySettings.playAlertSound(getActivity());
        mLoadLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_SHOW_ERROR,getString(R.string.data_error)));
    }

    @Override
    public void onContentClick(GameGroupInfo groupInfo, boolean isFirstTask) {
        ILog.i("Study: GameGroupFragment onItemClick group is first play " + isFirstTask);
        // Click feedback plays before the null check, so a null group gives this sound followed by
        // the alert from onDataError.
        StudySettings.playClickFeedback(getActivity());
        if (groupInfo == null) {
            onDataError();
            return;
        }
        ILog.i("Study: GameGroupFragment onItemClick group is " + groupInfo.name);
        if (presenter != null) {
            // The group id and groupInfo.userId are stored before branching, so both the new
            // activity and any subscriber to GROUP_CHANGED_EVENT can read the chosen group from
            // StudySettings.
            StudySettings.setStudyGroupId(groupInfo.id);
            StudySettings.setStudyGroupCreateId(groupInfo.userId);
            // For a first task, the study activity starts with the chosen id, the presenter's own
            // group id, the userId and false. Otherwise only the change event is posted.
            if(isFirstTask) {
                GameStudyActivity.startStudy(getActivity(), groupInfo.id, presenter.getGroupId(),
                        groupInfo.userId, false);
            }else{
                EventBus.getDefault().post(new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
            }
        }
    }

    @Override
    public void onNetworkError() {
        StudySettings.playAlertSound(getActivity());
        // Same handling as onDataError, but with the network_error text.
        mLoadLayout.setVisibility(View.GONE);
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_SHOW_ERROR,getString(R.string.network_error)));
    }
}
