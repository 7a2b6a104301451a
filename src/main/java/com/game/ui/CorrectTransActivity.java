/*
 * Runs a translation-correction quiz screen as the view side of a QuizPresenter. initViews binds
 * the views, shows the loading layout, makes mTransView2 report answers back here and hands the
 * launch intent to the presenter. The presenter then drives the screen through showQuestion,
 * showIntro, onAnswerChecked, showFinished and onGroupReady. An answer travels from mTransView2
 * through onAnswerSelected to submitAnswer. Both the exit button and the back key open a
 * confirmation dialog.
 */
package com.game.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.bean.WordFilter;
import app.game.study.QuizPresenter;
import app.model.WordItem;
import app.speech.StudySettings;
import app.game.view.CorrectTransViewCallback;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixberia.browser.R;
import com.game.base.BaseGameActivity;
import com.game.dialog.TipDialog;
import com.game.widget.CorrectTransView;

/**
 * 这里定义了两个CorrectTransView
 * 其中mTransView1用来显示下一个题目，mTransView2显示当前的题目
 */

public class CorrectTransActivity extends BaseGameActivity<QuizPresenter> implements
        CorrectTransViewCallback, View.OnClickListener, CorrectTransView.CorrectTransListener {

    @Bind(R.id.correct_view1)
    CorrectTransView mTransView1;
    @Bind(R.id.correct_view2)
    CorrectTransView mTransView2;
    @Bind(R.id.correct_result)
    ImageView mCorrectResult;
    @Bind(R.id.correct_finish_control)
    ImageView mCorrectFinish;
    @Bind(R.id.load_group_layout)
    RelativeLayout mLoadLayout;
    private TipDialog exitDialog;
    private Handler mHandler = new Handler();

    @Override
    protected void initParams(Bundle paramBundle) {
        presenter = new QuizPresenter(this, this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setContentView(R.layout.activity_correct_trans_layout);
        // Must run before any @Bind field is used; until then the fields are null.
        ButterKnife.bind(this);

        // The loading layout stays up until the first showQuestion hides it, and the finish and
        // result icons stay hidden until the presenter reports.
        mLoadLayout.setVisibility(View.VISIBLE);
        mCorrectFinish.setVisibility(View.GONE);
        mCorrectResult.setVisibility(View.GONE);

        // Only the current-question view reports answers; mTransView1 never gets a callback.
        mTransView2.setCallback(this);

        loadIntent();
    }

    private void loadIntent() {
        Intent intent = getIntent();
        // With no intent there is nothing to load, so the screen closes at once.
        if (intent == null) {
            finish();
            return;
        }
        if (presenter != null) {
            presenter.loadFromIntent(intent);
        }
    }

    private void showExitDialog() {
        StudySettings.playTapFeedback(this);

        // An open dialog is dismissed before a new one is built, so repeated taps never stack two
        // dialogs.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        TipDialog.TipDialogBuilder builder = new TipDialog.TipDialogBuilder(this);
        builder.setCancelable(true);
        builder.setMessage(R.string.msg_sign_out);
        builder.setTheme(R.style.MyDialogStyle);
        builder.setType(601);
        builder.setSureListener(new CorrectTransContinueListener(this));
        builder.setCancelListener(new CorrectTransExitListener(this));
        exitDialog = builder.create();
        exitDialog.show();
    }

    @OnClick({R.id.correct_finish_control, R.id.correct_exit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.correct_finish_control:
                if (presenter != null) {
                    // The finish control does not close the screen itself; it asks the presenter
                    // to fetch the group from the network.
                    presenter.fetchGroupFromNet();
                }
                break;

            case R.id.correct_exit:
                showExitDialog();
                break;
        }
    }

    /**
     * 答题结果
     */
    @Override
    public void onAnswerChecked(boolean right) {
        // Once shown, the result icon stays visible and each later answer only swaps its image.
        mCorrectResult.setVisibility(View.VISIBLE);
        if (right) {
            mCorrectResult.setImageResource(R.drawable.icon_game_right);
        } else {
            mCorrectResult.setImageResource(R.drawable.icon_game_wrong);
        }
    }

    /**
     * 用户选择了答题结果
     */
    @Override
    public void onAnswerSelected(String toString, WordItem currentWord) {
        if (presenter != null) {
            // The answer is passed on together with the word it was given for.
            presenter.submitAnswer(toString, currentWord);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed here.
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super, so it toggles the exit dialog instead of the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitDialog != null && exitDialog.isShowing()) {
                exitDialog.dismiss();
            } else {
                showExitDialog();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示完成按钮
     */
    @Override
    public void showFinished() {
        mCorrectFinish.setVisibility(View.VISIBLE);
    }

    /**
     * 获取到当前题目
     *
     * @param filter
     */
    @Override
    public void showQuestion(WordFilter filter) {
        mLoadLayout.setVisibility(View.GONE);
        // A null or non-matching filter is bound with true and nothing more happens; a matching
        // one plays the sound, is bound with false and schedules the next question.
        if (filter == null || !filter.isMatch()) {
            if (mTransView2 != null) {
                mTransView2.bindQuestion(filter, true);
            }
            return;
        }

        StudySettings.playAnswerSound(this, true);

        if (mTransView2 != null) {
            mTransView2.bindQuestion(filter, false);
        }

        // The next question is requested 1000 ms later, and the presenter is checked again because
        // it could be gone by then.
        mHandler.postDelayed(() -> {
            if (presenter != null) {
                presenter.nextQuestion();
            }
        }, 1000);
    }

    /**
     * 获取到下一个题目
     *
     * @param nextFilter
     */
    @Override
    public void showIntro(WordFilter nextFilter) {
        if (mTransView1 != null) {
            mTransView1.bindQuestion(nextFilter, false);
        }
    }

    /**
     * 网络失败
     */
    @Override
    public void showNoNetwork() {
        showMessage(getString(R.string.network_error));
    }

    /**
     * 数据失败
     */
    @Override
    public void showLoadError() {
        showMessage(getString(R.string.data_error));
    }

    /**
     * 关闭界面
     */
    @Override
    public void onGroupReady() {
        // Closing the screen is the presenter's signal that the group is ready.
        finish();
    }

}
