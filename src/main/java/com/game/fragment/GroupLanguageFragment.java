/*
 * Screen that shows LessonInfo items in a four-column grid and lets the user pick one. initParams
 * creates a GroupLanguagePresenter with this fragment as its listener. On each onResume the
 * fragment shows the loading overlay and calls presenter.init; the listener callbacks then either
 * fill the adapter through onLanguagesLoaded or post an error message. Picks from LangGroupAdapter
 * go to presenter.onItemClick, and both the exit button and the failure callbacks post EVENT_ID_7
 * on EventBus.
 */
package com.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.bean.LessonInfo;
import app.listener.LanguageListener;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.game.study.GroupLanguagePresenter;

import butterknife.Bind;
import butterknife.OnClick;

import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.logger.ILog;
import com.game.adapter.GridSpacingItemDecoration;
import com.game.adapter.LangGroupAdapter;
import com.game.base.BaseGameFragment;
import com.zenvalix.broadcast.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class GroupLanguageFragment extends BaseGameFragment<GroupLanguagePresenter>
										implements LanguageListener,LangGroupAdapter.LangSelectListener,View.OnClickListener{
	@Bind(R.id.game_group_voice)
	ImageView mVoiceImg;
	@Bind(R.id.game_group_recycler)
	RecyclerView mLangGroupRecycler;
	@Bind(R.id.load_group_layout)
	RelativeLayout mLoadLayout;
	/**
	 * Created in initRecycler; onLanguagesLoaded uses it with no null check, so data must only
	 * arrive after initViews has run.
	 */
	private LangGroupAdapter adapter;

	@Override
	protected int getLayoutRes() {
		return R.layout.game_group_language_layout;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initParams(Bundle savedInstanceState) {
		presenter = new GroupLanguagePresenter(getActivity(),this);
		// Stores game model 2 in the shared StudySettings; MyGroupFragment sets 1, and its exit
		// button resets the value to 0.
		StudySettings.setGameModel(2);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		mLoadLayout.setVisibility(View.VISIBLE);
		initRecycler();
		ILog.i("Correct: GroupLanguageFragment is showing!!");
	}

	@Override
	@OnClick({R.id.game_group_exit,R.id.game_group_voice})
	public void onClick(View v){
		switch (v.getId()){
			case R.id.game_group_exit:
				ILog.i("Correct: GroupLanguageFragment onClick exit!!");
				EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_7));
				break;
			case R.id.game_group_voice:
				StudySettings.playTapFeedback(getActivity());
				showVolumePopup(mVoiceImg);
				break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The overlay is shown on every resume and is hidden again by onLanguagesLoaded,
		// onLoadFailed or onNetworkUnavailable.
		mLoadLayout.setVisibility(View.VISIBLE);
		if(presenter != null){
			presenter.init();
		}else{
			// With no presenter nothing will load, so the overlay is hidden at once rather than
			// left showing.
			mLoadLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onNetworkUnavailable() {
		StudySettings.playAlertSound(getActivity());
		mLoadLayout.setVisibility(View.GONE);
		// The error text goes out first as EVENT_ID_9, then the same EVENT_ID_7 that the exit
		// button posts.
		EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_9,getString(R.string.network_error)));
		EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_7));
	}

	@Override
	public void onLoadFailed() {
		StudySettings.playAlertSound(getActivity());
		mLoadLayout.setVisibility(View.GONE);
		EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_9,getString(R.string.data_error)));
		EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_7));
	}

	@Override
	public void onLangSelected(LessonInfo group) {
		if(presenter != null){
			presenter.onItemClick(group);
		}

	}

	private void initRecycler(){
		// Four columns, with 15 dp of spacing converted to pixels for the current screen density.
		GridLayoutManager manager = new GridLayoutManager(getActivity(),4);
		manager.setOrientation(GridLayoutManager.VERTICAL);
		mLangGroupRecycler.setLayoutManager(manager);
		mLangGroupRecycler.addItemDecoration(new GridSpacingItemDecoration(4,
				DensityUtil.dip2px(getActivity(),15.0F),false));
		mLangGroupRecycler.setHasFixedSize(true);
		adapter = new LangGroupAdapter(getActivity(),this);
		mLangGroupRecycler.setAdapter(adapter);
	}

	@Override
	public void onLanguagesLoaded(List<LessonInfo> lessons) {
		mLoadLayout.setVisibility(View.GONE);
		adapter.setData(lessons);
	}
}
