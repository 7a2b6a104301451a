/*
 * Base for game fragments. onCreateView runs initParams, inflates getLayoutRes, binds views with
 * ButterKnife, then runs initViews and initData. Two popups share VoicePopupWindow: one edits the
 * stored TTS rate, and the other reports volume through onVolumeChanged and an
 * action_voice_changed broadcast. Both popups are dismissed on pause, and the optional presenter
 * is torn down with the view.
 */
package com.game.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.speech.StudySettings;

import butterknife.ButterKnife;

import com.ixberia.libcore.ui.CoreFragment;
import com.game.widget.VoicePopupWindow;

public abstract class BaseGameFragment<T extends BasePresenter> extends CoreFragment {
    protected Activity activity;
    public T presenter;
    private VoicePopupWindow volumePopup, brightnessPopup;

    /**
     * Shows a new popup at the current TTS rate as a fraction, so a stored rate of 50 starts at
     * 0.5; each progress change is saved straight back.
     */
    protected void showBrightnessPopup(View view) {
        brightnessPopup = new VoicePopupWindow(getActivity(), new VoicePopupWindow.ProgressListener() {
            @Override
            public void onProgress(int vol) {
                StudySettings.setTtsRate(vol);
            }
        });
        brightnessPopup.show(view, StudySettings.getTtsRate()/100f);
    }

    /**
     * Each progress change first runs the onVolumeChanged hook, then broadcasts the value under
     * the extra vol; the popup starts at the stored background music volume.
     */
    protected void showVolumePopup(View view) {
        volumePopup = new VoicePopupWindow(getActivity(), new VoicePopupWindow.ProgressListener() {
            @Override
            public void onProgress(int vol) {
                BaseGameFragment.this.onVolumeChanged(vol);
                Intent intent = new Intent("action_voice_changed");
                intent.putExtra("vol", vol);
                getActivity().sendBroadcast(intent);
            }
        });
        volumePopup.show(view, StudySettings.getBgMusicVolume());
    }

    protected void onVolumeChanged(int vol) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        initParams(savedInstanceState);
        view = inflater.inflate(getLayoutRes(), container, false);
        // Binding must follow inflation and come before initViews, so initViews can use the bound
        // fields.
        ButterKnife.bind(this, view);
        initViews(savedInstanceState);
        initData();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
            presenter.release();
        }
        // Unbinding after presenter teardown clears the bound view fields once the view is gone.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        dismissVolumePopup();
        dismissBrightnessPopup();
        super.onPause();
    }

    protected void dismissBrightnessPopup() {
        //hide popup
        if (brightnessPopup != null && brightnessPopup.isShowing()) {
            brightnessPopup.dismiss();
        }
    }

    protected void dismissVolumePopup() {
        //hide popup
        if (volumePopup != null && volumePopup.isShowing()) {
            volumePopup.dismiss();
        }
    }

    //兼容API 23以下
    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // On API levels below 23 this override sets the activity field; from 23 on, that is left
        // to onAttach(Context).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.activity = activity;
        }
    }

    protected abstract void initParams(Bundle savedInstanceState);

    protected abstract void initViews(Bundle savedInstanceState);

    protected abstract int getLayoutRes();

    protected abstract void initData();


}
