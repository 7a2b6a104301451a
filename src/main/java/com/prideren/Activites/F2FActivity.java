/*
 * Runs a two-sided face-to-face translation screen, with a record button, a language picker and a
 * chat list for the top half and the same for the bottom half. Each resume calls checkTtsApi,
 * which may show a dialog asking for Google text-to-speech, or may reach initTools, which runs its
 * setup once: handler, then audio and translation helpers, then saved history loaded from Realm. A
 * finished translation arrives in onTypedTranslateDone, is synthesized in speakChat, added to the
 * top or bottom list by its type, and saved. The shared recordState decides whether taps start a
 * recording, stop one or are ignored.
 */
package com.prideren.Activites;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.ixberia.browser.R;
import com.ixberia.browser.core.BrowserUtils;
import com.ixberia.browser.core.db.RealmHelper;
import com.ixberia.libcore.ui.CoreAppActivity;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.ixberia.logger.util.NetUtils;
import com.melnykov.fab.FloatingActionButton;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Adapters.F2FChatAdapter;
import com.prideren.Beans.BaiduTranslateBean;
import com.prideren.Beans.F2FChatDBBean;
import com.prideren.Helps.AudioPlayer;
import com.prideren.Helps.CodeConstants;
import com.prideren.Helps.RealmDBUtil;
import com.prideren.Helps.SpeechControl;
import com.prideren.Helps.speech.listener.SpeechListener;
import com.prideren.Helps.speech.record.VoiceRecordHelper;
import com.prideren.Helps.locale.LocaleMapper;
import com.prideren.Helps.locale.TransApi;
import com.prideren.Helps.tts.TtsManager;
import com.prideren.Views.VoiceLineView;

import io.realm.Realm;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Receives translation results from translateManager and speech callbacks, and handles clicks for
 * the four floating buttons itself.
 */
public class F2FActivity extends CoreAppActivity implements
		 TransApi.TranslateCallback, SpeechListener, View.OnClickListener{

    /**
     * Created only in initApi, so it stays null until initTools has run; speakChat and
     * initSynthTts skip synthesis while it is null.
     */
    TtsManager ttsSynth;
	String pendingText;
	AudioPlayer voiceInput;
    SpeechControl voiceRecorder;

    private MaterialDialog defaultDialog;
    private TransApi translateManager;
	private FloatingActionButton topCountryFab,bottomCountryFab;
	private RecyclerView topRecyclerView, bottomRecyclerView;
	private F2FChatAdapter topAdapter,bottomAdapter;

	private MaterialDialog googleSettingDialog, confirmGoogleDialog;
    /**
     * Built in initHandler and handed to AudioPlayer, VoiceRecordHelper and
     * TtsManager.switchLanguage; onDestroy clears its queue and nulls it.
     */
    Handler mHandler;
    VoiceLineView topVoiceLine,bottomVoiceLine;
    private FrameLayout rotateFrame;
    ImageView rotateButton;
	private ImageView errorImage,cancelImage,backButton;
    FloatingActionButton topRecordFab,bottomRecordFab;
    /**
     * Preference keys under which the chosen language codes are kept between sessions.
     */
    private final String topLangKey = "top_lang_config";
	private final String bottomLangKey = "bottom_lang_config";
	/**
	 * States for recordState. Only stateIdle lets a record button start recording or a language
	 * picker open. While one side records, only that side's button does anything, and it stops the
	 * recorder.
	 */
	private final int stateTopRecording = 1;
	private final int stateBottomRecording =2;
	private final int stateIdle=3;
    int recordState = stateIdle;
    /**
     * Chooses the rotation range in startPropertyAnim.
     */
    boolean isTopExpanded = true;
    boolean canAnimate = true;
	private boolean  speaking = false;
	boolean hasSynthesized = false;
    /**
     * Defaults used only when no saved value exists under topLangKey or bottomLangKey.
     */
    String topLang = "en-GB";
    String bottomLang = "zh-CN";
    /**
     * Probe engine used only to test language support in isUseGoogleTts. It is separate from
     * ttsSynth, which does the actual speaking.
     */
    private TextToSpeech textToSpeech = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_f2f);
		initViews();
	}

	/**
	 * Makes initTools one-shot, because onResume can reach it on every resume.
	 */
	private boolean isToolsInitialized = false;

    private void initTextToSpeech() {
		// Below API 23 the engine probe is skipped and setup goes straight ahead.
		if (Build.VERSION.SDK_INT >= 23) {
			// Shuts down any earlier probe engine first, so a repeated resume does not leave one
			// running.
			shutdownTts();
			textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					// Status 0 is TextToSpeech.SUCCESS. If init fails, setup still proceeds, so
					// the confirm dialog appears only when the engine starts but rejects the probe
					// language.
					if (status == 0) {
						if (isUseGoogleTts()) {
							initTools();
						} else {
							ILog.i("F2FActivity checkGoolgeSetting go Google TTS Setting!");
							showConfirmGoogleSettingDialog();
						}
					} else {
						initTools();
					}
				}
			});
		} else {
			initTools();
		}
	}

    /**
     * Needs mHandler already built, which initTools ensures by calling initHandler first. The
     * synthesizer is created with topLang and then given both languages.
     */
    private void initApi() {
		ILog.i("F2FActivity initApi!");
		voiceInput = new AudioPlayer(mHandler);
		VoiceRecordHelper.setHandler(mHandler);
		BrowserUtils.requestPermission(new F2FCallbackListener(this), Manifest.permission.RECORD_AUDIO);

		ttsSynth = new TtsManager(this, topLang);

		ttsSynth.switchLanguage(mHandler, topLang,bottomLang);

        translateManager = new TransApi(this);
	}
	/**
	 * Maps a result onto a chat row: the translated text (dst) becomes the top string and the
	 * source text the bottom string. A result with empty source text is dropped and is neither
	 * shown nor saved.
	 */
	@Override
    public void onTypedTranslateDone(BaiduTranslateBean sourceBean, int type) {
         ILog.i("F2FActivity OnTransResult sourceBean = " + sourceBean);
        F2FChatDBBean chat = new F2FChatDBBean();
        chat.setTopStr(sourceBean.getDst());
        if(TextUtils.isEmpty(sourceBean.getSrc()))
        	return;
        chat.setBottomStr(sourceBean.getSrc());
        chat.setTapePath(sourceBean.getRecordPath());
        chat.setType(sourceBean.getChat_type());
        chat.setMessageDate(System.currentTimeMillis());
        chat.setBottomLang(sourceBean.getFromLang());
        chat.setTopLang(sourceBean.getToLang());
        chat.setSpeakable(1);
        speakChat(chat);
	}

    /**
     * Results of this kind are ignored on this screen.
     */
    @Override
    public void onCardTranslateDone(BaiduTranslateBean sourceBean, String src, int type) {

	}

	@Override
	public void onTypedTranslateFailed(String errorMessage) {
		ILog.i("F2FActivity OnTransError message = " + errorMessage);
	}

    private void initHandler() {
		ILog.i("F2FActivity initHandler !");
		mHandler = new F2FMessageHandler(this);
	}

	/**
	 * Order matters: the handler must exist before initApi passes it on, and unlockOrientation
	 * needs the adapters that initViews created.
	 */
	private void initTools() {
		ILog.i("F2FActivity initTools mIsInitTools="+isToolsInitialized);
		if (!isToolsInitialized) {
			isToolsInitialized = true;
			initHandler();
			initApi();
			unlockOrientation();
		}
	}

	private void initViews() {


		// On API 19+ the status bar is made translucent by setting the flag on the window's
		// attributes object.
		if (Build.VERSION.SDK_INT >= 19) {
			WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
			localLayoutParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		}

		topVoiceLine = (VoiceLineView) findViewById(R.id.voiceLineView_top);
		bottomVoiceLine = (VoiceLineView) findViewById(R.id.voiceLineView_bottom);
		// Both volume meters start flat until recording feeds them.
		topVoiceLine.setVolume(0);
		bottomVoiceLine.setVolume(0);

		topRecordFab = (FloatingActionButton)findViewById(R.id.fab_record_top) ;
        topRecordFab.setOnClickListener(this);

		bottomRecordFab = (FloatingActionButton)findViewById(R.id.fab_record_bottom) ;
		bottomRecordFab.setOnClickListener(this);

		bottomCountryFab = (FloatingActionButton)findViewById(R.id.fab_country_bottom) ;
        bottomCountryFab.setOnClickListener(this);

		topCountryFab = (FloatingActionButton)findViewById(R.id.fab_country_top) ;
		topCountryFab.setOnClickListener(this);

        errorImage = (ImageView) findViewById(R.id.dialog_error);
		cancelImage = (ImageView) findViewById(R.id.dialog_cancel);

        rotateFrame = (FrameLayout)findViewById(R.id.FrameLayout_rotate);
		rotateButton = (ImageView)findViewById(R.id.ImageButton_rotate);
        rotateButton.setOnClickListener(new F2FClickListener(this));

		backButton = (ImageView)findViewById(R.id.ImageButton_back);
		backButton.setOnClickListener(new BackClickListener(this));

        // Both adapters share one speak listener. Its field is initialized at construction, so it
        // is already non-null when onCreate runs.
        topAdapter = new F2FChatAdapter();
		topAdapter.setSpeakListener(chatAdapterListener);

        bottomAdapter = new F2FChatAdapter();
		bottomAdapter.setSpeakListener(chatAdapterListener);

        topRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_top);
        topRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        topRecyclerView.setItemAnimator(new DefaultItemAnimator());
        topRecyclerView.setAdapter(topAdapter);

        bottomRecyclerView = (RecyclerView) findViewById(R.id.recyclerView_bottom);
        bottomRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        bottomRecyclerView.setItemAnimator(new DefaultItemAnimator());
        bottomRecyclerView.setAdapter(bottomAdapter);

        initLangConfig();
	}

	/**
	 * Saved codes override the defaults before the flag icons are set, so the buttons show the
	 * persisted pair.
	 */
	private void initLangConfig() {
		topLang = PreferenceManager.getInstance().getString(topLangKey, topLang);
		bottomLang = PreferenceManager.getInstance().getString(bottomLangKey, bottomLang);
        setCountryIcon(topLang,topCountryFab);
		setCountryIcon(bottomLang,bottomCountryFab);
	}

	/**
	 * Pushes the current language pair into the synthesizer. It does nothing before initTools has
	 * created ttsSynth.
	 */
	private void initSynthTts() {
		ILog.i("F2FActivity initialTTSForF2F mSynthTTS: " + ttsSynth);
		if (ttsSynth != null) {
			ttsSynth.switchLanguage(mHandler,topLang,bottomLang);
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
		// Runs on every resume, so a user returning from the engine settings is checked again;
		// initTools itself stays one-shot.
		checkTtsApi(true);
    }

	/**
	 * When expanded the frame turns 0→180, otherwise 180→360, so each call turns it a further half
	 * turn in the same direction. canAnimate is cleared before the animation starts.
	 */
	final void startPropertyAnim() {

		ILog.i("F2FActivity startPropertyAnim!");
        canAnimate = false;
        float fromRotation =0;
		float toRotation=180;
		if(isTopExpanded){
            fromRotation =0;
            toRotation=180;
        } else {
            fromRotation =180;
            toRotation=360;
        }
		ObjectAnimator rotate = ObjectAnimator.ofFloat(rotateFrame, "rotation",
				fromRotation, toRotation);
		rotate.setDuration(500);
		rotate.addListener(new F2FAnimationEndListener(this));
		rotate.start();
	}

	/**
	 * Loads saved history: recent type-2 chats fill the bottom list and type-1 chats the top, each
	 * scrolled to its last item. Any exception is only logged and the lists keep their contents.
	 * The Realm instance is closed in finally either way.
	 */
	public void unlockOrientation() {
		RealmDBUtil.startBackgroundTask();
        Realm realm = null;
        try {
            realm = RealmHelper.getRealm();
            //查询到对话数据，展示聊天记录
            List<F2FChatDBBean> bottomChats = RealmDBUtil.getRecentType2Chats(realm);
			List<F2FChatDBBean> topChats = RealmDBUtil.getRecentType1Chats(realm);
			topAdapter.setItems(topChats);
			bottomAdapter.setItems(bottomChats);
            bottomRecyclerView.scrollToPosition(bottomChats.size() - 1);
			topRecyclerView.scrollToPosition(topChats.size() - 1);
        } catch (Exception e) {
        	e.printStackTrace();
            ILog.i("F2FActivity initData Exception e : " + e.getMessage());
        } finally {
            if (realm != null && !realm.isClosed()) realm.close();
        }
	}

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Request code 4 comes from the top picker and 5 from the bottom one, matching the codes
     * passed in onClick. Only RESULT_OK results are applied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    	if (resultCode == Activity.RESULT_OK) {

    		switch (requestCode) {
    		case 4:
				topLang = data.getStringExtra("countryCode");
				PreferenceManager.getInstance().putString(topLangKey, topLang);
                setCountryIcon(topLang,topCountryFab);

				// A code found in LocaleMapper's locale tags re-runs the Google engine check,
				// which may show the settings dialog. Other codes, or an exception during the
				// lookup, only re-sync the synthesizer languages.
				try {
					if (LocaleMapper.getInstance().getLocaleTags().containsKey(topLang)) {
						checkTtsApi(false);
					} else {
						initSynthTts();
					}
				} catch (Exception e) {
					e.printStackTrace();
					initSynthTts();
				}
    			break;
    		case 5:
				bottomLang = data.getStringExtra("countryCode");
				PreferenceManager.getInstance().putString(bottomLangKey, bottomLang);
				setCountryIcon(bottomLang,bottomCountryFab);

				try {
					if (LocaleMapper.getInstance().getLocaleTags().containsKey(bottomLang)) {
						checkTtsApi(false);
					} else {
						initSynthTts();
					}
				} catch (Exception e) {
					e.printStackTrace();
					initSynthTts();
				}
    			break;
    		}
    	}
    }

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.fab_record_top:
			// Before a recording starts, a missing network connection stops the tap with a toast.
			// Otherwise recording goes through the permission callback.
			if (BrowserUtils.isClickAllowed()) {
				if (recordState == stateIdle) {
					if (!NetUtils.isNetConnected(this)) {
						ToastHelper.getInstance().show(R.string.error_no_network);
						return;
					}
					BrowserUtils.requestPermission(new F2FLeftSuccessCallback(this),  Manifest.permission.RECORD_AUDIO);
				} else if (recordState == stateTopRecording){
					if (voiceRecorder!=null) {
						voiceRecorder.stop();
					}
				}
			}
            break;

		case R.id.fab_record_bottom:
			if (BrowserUtils.isClickAllowed()) {
				if (recordState == stateIdle) {

					if (!NetUtils.isNetConnected(this)) {
						ToastHelper.getInstance().show(R.string.error_no_network);
						return;
					}

					BrowserUtils.requestPermission(new F2FRightSuccessCallback(this), Manifest.permission.RECORD_AUDIO);

				} else if (recordState == stateBottomRecording){
					if (voiceRecorder!=null) {
						voiceRecorder.stop();
					}
				}
			}
			break;
        case R.id.fab_country_top:
        	// Language pickers are blocked while either side is recording.
        	if(recordState!=stateIdle)break;
			// Sends both codes joined by a comma, for example "en-GB,zh-CN", with request code 4
			// marking the top side.
			SelectLanguageActivity.start(this, topLang + "," + bottomLang,4);
            break;

        case R.id.fab_country_bottom:
        	if(recordState!=stateIdle)break;
			SelectLanguageActivity.start(this,topLang + "," + bottomLang,5);
            break;

        default:
            break;
        }
    }

    @Override
    protected void onDestroy() {
    	// The handler's queue is cleared first, so no pending message runs while the players below
    	// are being released.
    	if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

		if (voiceRecorder!=null) {
			voiceRecorder.release();
			voiceRecorder = null;
		}

		if (ttsSynth != null) {
			ttsSynth.release();
			ttsSynth = null;
		}
    	
        if (voiceInput != null) {
        	voiceInput.release();
        	voiceInput = null;
        }
        
        if (googleSettingDialog != null && googleSettingDialog.isShowing()) {
            googleSettingDialog.dismiss();
            googleSettingDialog = null;
        }

		if (confirmGoogleDialog != null && confirmGoogleDialog.isShowing()) {
			confirmGoogleDialog.dismiss();
			confirmGoogleDialog = null;
		}

		if (defaultDialog != null && defaultDialog.isShowing()) {
			defaultDialog.dismiss();
			defaultDialog = null;
		}

        shutdownTts();

        super.onDestroy();
    }

    @Override
    public void processEvent(EventMessage event) {
        super.processEvent(event);
        // A cancel-record event cancels the current recording, if a recorder exists.
        if (event.getCode() == CodeConstants.EVENT_CANCEL_RECORD) {
            if(voiceRecorder != null){
                voiceRecorder.cancel();
            }
        }
    }

    /**
     * Handles three cases. If Google TTS is installed and is the default engine, it either starts
     * the probe (isInit) or re-syncs languages. If it is installed but not the default, it only
     * shows a dialog, so on that path nothing is initialized. If it is not installed, setup
     * proceeds without it.
     */
    private void checkTtsApi(boolean isInit) {
		ILog.i("F2FActivity checkTTSAPI !");
		if (BrowserUtils.isPackageInstalled(this, "com.google.android.tts")) {
			String engine = Settings.Secure.getString(getContentResolver(), "tts_default_synth");
			ILog.i("F2FActivity checkTTSAPI engine : " + engine);
			if ("com.google.android.tts".equals(engine)) {
				if (isInit) {
					initTextToSpeech();
				}else{
					initSynthTts();
				}
			} else {
				ILog.i("F2FActivity isUseGoogleTTS setting Google TTS !");
                showGoogleSettingDialog();
			}
		} else {
			ILog.i("F2FActivity isUseGoogleTTS install Google TTS !");
			if (isInit) {
				initTools();
			}else{
				initSynthTts();
			}
		}
	}

	/**
	 * Probes with the bn-BD locale. A result of -1 (LANG_MISSING_DATA) or -2 (LANG_NOT_SUPPORTED)
	 * means false, and any other result means true. A null probe engine also gives false.
	 */
	private boolean isUseGoogleTts() {
		if (textToSpeech == null) {
			return false;
		}
		Locale locale = new Locale("bn", "BD");
		int result = textToSpeech.setLanguage(locale);
		ILog.i("F2FActivity isUseGoogleTTS result: " + result);
		if (result == -1 || result == -2) {
			return false;
		} else {
			return true;
		}
	}

	private void shutdownTts() {
		if (textToSpeech != null) {
			textToSpeech.shutdown();
			textToSpeech = null;
		}
	}

	private void showConfirmGoogleSettingDialog() {
		// Skips building a second dialog while one is already showing. The dialog cannot be
		// cancelled, so its only way out is the settings button.
		if (confirmGoogleDialog == null || !confirmGoogleDialog.isShowing()) {
			MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
			builder.title(R.string.notify);
			builder.content(R.string.msg_confirm_setting_google);
			builder.positiveText(R.string.menu_setting);
			builder.theme(Theme.LIGHT);
			builder.cancelable(false);
			builder.canceledOnTouchOutside(false);
			builder.onPositive(new TtsSettingsDialogListener(this));
			confirmGoogleDialog = builder.show();
		}
	}

    /**
     * Same guard and non-cancelable setup as the confirm dialog, but with its own message and
     * listener. It is shown when Google TTS is installed but not the default engine.
     */
    private void showGoogleSettingDialog(){
        if(googleSettingDialog==null || !googleSettingDialog.isShowing()){
            MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
            builder.title(R.string.notify);
            builder.content(R.string.msg_setting_google);
            builder.positiveText(R.string.menu_setting);
            builder.theme(Theme.LIGHT);
            builder.cancelable(false);
            builder.canceledOnTouchOutside(false);
            builder.onPositive(new TtsSettingsDialogListener2(this));
            googleSettingDialog = builder.show();
        }
    }

	/**
	 * 合成语音路径，显示并保存该条对话
	 * @param chatBean
	 */
	private void speakChat(F2FChatDBBean chatBean) {
		// If ttsSynth is still null, the chat is shown and saved without a tts path. Type 1 goes
		// to the top list, and any other type goes to the bottom.
		ILog.i("F2FActivity speakChat chatBean = " + chatBean);
		if (chatBean == null) {
			return;
		}

		if (ttsSynth != null) {
			String ttsPath = ttsSynth.speak(chatBean.getTopStr(), chatBean.getTopLang());
			chatBean.setTtsPath(ttsPath);
			hasSynthesized = true;
		}
		if (chatBean.getType() == 1) {
			topAdapter.addItem(chatBean);
            topRecyclerView.scrollToPosition(topAdapter.getItemCount() - 1);
		} else {
			bottomAdapter.addItem(chatBean);
			bottomRecyclerView.scrollToPosition(bottomAdapter.getItemCount() - 1);
		}
		saveChat(chatBean);
	}

	/**
	 * Opens its own Realm for each save and always closes it. A failed save is only printed, and
	 * the chat stays in the on-screen list.
	 */
	void saveChat(F2FChatDBBean chatBean) {
		if (chatBean == null) {
			return;
		}

		Realm realm = null;
		try {
			realm = RealmHelper.getRealm();
            RealmDBUtil.saveF2FChat(realm, chatBean);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (realm != null && !realm.isClosed()) realm.close();
		}
	}

	private F2FChatAdapter.OnSpeakClickListener chatAdapterListener = new F2FSynthClickListener(this);

    /**
     * Does nothing until initApi has created translateManager. Results come back through the
     * TranslateCallback methods above.
     */
    final void translate(String content, String fromLang, String toLang, int type, String recordPath) {
		if (translateManager != null) {
			translateManager.getTransResult(content, fromLang, toLang, type, recordPath,
                    1, 0L);
		}
    }

    /**
     * Maps a language code to a country code, then looks up a drawable named "<country>_circle".
     * getIdentifier returns 0 when no such drawable exists, and then the icon is left unchanged. A
     * code missing from the map yields the name "null_circle".
     */
    private void setCountryIcon(String langCode, FloatingActionButton fab) {
		Map countryCodes = LocaleMapper.getInstance().getCountryCodes();
		String countryCode = (String) countryCodes.get(langCode);
		int iconResId = getResources().getIdentifier(countryCode + "_circle", "drawable", getPackageName());
		if (iconResId != 0) {
			fab.setImageResource(iconResId);
		}
	}

}
