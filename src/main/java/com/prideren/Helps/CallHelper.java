/*
 * Drives a spoken translation loop on an Android Handler. Recording through SpeechControl ends in
 * message 6, and the recognized text goes to TransApi. The translation returns as a CallChatBean
 * to the ResultListener, while TtsManager speaks text and AudioPlayer replays recordings. Three
 * flags (speaking, audioing, recording) gate every start and stop and feed updateStatus, which
 * reports a 0/1/2 state to the page. needRecord decides whether a finished utterance drains the
 * pending queue and restarts recording or posts an EventBus event instead. onDestroy2 releases the
 * tools and sets destroyed, after which record start and stop do nothing.
 */
package com.prideren.Helps;

import android.Manifest;
import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import app.user.AccountManager;
import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.logger.ILog;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.StringUtils;
import com.prideren.Beans.BaiduTranslateBean;
import com.prideren.Beans.CallChatBean;
import com.prideren.Helps.locale.TransApi;
import com.prideren.Helps.tts.TtsManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

public class CallHelper extends Handler implements TransApi.TranslateCallback {
    private final String tag = "CallHelper";
    protected SpeechControl speechControl;// 语音识别录音控制
    private boolean autoRecord;// 是否请求录音权限
    private int speakerMode = 1;// 当前扬声器的工作模式，1：听筒，2：扬声器
    private TtsManager speechHelper;// 语音合成
    private TransApi translator;// 语音识别结果转换器
    private boolean needRecord = false;// 是否重新开始录音
    private AudioPlayer audioPlayer;// 音频播放控制
    private StatusListener statusListener;// 触发一次接口回到界面状态的转换
    private ResultListener resultListener;// 触发一次接口回到识别结果
    private String recordPath;// 录音文件地址
    private String targetLang = "";// 目标语种
    String sourceLang = "";
    private boolean destroyed = false;// 控制类是否已经销毁
    private boolean speaking = false;// TTS播放状态
    private boolean recording = false;// 录音状态
    private boolean audioing = false;// 播放状态
    Activity activity;// 工具类所在的Activity

    /**
     * Each entry is {String text, Integer rate}; speakText adds here while already speaking and
     * onSpeakFinish speaks and removes one entry per finished utterance, oldest first.
     */
    public ArrayList<Object[]> pendingTexts = new ArrayList<>();// 待播文字暂存

    // 构造方法，初始化工具
    public CallHelper(Activity context, ResultListener resultListener) {
        this(context, resultListener, true);
    }

    // 构造方法的实现
    public CallHelper(Activity context, ResultListener resultListener, boolean requestPermission) {
        this.activity = context;
        this.resultListener = resultListener;
        this.autoRecord = requestPermission;
        initHelpers();
    }

    /**
     * 用于重新调用改类需要使用的工具
     */
    private void initHelpers() {
        // destroyed is reset so a reinitialized helper can record again after onDestroy2.
        ILog.i("CallHelper init!");
        destroyed = false;
        sourceLang = AccountManager.getInstance().getLang();
        if (StringUtils.isEmpty(sourceLang)) {
            sourceLang = "en-GB";
        }
        // The TTS engine gets this handler via setHandlerAndStart, so its completion and error
        // messages reach handleMessage below.
        speechHelper = new TtsManager(EotuApplication.getInstance().getApplicationContext(), sourceLang);
        speechHelper.setHandlerAndStart(this);
        if (autoRecord) {
            requestRecordPermission();
        }
        audioPlayer = new AudioPlayer(this);
        // The translator exists only with a result listener, so without one forwardTranslate does
        // nothing and recognized text is dropped.
        if (null != resultListener) {
            translator = new TransApi(this);
        }
    }

    // 请求录音权限
    private void requestRecordPermission() {
        // The permission request is routed through StartCallback, which is handed this helper.
        StartCallback callback = new StartCallback(this);
        BrowserUtils.requestPermission(callback, Manifest.permission.RECORD_AUDIO);
    }

    // 初始状态改变监听器
    public interface StatusListener {
        void onStatusChanged(int currStatus);
    }

    // 结果返回监听器
    public interface ResultListener {
        void onResult(CallChatBean result);

        void onError(String error);
    }

    // 设置扬声器模式
    public void setSpeakerMode(int mode) {
        Log.i("CallHelper", "Speak mode has changed " + mode);
        ILog.i("CallHelper setSpeakerPhoneOn speakerStatus = " + mode);
        speakerMode = mode;
        // Mode 2 keeps recording and playback from overlapping: switching to it while speaking or
        // playing stops the recorder.
        if (mode == 2 && (speaking || audioing)) {
            stopRecord();
        }
        updateStatus();
    }

    // 设置目标语种
    public void setTargetLang(String language) {
        if (StringUtils.isEmpty(language)) {
            targetLang = "en-GB";
        } else {
            targetLang = language;
        }
    }

    // 根据模式、状态通知页面更新按钮
    private void updateStatus() {
        Log.i(tag, "Status has changed " + speaking);
        ILog.i(tag + " setStatus isSpeaking = " + speaking + ", isRecording = " + recording);
        if (statusListener != null) {
            // In mode 2 the page sees 2 while speaking or playing, 1 while recording and 0
            // otherwise; in any other mode it always sees 1.
            if (speakerMode == 2) {
                if (speaking || audioing) {
                    statusListener.onStatusChanged(2);
                } else if (recording) {
                    statusListener.onStatusChanged(1);
                } else {
                    statusListener.onStatusChanged(0);
                }
            } else {
                statusListener.onStatusChanged(1);
            }
        }
    }

    // 录音结束，将录音异步转换结果交由各个模块进一步处理
    private void onRecordFinish(Message msg) {
        Log.i(tag, "Record finish : " + (msg != null ? msg.arg2 : "null"));
        ILog.i(tag + " recordFinish msg = " + (msg != null ? msg.arg2 : "null"));
        // Only arg2 == 1 is handled here; any other value just clears recordPath.
        if (msg.arg2 == 1) {
            recording = false;
            String text = msg.getData().getString("results");
            Log.i(tag, "STATUS_FINISHED: " + text);
            if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
                int error = msg.getData().getInt("errorCode");
                Log.i(tag, "Error Code : " + error);
                // Codes 1, 2, 4, 6, 9 and 10 become localized strings via errorMessage; any other
                // code reports the recognized text itself, which on this branch is empty or blank.
                boolean usable = error == 1 || error == 2 || error == 4
                        || error == 6 || error == 9 || error == 10;
                String msgTitle = usable ? errorMessage(error) : text;
                onTypedTranslateFailed(msgTitle);
                return;
            } else {
                Log.i(tag, "Translater: " + text);
                // Passes chatType 1 and the recording path along so they can come back in the
                // translated bean.
                forwardTranslate(text, sourceLang, targetLang, 1, recordPath);
            }
        }
        recordPath = "";
    }

    // 回调通知转换错误
    @Override
    public void onTypedTranslateFailed(String error) {
        Log.e(tag, "onTransError: " + error);
        if (resultListener != null) {
            resultListener.onError(error);
        }
    }

    // 回调将换成功的结果
    @Override
    public void onTypedTranslateDone(BaiduTranslateBean baiduBean, int type) {
        ILog.i("CallHelper OnTransResult sourceBean = " + baiduBean + ", type=" + type);
        // Translated text goes on top and the original below; both dates are set to the same
        // moment, send_status to 2, speakable to 1 and the TTS path to empty.
        CallChatBean resultBean = new CallChatBean();
        resultBean.realmSet$topstr(baiduBean.getDst());
        resultBean.realmSet$bottomstr(baiduBean.getSrc());
        resultBean.realmSet$tolang(baiduBean.getToLang());
        resultBean.realmSet$tapepath(baiduBean.getRecordPath());
        resultBean.realmSet$formlang(baiduBean.getFromLang());
        resultBean.realmSet$type(baiduBean.getChat_type());
        resultBean.realmSet$messagedate(System.currentTimeMillis());
        resultBean.realmSet$sortdate(System.currentTimeMillis());
        resultBean.realmSet$send_status(2);
        resultBean.realmSet$speakable(1);
        resultBean.realmSet$ttspath("");
        if (resultListener != null) {
            Log.i("CallHelper", "OnTransResult: " + baiduBean);
            resultListener.onResult(resultBean);
        }
    }

    /**
     * 单词翻译结果，这里无内容
     */
    @Override
    public void onCardTranslateDone(BaiduTranslateBean sourceBean, String cardWord, int type) {
    }

    // 开始播放指定文字，如果当前正在播放中，则加入待播队列
    public String speakText(String text, int synthesizeRate) {
        Log.i(tag, "Speak text : " + text + "{" + synthesizeRate + "}");
        ILog.i(tag + " speakText text = " + text + ", sex=" + synthesizeRate);
        if (TextUtils.isEmpty(text)) {
            return "";
        } else if (speakerMode == 2 && recording) {
            stopRecord();
        }
        // While already speaking the text is queued and an empty string returned, as for empty
        // text or a missing TTS engine.
        if (!speaking) {// isSpeaking 未播放状态
            if (null != speechHelper) {
                // needRecord true makes onSpeakFinish drain the queue or restart recording once
                // this utterance ends.
                needRecord = true;// 是否开启录音
                speaking = true;// isSpeaking 开始播放
                audioing = false;
                updateStatus();
                speechHelper.stopAll();
                speechHelper.setRate(synthesizeRate);
                return speechHelper.speak(text, sourceLang);
            }
            return "";
        }
        pendingTexts.add(new Object[]{text, synthesizeRate});
        return "";
    }

    // 翻译报错，播放错误提示
    public void onSpeakError(String text) {
        Log.i(tag, "Speak error : " + text);
        ILog.i(tag + " speakError error = " + text);
        // Speaks an error prompt at rate 2 in the engine's default language. needRecord false
        // means onSpeakFinish posts the codeBigH event instead of draining the queue or recording
        // again.
        stopRecord();
        if (null != speechHelper) {
            needRecord = false;
            speechHelper.stopAll();
            speechHelper.setRate(2);
            speechHelper.speakWithDefaultLang(text);
            speaking = true;// isSpeaking 开始播放
            updateStatus();
        }
    }

    public void stopRecord() {
        try {
            ILog.i(tag + " recordStop isDestroy = " + destroyed);
            // After onDestroy2 this is a no-op; exceptions from the recorder are printed and
            // swallowed.
            if (speechControl != null && !destroyed) {
                speechControl.stop();
                recording = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike speakText, this speaks in targetLang, sets audioing rather than speaking, and drops
     * the text (returning empty) when anything is playing instead of queueing it.
     */
    public String translateText(String text, int synthesizeRate) {
        Log.i(tag, "Speak traslate : " + text + "{" + synthesizeRate + "}");
        ILog.i(tag + " speakTraslate text = " + text + ", sex=" + synthesizeRate);
        if (!TextUtils.isEmpty(text)) {
            if (speakerMode == 2 && recording) {
                stopRecord();
            }
            if (!speaking && !audioing) {
                if (null != speechHelper) {
                    needRecord = true;
                    audioing = true;
                    updateStatus();
                    speechHelper.stopAll();
                    speechHelper.setRate(synthesizeRate);
                    return speechHelper.speak(text, targetLang);
                }
            }
        }
        return "";
    }

    public void playRecord(String path) {
        ILog.i(tag + " recordPlay path = " + path);
        if (!TextUtils.isEmpty(path)) {
            // Ignored while TTS or another playback is active, so only one sound source runs at a
            // time.
            if (audioPlayer != null && !speaking && !audioing) {
                audioPlayer.setSource(path);
                audioPlayer.prepare();
                audioPlayer.play();
                audioing = true;
                updateStatus();
            }
        }
    }

    public void startRecord() {
        try {
            // In mode 2 a record request while anything plays is only logged and refused.
            if (speakerMode == 2 && (speaking || audioing)) {
                ILog.i(tag + " recordStart mSpeakerMode == MODE_LOUD && isSpeaking = " + speaking + ", isAudioing = " + audioing);
            } else {
                ILog.i(tag + " recordStart mSpeechControl = " + speechControl + ", isRecording=" + recording + ", isDestory=" + destroyed);
                // recording is set before startRecording so a second call in the meantime is
                // refused; the returned path is kept for onRecordFinish to pass on with the text.
                if (speechControl != null && !recording && !destroyed) {
                    recording = true;
                    recordPath = speechControl.startRecording(sourceLang);
                    updateStatus();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onDestroy2() {
        Log.i(tag, "onDestroy()");
        ILog.i(tag + " onDestory!");
        // Order matters: stopRecord checks destroyed, so the recorder is stopped before destroyed
        // is set at the end; the flags are then cleared so later start and stop calls do nothing.
        if (pendingTexts != null) {
            pendingTexts.clear();
        }
        if (speechControl != null) {
            stopRecord();
            speechControl.release();
            speechControl = null;
        }
        if (speechHelper != null) {
            speechHelper.release();
            speechHelper = null;
        }
        if (audioPlayer != null) {
            audioPlayer.release();
            audioPlayer = null;
        }
        speaking = false;
        audioing = false;
        recording = false;
        destroyed = true;
    }

    @Override
    public void handleMessage(Message msg) {
        ILog.i(tag + " handleMessage msg.what = " + msg.what);
        switch (msg.what) {
            case 102:// 开始播放
                audioing = true;
                updateStatus();
                break;
            case 104:// 发生错误，停止录音并重新开始录音
                // Error recovery runs only in mode 2 or when not recording: it stops the recorder,
                // clears audioing and posts ReconnectRunnable on this handler after 1 s.
                if (speakerMode == 2 || !recording) {
                    stopRecord();
                    audioing = false;
                    updateStatus();
                    postDelayed(new ReconnectRunnable(this), 1000);
                }
                break;
            case 13:// 收到播放完成消息
                onSpeakFinish();
                break;
            case 6:// 收到录音完毕消息
                onRecordFinish(msg);
                break;
            default:
                break;
        }
    }

    // 播放结束，根据要求可重新开始录音
    private void onSpeakFinish() {
        Log.i(tag, "Speak finish : isNeedRecord = " + needRecord);
        ILog.i(tag + " speakFinish isNeedRecord = " + needRecord);
        // needRecord is set true by speakText and translateText and false by onSpeakError, so only
        // the error prompt skips this branch.
        if (needRecord) {
            speaking = false;
            audioing = false;
            synchronized (pendingTexts) {
                if (pendingTexts != null && pendingTexts.size() > 0) {
                    try {
                        // speaking is false again here, so speakText plays the head entry instead
                        // of re-queueing it; the finally removes that head even if speakText
                        // throws, so a bad entry cannot block the queue.
                        speakText((String) pendingTexts.get(0)[0],
                                (Integer) pendingTexts.get(0)[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        pendingTexts.remove(0);
                    }
                } else {
                    ILog.i("Speak finish : restart Record!");
                    // With nothing queued, recording restarts through RetryRunnable after 1 s, but
                    // only in mode 2 or when not already recording.
                    if (speakerMode == 2 || !recording) {
                        stopRecord();
                        updateStatus();
                        postDelayed(new RetryRunnable(this), 1000);
                    }
                }
            }
        } else {
            EventMessage message = new EventMessage(CodeConstants.codeBigH);
            EventBus.getDefault().post(message);
        }
    }

    private String errorMessage(int errorCode) {
        Resources resources = EotuApplication.getInstance().getResources();
        // Builds the name error_code_<n>, e.g. code 4 gives error_code_4; a missing resource (id
        // 0) falls back to error_code_9.
        int result = resources.getIdentifier("error_code_" + errorCode, "string", EotuApplication.packageName);
        if (result == 0) {
            result = R.string.error_code_9;
        }
        return resources.getString(result);
    }

    private void forwardTranslate(String text, String from, String to, int chatType, String path) {
        if (translator != null) {
            // Results come back through this class's onTypedTranslateDone or
            // onTypedTranslateFailed, since the translator was built with this helper.
            translator.getTransResult(text, from, to, chatType, path, 1, 0L);
        }
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    /**
     * 状态回调
     */
    public void setStatusListener(StatusListener listener) {
        statusListener = listener;
    }

}
