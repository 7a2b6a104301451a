/*
 * Full-screen dialog that hosts a custom video view handed over by WebChromeClient. create stores
 * the web view, the view and the callback, and onCreateView then calls enterFullScreen. That
 * method places the view in the WebPlayer, requests sensor landscape, takes a bright-screen wake
 * lock and sets full-screen window flags. Dismissing runs exitFullScreen, which undoes these
 * steps, calls onCustomViewHidden, restores user orientation and posts EVENT_16 on the EventBus.
 * Lock-icon clicks and WebPlayer's onUserInteraction callback restart VideoLoadingTask.
 */
package com.ixberia.browser.ui.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.ixberia.browser.R;
import com.ixberia.browser.core.EventCodes;
import com.ixberia.browser.view.WebPlayer;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.task.TTask;

import org.greenrobot.eventbus.EventBus;

public class WebVideo extends DialogFragment implements View.OnClickListener,WebPlayer.Listener {
    /**
     * Wake lock tag: the class's fully qualified name.
     */
    public static String wakeLockTag = WebVideo.class.getName();

    /**
     * Set in onCreate and cleared in onDestroy.
     */
    private static WebVideo instance;
    // 视频播放组件
    private WebPlayer player = null;
    ImageView lockIcon = null;
    // 视频组件
    private View              customView         = null;
    // 全屏监视器
    private WebChromeClient.CustomViewCallback customViewCallback = null;
    // WEB视图
    private WebView             webView            = null;
    // 休眠锁
    private PowerManager.WakeLock wakeLock         = null;
    private TTask               lockTask;
    /**
     * Re-entry guards. Each is raised while enterFullScreen or exitFullScreen runs, so a nested
     * call returns at once.
     */
    volatile boolean enterInProgress = false;
    volatile boolean exitInProgress   = false;

    /**
     * Must be called before showing, since onCreateView enters full screen with whatever
     * setVideoView stored.
     */
    public static WebVideo create(WebView mWebView, View view, WebChromeClient.CustomViewCallback customViewCallback){
        WebVideo video = new WebVideo();
        video.setVideoView(mWebView,view,customViewCallback);
        return video;
    }

    /**
     * 退出全屏播放
     */
    private void exitFullScreen() {
        // A null callback with no wake lock held means full screen was already left, so a second
        // dismiss does nothing.
        if (exitInProgress || (customViewCallback == null && wakeLock == null)) return;
        exitInProgress = true;
        // Window flags are restored first, then the callback is told and nulled. With the lock
        // also nulled below, a later dismiss hits the early return.
        setFullScreen(getActivity(), false);
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        customViewCallback = null;
        if (wakeLock != null) {
            wakeLock.release();
        }
        wakeLock = null;
        player.removeAllViews();
        player.setControlsEnabled(false);
        // Hands orientation back to the user setting, undoing both the landscape request and any
        // lock.
        setSensorOrientation(getActivity());
        lockIcon.setSelected(false);
        // Posted on every exit that runs to the end, for EventBus subscribers.
        EventBus.getDefault().post(new EventMessage(EventCodes.EVENT_16));
        exitInProgress = false;
    }

    /**
     * 取消并重新启动任务
     */
    @Override
    public void onUserInteraction() {
        // Cancels the previous task before starting a fresh VideoLoadingTask, so each interaction
        // starts it over.
        if (lockTask != null)
            lockTask.cancel(true);
        lockTask = new VideoLoadingTask(this);
        lockTask.newExecute();
    }


// ================================================AppAcitivity==========================================================

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 锁定界面
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ImageView_lock) {
            onUserInteraction();
            // A selected icon means orientation is locked. Unlocking returns to sensor landscape
            // and re-enables player controls. Locking freezes the orientation and disables the
            // controls.
            if(lockIcon.isSelected()){
                lockIcon.setSelected(false);
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                player.setControlsEnabled(true);
            }else {
                lockOrientation(getActivity());
                lockIcon.setSelected(true);
                player.setControlsEnabled(false);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen style must be set before DialogFragment builds its dialog.
        setStyle(DialogFragment.STYLE_NORMAL,R.style.Dialog_Fullscreen);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_webvideo,container,false);
        player = (WebPlayer) root.findViewById(R.id.WebPlayer_view);
        player.setListener(this);
        lockIcon = (ImageView) root.findViewById(R.id.ImageView_lock);
        lockIcon.setOnClickListener(this);
        // Needs setVideoView to have run already and the fragment to be attached, since
        // enterFullScreen uses getActivity().
        enterFullScreen();
        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any exception from exitFullScreen is printed and swallowed, so dismissal still
        // completes.
        super.onDismiss(dialog);
        try{
            exitFullScreen();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // ====================================================AppAcitivity=======================================================

    /**
     * 进入全屏播放
     */
    public void enterFullScreen() {
        if (enterInProgress) return;
        enterInProgress = true;
        lockIcon.setSelected(false);
        // -1 is MATCH_PARENT, and the four parent-alignment rules pin the custom view to every
        // edge of the player.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1,-1);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Without a custom view, orientation, wake lock and window flags are still applied.
        if (customView != null) {
            player.addView(customView,params);
            player.setControlsEnabled(true);
        }
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // A lock that is already held is reused. SCREEN_BRIGHT keeps the display fully lit, and
        // ON_AFTER_RELEASE resets the user-activity timer when the lock is released.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, wakeLockTag);
            wakeLock.acquire();
        }
        setFullScreen(getActivity(), true);
        enterInProgress = false;
    }

    /**
     * 设置视频组件及监听器
     * @param mWebView
     * @param view
     * @param customViewCallback
     */
    public void setVideoView(WebView mWebView, View view, WebChromeClient.CustomViewCallback customViewCallback) {
        this.webView = mWebView;

        // Both branches store the view and callback. Only the FrameLayout branch also inspects the
        // focused child.
        if (view instanceof FrameLayout) {

            FrameLayout frame = (FrameLayout) view;
            View focusedChild = frame.getFocusedChild();
            this.customView = view;
            this.customViewCallback = customViewCallback;

            // A focused VideoView needs no script, so nothing more happens.
            if (focusedChild instanceof VideoView) {

            } else if (webView != null && webView.getSettings().getJavaScriptEnabled()) {
                // For a SurfaceView child with JavaScript enabled, injects a script that attaches
                // an 'ended' listener to the page's first video element, calling
                // _VideoEnabledWebView.notifyVideoEnd. The _last variable survives re-injection,
                // because a repeated var declaration keeps its value, so the same element is not
                // hooked twice.
                if (focusedChild instanceof SurfaceView) {
                    String js = "javascript:";

                    js += "var _ytrp_html5_video_last;";
                    js += "var _ytrp_html5_video = document.getElementsByTagName('video')[0];";
                    js += "if (_ytrp_html5_video != undefined && _ytrp_html5_video != _ytrp_html5_video_last) {";
                    {
                        js += "_ytrp_html5_video_last = _ytrp_html5_video;";
                        js += "function _ytrp_html5_video_ended() {";
                        {
                            js += "_VideoEnabledWebView.notifyVideoEnd();";
                        }
                        js += "}";
                        js += "_ytrp_html5_video.addEventListener('ended', _ytrp_html5_video_ended);";
                    }
                    js += "}";

                    // A javascript: URL runs the script in the current page instead of navigating.
                    webView.loadUrl(js);
                }
            }
        } else {
            this.customView = view;
            this.customViewCallback = customViewCallback;
        }
    }

    /**
     * 设置屏幕方向敏感
     */
    public static void setSensorOrientation(Activity activity) {
        // API 18 and above get FULL_USER, which allows all four rotations subject to the user's
        // rotation setting. Older versions fall back to USER.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        }
    }

    /**
     *
     * 设置权限标志为全屏
     *
     * @param activity
     * @param enabled
     */
    public static void setFullScreen(Activity activity, boolean enabled) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        System.out.println("fullScreen的值:" + enabled);
        // Disabling undoes exactly what enabling sets: FLAG_FULLSCREEN through the attributes, and
        // FLAG_LAYOUT_NO_LIMITS through clearFlags.
        if (!enabled) {
            attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 锁定屏幕方式
     * @param activity
     */
    public static void lockOrientation(Activity activity){
        // API 18 and above use LOCKED. Older versions re-request the currently requested
        // orientation instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        } else {
            // 获取当前Activity方向
            activity.setRequestedOrientation(activity.getRequestedOrientation());
        }
    }

}
