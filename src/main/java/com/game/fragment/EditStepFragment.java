/*
 * Shows one step of the game edit flow: a WordListPresenter supplies steps and words, and each
 * step is shown by placing the EditKey view for its word type in the content layout. The previous,
 * next and finish controls and the exit view call into the presenter, while edits come back
 * through onUpdate. stepView is the shared state: it is reused while consecutive steps have the
 * same type, and it follows the fragment's pause, resume and destroy.
 */
package com.game.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.game.base.BaseGameFragment;
import com.game.widget.EditKey1View;
import com.game.widget.EditKey2View;
import com.game.widget.EditKey3View;
import com.game.widget.EditKey4View;
import com.game.widget.EditStepView;
import com.game.widget.GameFishAnimView;
import com.zenvalix.broadcast.EventMessage;

import app.bean.QuizSet;
import app.bean.WordEntry;
import app.game.study.WordListPresenter;
import app.listener.OnStatusListener;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.view.StepView;

public class EditStepFragment extends BaseGameFragment<WordListPresenter>
        implements StepView, OnStatusListener, View.OnClickListener {

    @Bind(R.id.step_bg)
    ImageView mStepBg;

    @Bind(R.id.stpe_fish_view)
    GameFishAnimView mFishAnimView;

    @Bind(R.id.step_content_layout)
    LinearLayout mContentLayout;

    @Bind(R.id.load_group_layout)
    RelativeLayout mLoadLayout;

    @Bind(R.id.edit_pre_control)
    ImageView mPreImg;

    @Bind(R.id.edit_next_control)
    ImageView mNextImg;

    @Bind(R.id.edit_finish_control)
    ImageView mFinishImg;

    /**
     * Step view currently placed in mContentLayout; it is null before the first step is shown and
     * again after onDestroyView.
     */
    private EditStepView stepView;

    @Override
    protected int getLayoutRes() {
        return R.layout.game_edit_step_layout;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams(Bundle bundle) {
        // Created with the fragment as its view; initViews only calls load when this has set it.
        presenter = new WordListPresenter(this);
    }

    @Override
    protected void initViews(Bundle bundle) {
        // The loading layout stays visible until the presenter answers through showStep or
        // showError.
        showProgress(true);
        com.bumptech.glide.DrawableTypeRequest request = com.bumptech.glide.Glide.with(this).load(Integer.valueOf(R.drawable.icon_game_step1_bg));
        request.centerCrop();
        request.skipMemoryCache(false);
        // The background comes from a local drawable, so only memory caching is kept and nothing
        // is written to the disk cache.
        request.diskCacheStrategy(DiskCacheStrategy.NONE);
        request.into(mStepBg);

        // All navigation controls start hidden; showStep and onVisibilityChanged reveal them once
        // a step is known.
        mPreImg.setVisibility(View.GONE);
        mNextImg.setVisibility(View.GONE);
        mFinishImg.setVisibility(View.GONE);

        ILog.i("Edit: EditStepFragment is showing!!!");
        if (presenter != null) {
            presenter.load();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        if (isVisible) {
            // On the last step both finish and next are shown, otherwise only next is. Hiding
            // leaves the previous control as it was.
            if ((presenter != null) && (presenter.isLastStep())) {
                showFinishState();
            } else {
                mNextImg.setVisibility(View.VISIBLE);
            }
        } else {
            mNextImg.setVisibility(View.GONE);
            mFinishImg.setVisibility(View.GONE);
        }
    }

    @Override
    public void showStep(int key) {
        showProgress(false);
        if (presenter == null) {
            return;
        }
        // Step 0 is the first one, so it has no previous control; any higher key shows it.
        if (key > 0) {
            mPreImg.setVisibility(View.VISIBLE);
        } else {
            mPreImg.setVisibility(View.GONE);
        }
        int type = presenter.getWordType(key);
        // Only types 1 to 4 have a step view; for any other type the step is skipped by asking the
        // presenter for the next one.
        if ((type < 1) || (type > 4)) {
            presenter.next();
            return;
        }
        boolean isEdit = presenter.isMatching();
        // The view is picked by the word type, not by the step key; for example key 2 with type 3
        // shows an EditKey3View.
        showStepView(type, presenter.getWord(key), isEdit);
    }

    @OnClick({R.id.edit_pre_control, R.id.edit_next_control, R.id.edit_finish_control, R.id.step_exit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.step_exit:
                ILog.i("Edit: EditStepFragment onClick exit!!!");
                if (presenter != null) {
                    presenter.submit(false);
                }
                break;
            case R.id.edit_pre_control:
                ILog.i("Edit: EditStepFragment onClick pre!!!");
                if (presenter != null) {
                    presenter.previous();
                }
                break;
            case R.id.edit_next_control:
                ILog.i("Edit: EditStepFragment onClick next!!!");
                if (presenter != null) {
                    presenter.next();
                }
                break;
            // Finish and exit both submit with false; they differ only in the log line.
            case R.id.edit_finish_control:
                ILog.i("Edit: EditStepFragment onClick finish!!!");
                if (presenter != null) {
                    presenter.submit(false);
                }
                break;
        }
    }

    /**
     * Forwards an edit from the step view unchanged to the presenter; nothing is done when no
     * presenter exists.
     */
    @Override
    public void onUpdate(int type, String word, boolean isEdit, boolean isFinish) {
        ILog.i("Edit: EditStepFragment commitWord word is " + word);
        if (presenter != null) {
            presenter.requestEdit(type, word, isEdit, isFinish);
        }
    }

    /**
     * Not an override: the back press reaches the presenter only if the hosting code calls this
     * method.
     */
    public void onBackPressed() {
        ILog.i("Edit: EditStepFragment onKeyBack !!");
        if (presenter != null) {
            presenter.back();
        }
    }

    @Override
    public void showWord(WordEntry word) {
        if (stepView != null) {
            stepView.addWord(word);
        }
    }

    public void showFinishState() {
        ILog.i("Edit: EditStepFragment finish game edit!!!");
        mFinishImg.setVisibility(View.VISIBLE);
        mNextImg.setVisibility(View.VISIBLE);
    }

    /**
     * The key parameter here is the word type from showStep. Each showKeyN method returns whether
     * the current view already had that type, so showing type 1 twice in a row reuses one
     * EditKey1View.
     */
    private void showStepView(int key, QuizSet set, boolean isAdd) {
        boolean isSame = false;
        switch (key) {
            case 1:
                isSame = showKey1View(set, isAdd);
                break;
            case 2:
                isSame = showKey2View(set, isAdd);
                break;
            case 3:
                isSame = showKey3View(set, isAdd);
                break;
            case 4:
                isSame = showKey4View(set, isAdd);
                break;
        }

        ILog.i("Edit: EditStepFragment showStepView key : " + key + "， isSame ：" + isSame);

        // The content is only replaced when a new step view was created
        if ((stepView != null) && (mContentLayout != null)) {
            if (!isSame) {
                mContentLayout.removeAllViews();
                mContentLayout.addView(stepView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            }
        }
    }

    private boolean showKey1View(QuizSet set, boolean isAdd) {
        // A null or differently typed view is replaced by a new one; setCanAdd and setData run
        // either way, so a reused view shows the new step.
        boolean isSame = (stepView != null) && (stepView instanceof EditKey1View);
        if (!isSame) {
            stepView = new EditKey1View(getContext());
            stepView.setCallback(this);
        }
        stepView.setCanAdd(isAdd);
        stepView.setData((set == null) ? null : set.items);
        return isSame;
    }

    private boolean showKey2View(QuizSet set, boolean isAdd) {
        boolean isSame = (stepView != null) && (stepView instanceof EditKey2View);
        if (!isSame) {
            stepView = new EditKey2View(getContext());
            stepView.setCallback(this);
        }
        stepView.setCanAdd(isAdd);
        stepView.setData((set == null) ? null : set.items);
        return isSame;
    }

    private boolean showKey3View(QuizSet set, boolean isAdd) {
        boolean isSame = (stepView != null) && (stepView instanceof EditKey3View);
        if (!isSame) {
            stepView = new EditKey3View(getContext());
            stepView.setCallback(this);
        }
        stepView.setCanAdd(isAdd);
        stepView.setData((set == null) ? null : set.items);
        return isSame;
    }

    private boolean showKey4View(QuizSet set, boolean isAdd) {
        boolean isSame = (stepView != null) && (stepView instanceof EditKey4View);
        if (!isSame) {
            stepView = new EditKey4View(getContext());
            stepView.setCallback(this);
        }
        stepView.setCanAdd(isAdd);
        stepView.setData((set == null) ? null : set.items);
        return isSame;
    }

    @Override
    public void showProgress(boolean isShow) {
        if (isShow) {
            mLoadLayout.setVisibility(View.VISIBLE);
        } else {
            mLoadLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onMessage(String message) {
        if (presenter != null) {
            presenter.saveAnswer(message);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting and clearing the field mean a new view hierarchy always gets a freshly created
        // step view, since isSame is false for null.
        if (stepView != null) {
            stepView.reset();
        }
        stepView = null;
        if (mFishAnimView != null) {
            mFishAnimView.finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onExit here and onEnter in onResume keep the step view and the fish animation paused
        // while the fragment is not resumed.
        if (stepView != null) {
            stepView.onExit();
        }
        if (mFishAnimView != null) {
            mFishAnimView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (stepView != null) {
            stepView.onEnter();
        }
        if (mFishAnimView != null) {
            mFishAnimView.start();
        }
    }

    @Override
    public void processEvent(EventMessage event) {
        super.processEvent(event);

        // Only data update events reach the presenter; other codes are left to the base class.
        if (event.getCode() == EventCodes.EVENT_DATA_UPDATE) {
            if (presenter != null) {
                presenter.onEvent(event.getExtra());
            }
        }
    }

    @Override
    public void showError() {
        showProgress(false);
        // The error text is posted on the default EventBus for other code to show; this fragment
        // only hides its progress and plays the alert sound.
        StudySettings.playAlertSound(getActivity());
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_SHOW_ERROR, getString(R.string.data_error)));
    }
}
