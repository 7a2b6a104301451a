/*
 * Runs a word-study session. initViews binds the views, shows the loading layout and hands a
 * GameStudyHandler and the launch intent to StudyPresenter2 before study starts. Through the
 * StudyListener callbacks, onNextWord picks one of four step views from the repeat count and
 * installs it, onRoundFinished saves the result and passes it to that view, and onStudyFinished
 * may return to GameMainActivity at page 3. Pausing, whether from the button, an event, or leaving
 * the foreground in state 1, shows a pause dialog and pauses the presenter. Exiting goes through a
 * confirmation dialog that leads to finishAndSave.
 */
package com.game.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.bean.ExerciseSet;
import app.game.study.StudyPresenter2;
import app.listener.OnPageStateListener;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.listener.StudyListener;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.logger.ILog;
import com.game.base.BaseGameActivity;
import com.game.dialog.GameReadDialog;
import com.game.dialog.GameStudyPauseDialog;
import com.game.dialog.TipDialog;
import com.game.widget.GameFishAnimView;
import com.game.widget.StudyKey1View;
import com.game.widget.StudyKey2View;
import com.game.widget.StudyKey3View;
import com.game.widget.StudyKey4View;
import com.game.widget.StudyStepView;
import com.zenvalix.broadcast.EventMessage;

public class GameStudyActivity extends BaseGameActivity<StudyPresenter2> implements StudyListener,
        View.OnClickListener, GameReadDialog.ReadDialogListener, GameStudyPauseDialog.StudyPauseListener,
        OnPageStateListener {
    @Bind(R.id.study_bg)
    ImageView mStudyBgImg;
    @Bind(R.id.study_fish_view)
    GameFishAnimView mFishAnimView;
    @Bind(R.id.study_key_layout)
    RelativeLayout mStudyKeyLayout;
    @Bind(R.id.load_type_layout)
    RelativeLayout mLoadLayout;
    /**
     * Step view currently in mStudyKeyLayout; it is replaced only when the key type changes.
     */
    StudyStepView studyStepView;
    /**
     * The enabled flag of this dialog decides whether onContinue asks for the record permission
     * again.
     */
    GameReadDialog readDialog;
    private GameStudyPauseDialog pauseDialog;
    private TipDialog signOutDialog;
    /**
     * Null until initViews creates it; onAutoPlay checks for this, but onRoundFinished expects
     * initViews to have run already.
     */
    private Handler mHandler = null;

    private void pauseStudy() {
        ILog.i("Study: GameStudyActivity is pausing study!!");
        // The pause dialog is shown before the presenter pauses; the read dialog is then marked
        // enabled before it is dismissed, so that onContinue requests the record permission again.
        showPauseDialog();
        if (presenter != null) {
            presenter.onPause();
        }
        try {
            // Errors from dismissing the read dialog are caught and only logged, so pausing still
            // completes.
            if (readDialog != null && readDialog.isShown()) {
                readDialog.setEnabled(true);
                readDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showExitDialog() {
        if (signOutDialog != null && signOutDialog.isShowing()) {
            signOutDialog.dismiss();
        }
        TipDialog.TipDialogBuilder builder = new TipDialog.TipDialogBuilder(this);
        builder.setCancelable(true);
        builder.setMessage(R.string.msg_sign_out);
        builder.setTheme(R.style.MyDialogStyle);
        builder.setType(601);
        builder.setSureListener(new GameStudyEndListener(this));
        builder.setCancelListener(new GameStudyDismissListener(this));
        signOutDialog = builder.create();
        signOutDialog.show();
    }

    private void showPauseDialog() {
        if (pauseDialog == null) {
            pauseDialog = GameStudyPauseDialog.getInstance();
        }
        // The dialog comes from a shared getInstance, and a pause triggered while it is already
        // showing does not show it a second time.
        if (pauseDialog.isShowing()) {
            return;
        }
        pauseDialog.setListener(this);
        // Not cancelable, so it closes only through onContinue or onExit.
        pauseDialog.setCancelable(false);
        pauseDialog.show(getSupportFragmentManager(), "pause_dialog");
    }

    final void requestRecordPermission() {
        final String permission = android.Manifest.permission.RECORD_AUDIO;
        // The permission result is delivered to a GameStudyReadDialogCallback bound to this
        // activity.
        BrowserUtils.requestPermission(new GameStudyReadDialogCallback(this), permission);
    }

    @Override
    public void onPause2() {
        pauseStudy();
    }

    @Override
    public void onAnswerSubmitted() {
        showMessage(getString(R.string.find_error));
    }

    @Override
    public void onExit() {
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }
        // Leaving from the pause dialog ends up on the same finish-and-save path as the exit
        // confirmation.
        onDialogConfirmed();
    }

    @Override
    public void onPageStart() {
        if (presenter != null) {
            presenter.nextWord();
        }
    }

    @Override
    public void onPageEnd() {
        requestRecordPermission();
    }

    @Override
    protected void onDialogConfirmed() {
        if (presenter != null) {
            presenter.finishAndSave();
        }
    }

    @Override
    public void onAutoPlay() {
        if (mHandler != null) {
            // Posts message 13 to the study handler; it is skipped if the handler has not been
            // created yet.
            mHandler.sendEmptyMessage(13);
        }
    }

    @OnClick({R.id.study_pause, R.id.study_exit})
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // Both buttons reach this through the binder's listeners: exit asks for confirmation,
        // pause pauses at once.
        switch (viewId) {
            case R.id.study_exit:
                showExitDialog();
                break;
            case R.id.study_pause:
                pauseStudy();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mFishAnimView != null) {
            mFishAnimView.finish();
        }
        try {
            // The read dialog is closed only when it is not enabled, and the reference is cleared
            // afterwards either way.
            if (readDialog != null && !readDialog.isEnabled()) {
                readDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        readDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        if (mFishAnimView != null) {
            mFishAnimView.pause();
        }
        if (presenter != null) {
            // Leaving the foreground auto-pauses only while the presenter reports state 1; in
            // other states the session is left as it is.
            if (presenter.getState() == 1) {
                pauseStudy();
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mFishAnimView != null) {
            mFishAnimView.start();
        }
    }

    @Override
    public void processEvent(EventMessage message) {
        super.processEvent(message);
        int eventId = message.getCode();
        if (eventId == EventCodes.EVENT_ID_1) {
            showExitDialog();
        } else if (eventId == EventCodes.EVENT_ID_2) {
            try {
                // The extra is an int[] whose first element is passed to loadLanguage; a bad
                // payload or a missing presenter ends in the catch, where it is only logged.
                int[] args = (int[]) message.getExtra();
                presenter.loadLanguage(args[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (eventId == EventCodes.EVENT_ID_3) {
            pauseStudy();
        } else if (eventId == EventCodes.EVENT_ID_15) {
            try {
                int[] args = (int[]) message.getExtra();
                // An answer of -1 is handled as a load failure through onRefresh instead of being
                // submitted.
                if (args[0] == -1) {
                    onRefresh();
                    return;
                }
                if (presenter != null) {
                    presenter.submitAnswer(args[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {
        GameStudyActivity.this.onLoadFailed();
    }

    @Override
    public void onContinue() {
        if (pauseDialog != null && pauseDialog.isShowing()) {
            pauseDialog.dismiss();
        }
        if (presenter != null) {
            presenter.resume();
        }
        // Permission is requested again only if pauseStudy left the read dialog enabled.
        if (readDialog != null && readDialog.isEnabled()) {
            requestRecordPermission();
        }
    }

    private boolean showKey3View(ExerciseSet info) {
        // Returns true when the existing view is already a StudyKey3View and only its data is
        // refreshed; returns false when a new view was built, which the caller must then add to
        // the layout.
        boolean moreStudy = true;
        if (studyStepView == null || !(studyStepView instanceof StudyKey3View)) {
            studyStepView = new StudyKey3View(this);
            studyStepView.setStudyKeyCallback(this);
            moreStudy = false;
        }
        studyStepView.setKeyData(info == null ? null : info.items);
        return moreStudy;
    }

    private boolean showKey4View(ExerciseSet info) {
        boolean moreStudy = true;
        if (studyStepView == null || !(studyStepView instanceof StudyKey4View)) {
            studyStepView = new StudyKey4View(this);
            studyStepView.setStudyKeyCallback(this);
            moreStudy = false;
        }
        studyStepView.setKeyData(info == null ? null : info.items);
        return moreStudy;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.game_study_layout);
        ButterKnife.bind(this);
        // Background drawable is center-cropped and loaded with Glide with disk caching turned
        // off.
        DrawableTypeRequest<Integer> requestB = Glide.with(this).load(Integer.valueOf(R.drawable.icon_game_step1_bg));
        requestB.centerCrop();
        requestB.skipMemoryCache(false);
        requestB.diskCacheStrategy(DiskCacheStrategy.NONE);
        requestB.into(mStudyBgImg);
        // The loading layout stays visible until onNextWord or onLoadFailed hides it.
        mLoadLayout.setVisibility(View.VISIBLE);
        mHandler = new GameStudyHandler(this);
        ILog.i("Study: GameStudyActivity is starting study!!");
        if (presenter != null) {
            // The handler goes in before the intent is loaded and before study starts.
            presenter.initSpeech(mHandler);
            presenter.loadIntent(getIntent());
            presenter.startStudy();
        }
    }

    @Override
    public void onRoundFinished(boolean isRight) {
        if (presenter != null) {
            presenter.saveRecord(isRight);
        }
        // The read dialog is dismissed 2000 ms later so the result is still visible on screen
        // first; studyStepView must already exist at this point.
        mHandler.postDelayed(() -> {
            try {
                if (readDialog != null && readDialog.isShown()) {
                    readDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 2000);
        studyStepView.onRoundResult(isRight);
    }

    @Override
    public void onLoading(boolean isRight) {
        onRoundFinished(isRight);
    }

    @Override
    public void onNextWord(int loadType) {
        mLoadLayout.setVisibility(View.GONE);
        if (presenter == null) {
            return;
        }
        ExerciseSet info = presenter.getWord(loadType);
        // A missing word, or a repeat count outside 1 to 4, skips to the next word; for example a
        // count of 5 calls nextWord and shows nothing.
        if (info == null) {
            presenter.nextWord();
            return;
        }
        int keyType = presenter.getRepeatCount(loadType);
        if (keyType < 1 || keyType > 4) {
            presenter.nextWord();
            return;
        }
        showStudyView(keyType, info);
    }

    private void showStudyView(int keyType, ExerciseSet info) {
        boolean moreStudy = false;
        switch (keyType) {
            case 1:
                moreStudy = showKey1View(info);
                break;
            case 2:
                moreStudy = showKey2View(info);
                break;
            case 3:
                moreStudy = showKey3View(info);
                break;
            case 4:
                moreStudy = showKey4View(info);
                break;
        }
        ILog.i("Study: GameStudyActivity showStudyView " + keyType);
        if (studyStepView != null) {
            studyStepView.setStudyKeyCallback(this);
            // Only a newly built view replaces the layout's contents. Example: two words in a row
            // with count 2 build a StudyKey2View once, and the second word only receives new key
            // data.
            if (mStudyKeyLayout != null && !moreStudy) {
                mStudyKeyLayout.removeAllViews();
                mStudyKeyLayout.addView(studyStepView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    @Override
    public void onSpeak(String speakWord) {
        if (presenter != null) {
            presenter.speak(speakWord);
        }
    }

    @Override
    public void onLoadFailed() {
        // The load failure path hides the loading layout, plays the alert sound and shows the data
        // error message.
        mLoadLayout.setVisibility(View.GONE);
        StudySettings.playAlertSound(this);
        showMessage(getString(R.string.data_error));
    }

    /**
     * Fills the intent extras "is_restudy", "group_id", "create_uid" and "type_id"; startWordStudy
     * below adds "word_id" and always sets "is_restudy" to false.
     */
    public static void startStudy(Context context, int wordGroupId, int typeId, int createUid, boolean fromCache) {
        Intent intent = new Intent(context, GameStudyActivity.class);
        intent.putExtra("is_restudy", fromCache);
        intent.putExtra("group_id", wordGroupId);
        intent.putExtra("create_uid", createUid);
        intent.putExtra("type_id", typeId);
        context.startActivity(intent);
    }

    public static void startWordStudy(Context context, int wordGroupId, int typeId, int createUid, int wordId) {
        Intent intent = new Intent(context, GameStudyActivity.class);
        intent.putExtra("is_restudy", false);
        intent.putExtra("group_id", wordGroupId);
        intent.putExtra("create_uid", createUid);
        intent.putExtra("word_id", wordId);
        intent.putExtra("type_id", typeId);
        context.startActivity(intent);
    }

    @Override
    protected void initParams(Bundle bundle) {
        presenter = new StudyPresenter2(this, this);
    }

    @Override
    public void onStudyFinished() {
        if (presenter != null) {
            // With an unsaved record the setup flow underneath is brought back at page 3 before this
            // activity closes.
            if (presenter.hasUnsavedRecord()) {
                Intent intent = new Intent(this, GameMainActivity.class);
                // CLEAR_TOP with SINGLE_TOP delivers this to the existing GameMainActivity through
                // onNewIntent, where index 3 sets the page count.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("index", 3);
                startActivity(intent);
            }
        }
        // The activity finishes whether or not the main flow was brought back.
        finish();
    }

    private boolean showKey2View(ExerciseSet info) {
        boolean moreStudy = true;
        if (studyStepView == null || !(studyStepView instanceof StudyKey2View)) {
            studyStepView = new StudyKey2View(this);
            studyStepView.setStudyKeyCallback(this);
            moreStudy = false;
        }
        studyStepView.setKeyData(info == null ? null : info.items);
        return moreStudy;
    }

    private boolean showKey1View(ExerciseSet info) {
        boolean moreStudy = true;
        if (studyStepView == null || !(studyStepView instanceof StudyKey1View)) {
            studyStepView = new StudyKey1View(this);
            studyStepView.setStudyKeyCallback(this);
            moreStudy = false;
        }
        studyStepView.setKeyData(info == null ? null : info.items);
        return moreStudy;
    }
}
