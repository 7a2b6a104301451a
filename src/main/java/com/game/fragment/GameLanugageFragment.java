/*
 * Shows the game's language-picking screen: a four-column grid of names, animated decorations, and
 * controls for volume, brightness, quitting and an edit mode. initParams creates a
 * SearchHistoryPresenter with this fragment as its NamesView. initViews then loads images, starts
 * animations, builds the grid and calls loadAndPush, and showNames, the NamesView callback, fills
 * the adapter. A chosen language goes back to the presenter through onLanguageSelected. Edit mode
 * lives as a game model flag in StudySettings: the edit button sets it to 1, EVENT_ID_10 resets it
 * to 0, and onResume redraws the controls from it.
 */
package com.game.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import app.game.study.SearchHistoryPresenter;
import app.speech.EventCodes;
import app.speech.StudySettings;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.logger.ILog;
import com.game.adapter.GameLanguageAdapter;
import com.game.adapter.GridSpacingItemDecoration;
import com.game.base.BaseGameFragment;
import com.game.widget.PictureAutoMoveView;
import com.zenvalix.broadcast.EventMessage;
import app.view.NamesView;

import java.util.LinkedList;

public class GameLanugageFragment extends BaseGameFragment<SearchHistoryPresenter> implements View.OnClickListener, GameLanguageAdapter.OnLanguageSelectListener, NamesView {
    @Bind(R.id.recycle_language)
    RecyclerView mLanguageRecycler;
    @Bind(R.id.img_lang_rate)
    ImageView mRateView;
    @Bind(R.id.img_lang_voice)
    ImageView mVoiceView;
    @Bind(R.id.img_lang_exit)
    ImageView mExitImg;
    @Bind(R.id.img_bottom_shake)
    ImageView mBottomShake;
    @Bind(R.id.img_top_shake)
    ImageView mTopShake;
    @Bind(R.id.img_end_edit)
    ImageView mEndEditImg;
    @Bind(R.id.img_background)
    ImageView mBgImg;
    @Bind(R.id.img_crab)
    PictureAutoMoveView mCrabImg;
    @Bind(R.id.pic_cloud_center)
    PictureAutoMoveView mCenterCloudView;
    @Bind(R.id.img_quit)
    ImageView mQuitImg;
    @Bind(R.id.img_edit_model)
    ImageView mEditImg;
    @Bind(R.id.img_edit_hand)
    ImageView mEditHandImg;

    /**
     * Created in setupLanguageList and null until then, which is why showNames checks it.
     */
    private GameLanguageAdapter languageAdapter;
    /**
     * Loaded in startAmbientAnimations and replayed on mEditHandImg whenever edit mode is switched
     * on, so setEditMode(true) depends on that load having happened first.
     */
    private Animation handAnim;

    @Override
    protected int getLayoutRes() {
        return R.layout.game_main_layout;
    }

    @Override
    protected void initParams(Bundle saveInstanceState) {
        presenter = new SearchHistoryPresenter(getActivity(), this);
    }

    @Override
    protected void initData() {

    }

    /**
     * Switches between two control sets. true hides quit and edit and shows the animated hand,
     * end-edit and exit buttons. false does the reverse and clears the hand's animation before
     * hiding it.
     */
    private void setEditMode(boolean model) {
        if (model) {
            mQuitImg.setVisibility(View.GONE);
            mEditImg.setVisibility(View.GONE);
            mEditHandImg.setVisibility(View.VISIBLE);
            mEditHandImg.startAnimation(handAnim);
            mEndEditImg.setVisibility(View.VISIBLE);
            mExitImg.setVisibility(View.VISIBLE);
        } else {
            mQuitImg.setVisibility(View.VISIBLE);
            mEditImg.setVisibility(View.VISIBLE);
            mEditHandImg.clearAnimation();
            mEditHandImg.setVisibility(View.GONE);

            mEndEditImg.setVisibility(View.GONE);
            mExitImg.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the shake animations on the top and bottom images, prepares handAnim for edit mode,
     * and gives the crab and cloud views their bitmaps and speeds. Starting and pausing of the
     * moving views happens separately, in onResume and onPause.
     */
    private void startAmbientAnimations() {
        Animation topAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.game_top_shake);
        Animation bottomAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.game_bottom_shake);

        // A tension of 3 makes the motion overshoot its end further than the default tension of 2
        // before it settles back.
        topAnim.setInterpolator(new OvershootInterpolator(3));
        bottomAnim.setInterpolator(new OvershootInterpolator(3));
        mTopShake.startAnimation(topAnim);
        mBottomShake.startAnimation(bottomAnim);

        handAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.game_hand_anim);
        handAnim.setInterpolator(new OvershootInterpolator(3));
        mCrabImg.setBitmap(R.drawable.icon_game_crab);
        mCrabImg.setSpeed(20, 10);

        mCenterCloudView.setBitmap(R.drawable.icon_game_cloud);
        mCenterCloudView.setSpeed(10,0);
    }

    private void setupLanguageList() {
        // The four columns here must match the span count of 4 given to GridSpacingItemDecoration,
        // whose spacing is 15 passed through DensityUtil.dip2px.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 4);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        mLanguageRecycler.setLayoutManager(layoutManager);
        mLanguageRecycler.addItemDecoration(new GridSpacingItemDecoration(4, DensityUtil.dip2px(getActivity(), 15), false));
        // Tells RecyclerView that adapter changes don't alter the recycler's own size, so it can
        // skip a full relayout when items change.
        mLanguageRecycler.setHasFixedSize(true);
        languageAdapter = new GameLanguageAdapter(getActivity());
        // The fragment registers itself as the adapter's OnLanguageSelectListener and implements
        // onLanguageSelected below.
        languageAdapter.setListener(this);
        mLanguageRecycler.setAdapter(languageAdapter);
    }

    @Override
    protected void initViews(Bundle saveInstanceState) {
        // Background and quit images, not cached on disk
        com.bumptech.glide.DrawableTypeRequest bgRequest = com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.icon_game_bg));
        bgRequest.centerCrop();
        // Passing false keeps the memory cache in use, so only disk caching is turned off.
        bgRequest.skipMemoryCache(false);
        bgRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        bgRequest.into(mBgImg);

        com.bumptech.glide.BitmapTypeRequest<Integer> quitRequest = com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.icon_game_back))
                .asBitmap();
        quitRequest.centerCrop();
        quitRequest.skipMemoryCache(false);
        quitRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        quitRequest.into(mQuitImg);

        // Sets the voice icon from the stored background-music volume before any volume change
        // arrives.
        onVolumeChanged(StudySettings.getBgMusicVolumePercent());
        startAmbientAnimations();
        setupLanguageList();
        ILog.i("GameLanguage is showing!!");
        // presenter is assigned in initParams; the null check skips loading if it is absent.
        if (presenter != null) {
            presenter.loadAndPush();
        }
    }

    @Override
    public void onLanguageSelected(String language) {
        // TextUtils.isEmpty is true for null and for a zero-length string, so neither is logged or
        // saved.
        if (TextUtils.isEmpty(language)) {
            return;
        }
        ILog.i("GameLanguage select language is " + language);
        if (presenter != null) {
            presenter.saveWord(language);
        }
    }

    @Override
    protected void onVolumeChanged(int volume) {
        // Any non-positive volume counts as muted: 0 or -5 shows the closed icon, while 1 or 60
        // shows the open one.
        if (volume <= 0) {
            mVoiceView.setImageResource(R.drawable.icon_game_voice_close);
        } else {
            mVoiceView.setImageResource(R.drawable.icon_game_voice);
        }
    }

    @Override
    @OnClick({R.id.img_lang_voice, R.id.img_lang_rate, R.id.img_lang_exit, R.id.img_quit, R.id.img_end_edit, R.id.img_edit_model})
    public void onClick(View v) {
        // Each branch plays the tap feedback before it acts.
        switch (v.getId()) {
            case R.id.img_lang_voice:
                StudySettings.playTapFeedback(getActivity());
                showVolumePopup(mVoiceView);
                break;
            case R.id.img_lang_rate:
                StudySettings.playTapFeedback(getActivity());
                showBrightnessPopup(mRateView);
                break;
            // End-edit and exit share one case, so both post EVENT_ID_7. The fragment changes its
            // controls only in processEvent on EVENT_ID_10 or in onResume, not here.
            case R.id.img_end_edit:
            case R.id.img_lang_exit:
                ILog.i("GameLanguageFragment click exit  退出编辑模式/退出游戏!!!");
                StudySettings.playTapFeedback(getActivity());
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_7));
                break;
            case R.id.img_quit:
                ILog.i("GameLanguageFragment click quit!!!");
                StudySettings.playTapFeedback(getActivity());
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_ID_5));
                break;
            case R.id.img_edit_model:
                ILog.i("GameLanguageFragment click edit model 进入编辑模式!!!");
                StudySettings.playTapFeedback(getActivity());
                // The model flag is written before GROUP_CHANGED_EVENT is posted, so anything that
                // reads StudySettings in response already sees 1.
                StudySettings.setGameModel(1);
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.GROUP_CHANGED_EVENT));
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The moving views are finished before super.onDestroyView runs; the null checks cover
        // views that were never bound.
        if (mCrabImg != null) {
            mCrabImg.finish();
        }
        if (mCenterCloudView != null) {
            mCenterCloudView.finish();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        // Pausing comes after super, and in onResume starting also comes after super, so the crab
        // and cloud move only while the fragment is resumed.
        super.onPause();
        if(mCrabImg != null) {
            mCrabImg.pause();
        }
        if(mCenterCloudView != null) {
            mCenterCloudView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mCrabImg != null) {
            mCrabImg.start();
        }
        if(mCenterCloudView != null) {
            mCenterCloudView.start();
        }
        // The controls are redrawn from the stored game model on every resume, so a mode change
        // made while the fragment was paused is shown.
        setEditMode(StudySettings.isGameModeOne());
    }

    @Override
    public void processEvent(EventMessage event) {
        // Base handling runs first. EVENT_ID_10 then resets the stored model to 0 and hides the
        // edit controls.
        super.processEvent(event);
        if (event.getCode() == EventCodes.EVENT_ID_10) {
            StudySettings.setGameModel(0);
            setEditMode(false);
        }
    }

    @Override
    public void showNames(LinkedList<String> languages) {
        // A null list is ignored, and so is any list that arrives before setupLanguageList has
        // created the adapter.
        if (languages != null && languageAdapter != null) {
            languageAdapter.setData(languages);
        }
    }
}
