/*
 * Shows the entry screen of the study game. It loads background and character images, runs a
 * moving picture view, queues a task to run after a delay, and fills two statistic panels, total
 * and last session, for a StudyPresenter that receives the fragment as its GameEnterView. The
 * presenter is created in initParams, started in initViews, and asked for study data again on
 * every onResume; showStudyInfo, showEmpty and onNetworkError are the view methods that take its
 * results. Button taps open the volume and brightness popups from the base class, call the
 * presenter, or post EventMessage codes on the default EventBus.
 */
package com.game.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.game.base.BaseGameFragment;
import com.game.widget.CustomTranslateLayout;
import com.game.widget.PictureAutoMoveView;
import com.zenvalix.broadcast.EventMessage;
import app.bean.GameEnterStatistic;
import app.game.study.StudyPresenter;
import app.speech.EventCodes;
import app.speech.StudySettings;
import app.view.GameEnterView;

import org.greenrobot.eventbus.EventBus;

import me.grantland.widget.AutofitTextView;

public class GameEnterFragment extends BaseGameFragment<StudyPresenter> implements GameEnterView,View.OnClickListener {

    /**
     * The ViewBinder fills these fields from the ids in their Bind annotations; they are
     * package-visible so the binder can assign them, and they are null before binding and after
     * unbind.
     */
    @Bind(R.id.enter_bg_img)
    ImageView mBgImg;
    @Bind(R.id.img_voice)
    ImageView mVoiceIcon;
    @Bind(R.id.img_rate)
    ImageView mRateIcon;
    @Bind(R.id.enter_girl_img)
    ImageView mGrilImg;
    @Bind(R.id.pic_wugui_view)
    PictureAutoMoveView mAutoMoveView;
    @Bind(R.id.pic_woniu_img)
    ImageView mWoniuImg;

    @Bind(R.id.translate_layout)
    CustomTranslateLayout mTranslateLayout;

    @Bind(R.id.txt_type_name)
    AutofitTextView mTypeNameTxt;
    @Bind(R.id.txt_total_count)
    AutofitTextView mTotalCountTxt;
    @Bind(R.id.txt_total_hour)
    TextView mTotalHourTxt;
    @Bind(R.id.txt_total_minute)
    TextView mTotalMinuteTxt;
    @Bind(R.id.txt_total_second)
    TextView mTotalSecondTxt;
    @Bind(R.id.txt_total_right_count)
    TextView mTotalRightTxt;
    @Bind(R.id.txt_total_wrong_count)
    TextView mTotalWrongTxt;

    @Bind(R.id.txt_last_count)
    AutofitTextView mLastCountTxt;
    @Bind(R.id.txt_last_hour)
    TextView mLastHourTxt;
    @Bind(R.id.txt_last_minute)
    TextView mLastMinuteTxt;
    @Bind(R.id.txt_last_second)
    TextView mLastSecondTxt;
    @Bind(R.id.txt_last_right_count)
    TextView mLastRightTxt;
    @Bind(R.id.txt_last_wrong_count)
    TextView mLastWrongTxt;

    /**
     * Created along with the fragment, so it binds to the looper of the thread that constructs it;
     * delayStart is the only user here.
     */
    private Handler handler = new Handler();
    /**
     * Set true in onDestroyView and back to false in each onResume.
     */
    boolean destroyed = false;

    @Override
    protected int getLayoutRes() {
        return R.layout.game_enter_layout;
    }

    @Override
    protected void initData(){ }

    @Override
    protected void initParams(Bundle savedInstanceState) {
        // Creates the presenter with the fragment as its view. initViews and the click handlers
        // test for null and skip their presenter calls if this has not run.
        presenter = new StudyPresenter(getActivity(),this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Each Glide request keeps memory caching on but writes nothing to the disk cache. Its
        // options are set on the request object before into() starts the load into the target
        // view.
        com.bumptech.glide.DrawableTypeRequest builder = Glide.with(getActivity()).load(R.drawable.icon_game_enter_bg);
        builder.centerCrop();
        builder.skipMemoryCache(false);
        builder.diskCacheStrategy(DiskCacheStrategy.NONE);
        builder.into(mBgImg);

        // asBitmap decodes the drawable as a single still bitmap rather than a drawable that could
        // animate.
        com.bumptech.glide.BitmapTypeRequest<Integer> typeRequest = Glide.with(getActivity()).load(R.drawable.icon_game_enter_girl).asBitmap();
        typeRequest.centerCrop();
        typeRequest.skipMemoryCache(false);
        typeRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
        typeRequest.into(mGrilImg);

        com.bumptech.glide.BitmapTypeRequest<Integer> typeRequest2 = Glide.with(getActivity()).load(R.drawable.icon_game_woniu).asBitmap();
        // dontAnimate turns off Glide's transition, so this picture appears without a fade.
        typeRequest2.dontAnimate();
        typeRequest2.centerCrop();
        typeRequest2.skipMemoryCache(false);
        typeRequest2.diskCacheStrategy(DiskCacheStrategy.NONE);
        typeRequest2.into(mWoniuImg);

        // Sets the voice icon to match the stored background music volume when the screen is
        // built.
        onVolumeChanged(StudySettings.getBgMusicVolumePercent());

        // Queues a ShowTranslateLayoutTask to run 3400 ms later, that is 3.4 seconds after the
        // views are set up.
        delayStart(3400);

        // The moving view receives two drawable ids and a pair of speed values here; start() is
        // called on it in onResume.
        mAutoMoveView.setBitmapIds(R.drawable.icon_game_wugui2, R.drawable.icon_game_wugui);
        mAutoMoveView.setSpeed(20.0F, 10.0F);
        ILog.i("Study: GameEnterFragment is showing!!");
        if(presenter != null){
            presenter.start();
        }
    }

    @Override
    @OnClick({R.id.img_voice, R.id.img_rate, R.id.img_start, R.id.img_exit,
            R.id.img_group_restart, R.id.img_statistic_restart, R.id.img_back})
    public void onClick(View v) {
        // Dispatches on the view id, and ids not listed fall through with no effect. Back, start
        // and the two restart buttons play tap feedback and exit does not; the restart buttons
        // play it only when a presenter exists.
        switch (v.getId()){
            case R.id.img_voice:
                showVolumePopup(mVoiceIcon);
                break;
            case R.id.img_rate:
                showBrightnessPopup(mRateIcon);
                break;
            case R.id.img_back:
                ILog.i("Study: GameEnterFragment onClick back!!");
                StudySettings.playTapFeedback(getActivity());
                // Back and exit do not navigate here. They post an EventMessage with EVENT_BACK or
                // EVENT_EXIT on the default EventBus for its subscribers to handle.
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_BACK));
                break;
            case R.id.img_exit:
                ILog.i("Study: GameEnterFragment onClick exit!!");
                EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_EXIT));
                break;
            case R.id.img_start:
                ILog.i("Study: GameEnterFragment onClick start!!");
                StudySettings.playTapFeedback(getActivity());
                if (presenter != null) {
                    presenter.launchStudy(false);
                }
                break;
            case R.id.img_group_restart:
                ILog.i("Study: GameEnterFragment onClick restart!!");
                if (presenter != null) {
                    StudySettings.playTapFeedback(getActivity());
                    presenter.checkStudied();
                }
                break;
            case R.id.img_statistic_restart:
                ILog.i("Study: GameEnterFragment onClick statistic restart!!");
                if(presenter != null){
                    StudySettings.playTapFeedback(getActivity());
                    presenter.openStudy();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // The flag is raised and the moving view finished before super.onDestroyView runs, while
        // the view field is still set. The null check skips the call when the field is null.
        destroyed = true;
        if (mAutoMoveView != null) {
            mAutoMoveView.finish();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        if (mAutoMoveView != null) {
            // Pauses the moving view before the superclass pauses; onResume starts it again.
            mAutoMoveView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // Every resume restarts the moving view, clears the destroyed flag and asks the presenter
        // for study data, so the statistics reload each time the fragment comes back to the
        // foreground.
        super.onResume();
        if (mAutoMoveView != null) {
            mAutoMoveView.start();
        }
        destroyed = false;
        if(presenter != null){
            presenter.loadStudyData();
        }
    }

    void delayStart(final long duration) {
        // Wraps the fragment in a new task and posts it to run after duration milliseconds. Each
        // call posts another task.
        ShowTranslateLayoutTask task = new ShowTranslateLayoutTask(this);
        handler.postDelayed(task, duration);
    }

    @Override
    protected void onVolumeChanged(int percent) {
        // Zero or below shows the closed icon, so 0 gives icon_game_voice_blue_close and 35 gives
        // icon_game_voice_blue. This screen uses the blue icon set, while GameGroupFragment uses
        // its own.
        if(percent <= 0) {
            mVoiceIcon.setImageResource(R.drawable.icon_game_voice_blue_close);
        } else {
            mVoiceIcon.setImageResource(R.drawable.icon_game_voice_blue);
        }
    }

    @Override
    public void showStudyInfo(GameEnterStatistic statistic) {
        // A null or empty name leaves the type label as it was, but every count and time is
        // rewritten. statistic must not be null, because its fields are read directly.
        if (!TextUtils.isEmpty(statistic.name)) {
            mTypeNameTxt.setText(statistic.name);
        }
        // Counts read as studied over total, so studyCount 12 and totalCount 40 give 12/40. The
        // empty-string concatenation turns the right and wrong ints into text.
        mTotalCountTxt.setText(statistic.studyCount + "/" + statistic.totalCount);
        mTotalRightTxt.setText("" + statistic.rightCount);
        mTotalWrongTxt.setText("" + statistic.wrongCount);
        // formatTimeParts must return at least three strings, which are read as hour, minute and
        // second for the three time views.
        String[] resArray = StudySettings.formatTimeParts(statistic.time);
        mTotalHourTxt.setText(resArray[0]);
        mTotalMinuteTxt.setText(resArray[1]);
        mTotalSecondTxt.setText(resArray[2]);

        // The last-session panel repeats the same steps using the session fields.
        mLastCountTxt.setText(statistic.sessionStudyCount + "/" + statistic.sessionTotalCount);
        mLastRightTxt.setText("" + statistic.sessionRightCount);
        mLastWrongTxt.setText("" + statistic.sessionWrongCount);
        resArray = StudySettings.formatTimeParts(statistic.sessionTime);
        mLastHourTxt.setText(resArray[0]);
        mLastMinuteTxt.setText(resArray[1]);
        mLastSecondTxt.setText(resArray[2]);
    }

    @Override
    public void showEmpty() {
        // Plays the alert sound and posts EVENT_SHOW_ERROR with the localized data_error text.
        // onNetworkError does the same with network_error.
        StudySettings.playAlertSound(getActivity());
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_SHOW_ERROR,getString(R.string.data_error)));
    }

    @Override
    public void onNetworkError() {
        StudySettings.playAlertSound(getActivity());
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_SHOW_ERROR,getString(R.string.network_error)));
    }
}
