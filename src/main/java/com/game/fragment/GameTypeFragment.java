/*
 * Shows the game-type picker: a four-column grid of ChannelGroup items, a fish animation, a
 * loading overlay and volume, brightness and exit controls. initParams creates a GameTypePresenter
 * with this fragment as its TypeListener, and initViews sets up the grid and calls loadTypes. The
 * result arrives through one of two callbacks. onTypesLoaded fills the adapter, while
 * onNetworkUnavailable reports a network failure; both hide the loading overlay. Taps on a type
 * are passed back to the presenter.
 */
package com.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.game.study.GameTypePresenter;
import app.model.ChannelGroup;
import app.speech.EventCodes;
import app.speech.StudySettings;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.logger.ILog;
import com.game.adapter.GameTypeAdapter;
import com.game.adapter.GridSpacingItemDecoration;
import com.game.base.BaseGameFragment;
import com.game.widget.GameFishAnimView;
import com.zenvalix.broadcast.EventMessage;
import app.listener.TypeListener;

import java.util.List;

public class GameTypeFragment extends BaseGameFragment<GameTypePresenter> implements TypeListener, View.OnClickListener, GameTypeAdapter.OnTypeClickListener {
    @Bind(R.id.game_type_recycler)
    RecyclerView mRecycler;
    @Bind(R.id.game_type_voice)
    ImageView mTypeVoice;
    @Bind(R.id.game_type_rate)
    ImageView mTypeRate;
    @Bind(R.id.type_fish_view)
    GameFishAnimView mAnimView;
    @Bind(R.id.type_bg_img)
    ImageView mBgImg;
    @Bind(R.id.load_type_layout)
    RelativeLayout mLoadLayout;

    /**
     * Created in setupGameList; onTypesLoaded skips setting data while it is still null.
     */
    private GameTypeAdapter typeAdapter;

    @Override
    protected int getLayoutRes() {
        return R.layout.game_type_layout;
    }

    @Override
    protected void initParams(Bundle saveInstanceState) {
        presenter = new GameTypePresenter(getActivity(), this);
    }

    @Override
    protected void initData() {

    }

    private void setupGameList() {
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mRecycler.setLayoutManager(layoutManager);
        // A span count of 4 matches the layout manager's columns; the spacing here is 10 passed
        // through DensityUtil.dip2px, narrower than the language grid's 15.
        mRecycler.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(getActivity(), 10), false));
        mRecycler.setHasFixedSize(true);
        typeAdapter = new GameTypeAdapter();
        typeAdapter.setListener(this);
        mRecycler.setAdapter(typeAdapter);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        // Background image, not cached on disk
        com.bumptech.glide.DrawableTypeRequest bgRequest = com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.icon_game_type_bg));
        bgRequest.centerCrop();
        bgRequest.skipMemoryCache(false);
        bgRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        bgRequest.into(mBgImg);

        // The voice icon reflects the saved music volume as soon as the screen appears.
        onVolumeChanged(StudySettings.getBgMusicVolumePercent());
        setupGameList();
        ILog.i("GameTypeFragment is showing!!");
        if (presenter != null) {
            presenter.loadTypes();
        }
    }

    @Override
    public void onTypesLoaded(List<ChannelGroup> types) {
        // The overlay is hidden before the adapter check, so it goes away even if the adapter
        // isn't ready yet.
        mLoadLayout.setVisibility(View.GONE);
        if (typeAdapter != null) {
            typeAdapter.setData(types);
        }
    }

    @Override
    protected void onVolumeChanged(int volume) {
        // A zero or negative volume shows the muted icon; for example, 0 is muted and 25 shows the
        // open icon.
        if (volume <= 0) {
            mTypeVoice.setImageResource(R.drawable.icon_game_voice_close);
        } else {
            mTypeVoice.setImageResource(R.drawable.icon_game_voice);
        }
    }

    @Override
    @OnClick({R.id.game_type_voice, R.id.game_type_rate, R.id.game_type_exit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.game_type_rate:
                StudySettings.playTapFeedback(getActivity());
                showBrightnessPopup(mTypeRate);
                break;
            case R.id.game_type_voice:
                StudySettings.playTapFeedback(getActivity());
                showVolumePopup(mTypeVoice);
                break;
            // Unlike voice and rate, exit posts EVENT_ID_8 without playing tap feedback.
            case R.id.game_type_exit:
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_8));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The fish animation is finished before super.onDestroyView runs.
        if(mAnimView != null) {
            mAnimView.finish();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing and starting here follow onPause and onResume, so the fish animates only while
        // the fragment is resumed.
        if(mAnimView != null) {
            mAnimView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mAnimView != null) {
            mAnimView.start();
        }
    }

    @Override
    public void onNetworkUnavailable() {
        // Plays the alert, hides the overlay so loading doesn't appear to go on, and posts
        // EVENT_ID_9 with the network_error string.
        StudySettings.playAlertSound(getActivity());
        mLoadLayout.setVisibility(View.GONE);
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_9, getString(R.string.network_error)));
    }

    @Override
    public void onTypeClick(ChannelGroup type) {
        // Click feedback plays even when presenter is null; the chosen type itself goes to
        // presenter.onTypeClick.
        StudySettings.playClickFeedback(getActivity());
        if (presenter != null) {
            presenter.onTypeClick(type);
        }
    }
}
