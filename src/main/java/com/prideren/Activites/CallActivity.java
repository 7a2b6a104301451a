/*
 * Shows and controls an in-app voice call, acting as the CallView for CallPresenter. The presenter
 * owns the call state and calls back into initUI, notifyUIData, notifyTimerUI, notifyMessageUI,
 * setMicVisibility, errorResult and exit to update the screen. Bus events reach processEvent and
 * are routed to presenter methods by code, with the ring or waiting tone stopped where a call is
 * answered or ending. Audio focus, a wake lock and a broadcast receiver are taken at startup and
 * given back in onDestroy, which also resets YTService.callInProgress to 0. If the keyguard is
 * locked at startup, the call is handed to YTService by broadcast and the activity finishes.
 */
package com.prideren.Activites;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixberia.base.AppConfig;
import com.ixberia.base.BaseAppActivity;
import com.ixberia.browser.R;
import com.ixberia.browser.core.DensityUtil;
import com.ixberia.libcore.view.ToastHelper;
import com.ixberia.logger.ILog;
import com.ixberia.logger.util.NetUtils;
import com.zenvalix.broadcast.EventMessage;
import com.zenvalix.utils.StringUtils;
import com.prideren.Adapters.CallChatListAdapter;
import com.prideren.Beans.CallChatBean;
import com.prideren.Helps.CodeConstants;
import com.prideren.Helps.CallHelper;
import com.prideren.Helps.VoiceManager;
import com.prideren.presenter.CallPresenter;
import com.prideren.service.YTService;
import app.util.DisplayUtils;
import app.util.SoundPlayer;
import app.call.view.CallView;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class CallActivity extends BaseAppActivity<CallPresenter> implements
		CallView, View.OnClickListener, CallChatListAdapter.OnVoiceClickListener,
		CallHelper.ResultListener {

	@Bind(R.id.iv_icon)
	ImageView mIconImg;

	@Bind(R.id.txt_name)
	TextView mNameTxt;

	@Bind(R.id.iv_flag)
	ImageView mFlagImg;

	@Bind(R.id.txt_status)
	TextView mStatusTxt;

	@Bind(R.id.txt_flag)
	TextView mFlagTxt;

	@Bind(R.id.recycler_msg)
	RecyclerView mMsgRecycler;

	@Bind(R.id.iv_over)
	ImageView mOverImg;

	@Bind(R.id.iv_speaker)
	ImageView mSpeakerImg;

	@Bind(R.id.iv_mic)
	ImageView mMicImg;

	@Bind(R.id.view_frame)
	View mFrameView;

	@Bind(R.id.tip_txt)
	TextView mTipTxt;

	@Bind(R.id.view_toast)
	TextView mToastView;

	/**
	 * Created once in initMessageList. It holds the chat bubbles that notifyMessageUI appends
	 * during a connected call.
	 */
	private CallChatListAdapter chatAdapter;
	private AudioManager audioManager;
	/**
	 * Kept so onDestroy can abandon the same listener that was used to request focus. onDestroy
	 * nulls it so this happens at most once.
	 */
	private AudioManager.OnAudioFocusChangeListener audioFocusListener;

	/**
	 * The device ringer mode, read once at startup. startRing passes it to VoiceManager so an
	 * incoming ring follows the mode the phone was in.
	 */
	private int ringerMode;

	/**
	 * Returns without any notice if a call is already marked in progress (callInProgress == 1).
	 * Returns with a toast if there is no network. Otherwise it opens this activity directly, with
	 * phone, code, numric and call_in extras.
	 */
	public static void startCallActivity(Context context, String phone,
			String code, String numric, boolean isCallIn) {
		if (YTService.callInProgress == 1) {
			return;
		}

		if (!NetUtils.isNetConnected(context)) {
			ToastHelper.getInstance().show(R.string.error_no_network);
			return;
		}

		Intent intent = new Intent(context, CallActivity.class);
		intent.putExtra("phone", phone);
		intent.putExtra("code", code);
		intent.putExtra("numric", numric);
		intent.putExtra("call_in", isCallIn);
		context.startActivity(intent);
	}

	/**
	 * Unlike startCallActivity, this does no network check. It starts the screen by action, and
	 * FLAG_ACTIVITY_NEW_TASK lets it be called from a non-activity context. It sets the phone,
	 * channel and lang keys that the locked-screen branch later forwards.
	 */
	public static void sendCallIntent(Context context, String phone,
			String num, boolean isCallIn, String lang) {
		if (YTService.callInProgress == 1) {
			return;
		}

		Intent intent = new Intent("com.ixberia.wifi.ACTIOIN_CALL");
		// Android 14 delivers an implicit intent to a non-exported activity only within the package.
		intent.setPackage(context.getPackageName());
		intent.putExtra("phone", phone);
		intent.putExtra("channel", num);
		intent.putExtra("call_in", isCallIn);
		intent.putExtra("lang", lang);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	@Override
	protected void initContentView(Bundle savedInstanceState) {
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// A screen-dim wake lock that also wakes the device is taken only when the screen is off.
		// onDestroy releases it and sets it to null.
		PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
		ILog.i("CallActivity initView pm = " + pm.isScreenOn());
		if (!pm.isScreenOn()) {
			wakeLock = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP
					| PowerManager.SCREEN_DIM_WAKE_LOCK, "SimpleTimer");
			wakeLock.acquire();
		}

		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		ILog.i("CallActivity initView km = " + km.isKeyguardLocked());
		// While the keyguard is locked, this activity does not host the call. It forwards phone,
		// channel and language to the service and finishes at once.
		if (km.isKeyguardLocked()) {
			getWindow().addFlags(
					WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
							| WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
							| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
							| WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
			System.out.println("屏幕未解锁");

			// Hand the call over to the service while the screen is locked
			Intent intent = new Intent(YTService.screenOffAction);
			intent.putExtra("phone",
					getIntent().getStringExtra("phone"));
			intent.putExtra("channel",
					getIntent().getStringExtra("channel"));
			intent.putExtra("lang", getIntent().getStringExtra("lang"));
			sendBroadcast(intent);

			finish();
			// With presenter null, the presenter checks in onDestroy skip closeCallOnPing and
			// releasePing for this short-lived instance.
			presenter = null;
			return;
		}

		SoundPlayer.load(this);

		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		audioFocusListener = new CallAudioFocusListener(this);
		// Transient focus on the music stream. The saved listener is what onDestroy passes to
		// abandonAudioFocus.
		audioManager.requestAudioFocus(
				audioFocusListener,
				AudioManager.STREAM_MUSIC,
				AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
		ringerMode = audioManager.getRingerMode();

		setContentView(R.layout.activity_call_layout);
		// Views must be bound before initMessageList, because that method configures mMsgRecycler.
		ButterKnife.bind(this);
		initMessageList();

		// Runs last, after binding and list setup, so the views exist when the presenter starts
		// the call. It needs presenter to be non-null at this point.
		handleIntent();
	}

	/**
	 * An existing presenter that is already connected is kept, and this instance finishes instead.
	 * Otherwise a new presenter is created, its voice helper gets this activity as both listeners,
	 * and the call receiver is registered.
	 */
	@Override
	protected void initPresenter(Bundle savedInstanceState) {
		if (presenter != null && presenter.isConnected()) {
			finish();
			return;
		}

		presenter = new CallPresenter(this, this);
		presenter.initVoiceHelper(this, this);
		registerCallReceiver();
	}

	private void handleIntent() {
		if (getIntent() == null) {
			finish();
		} else {
			presenter.initCall(getIntent());
		}
	}

	/**
	 * The list stays hidden until notifyMessageUI sees call status 1.
	 */
	private void initMessageList() {
		LinearLayoutManager layout = new LinearLayoutManager(this);
		layout.setOrientation(LinearLayoutManager.VERTICAL);
		mMsgRecycler.setLayoutManager(layout);
		mMsgRecycler.setHasFixedSize(true);

		chatAdapter = new CallChatListAdapter(this, this);
		mMsgRecycler.setAdapter(chatAdapter);

		mMsgRecycler.setVisibility(View.GONE);
	}

	private PowerManager.WakeLock wakeLock;

	/**
	 * Listens for headset plugs, outgoing calls and phone state changes. onDestroy unregisters the
	 * same callReceiver.
	 */
	private void registerCallReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_HEADSET_PLUG);
		filter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
		filter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
		registerReceiver(callReceiver, filter);
	}

	private BroadcastReceiver callReceiver = new CallBroadcastReceiver(this);
	PhoneStateListener phoneListener = new CallPhoneStateListener(this);

	/**
	 * Called only from notifyUIData once a contact is known. Hang-up and speaker taps have no
	 * effect before that, and endCall detaches them again.
	 */
	private void bindClickListeners() {
		mOverImg.setOnClickListener(this);
		mSpeakerImg.setOnClickListener(this);
		mFrameView.setOnClickListener(this);
	}

	/**
	 * Status 0 gives a 175×175 dp avatar with a 20 dp bottom margin. Any other status, for example
	 * 1, gives 75×75 dp with 10 dp. DensityUtil converts each value to pixels.
	 */
	private void updateIconSize(int status) {
		LinearLayout.LayoutParams params = null;
		if (status == 0) {
			params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 175.0F),
					DensityUtil.dpToPx(this, 175.0F));
			params.bottomMargin = DensityUtil.dpToPx(this, 20.0F);
		} else {
			params = new LinearLayout.LayoutParams(DensityUtil.dpToPx(this, 75.0F),
					DensityUtil.dpToPx(this, 75.0F));
			params.bottomMargin = DensityUtil.dpToPx(this, 10.0F);
		}

		mIconImg.setLayoutParams(params);
	}

	private void hideTip() {
		mTipTxt.setVisibility(View.GONE);
	}

	/**
	 * Shows the frame over the screen and removes the hang-up and speaker listeners, so further
	 * taps no longer reach the presenter.
	 */
	@Override
	public void endCall() {
		ILog.i("CallActivity endCall!");

		mFrameView.setVisibility(View.VISIBLE);
		mOverImg.setOnClickListener(null);
		mSpeakerImg.setOnClickListener(null);
	}

	/**
	 * Speaker on uses MODE_NORMAL with the volume keys on the music stream. Speaker off uses
	 * MODE_IN_COMMUNICATION with the voice-call stream. isUI false changes only the routing and
	 * leaves the icon as it is, as exit does.
	 */
	@Override
	public void setSpeakerOn(boolean isOpen, boolean isUI) {
		ILog.i("CallActivity setSpeakerphoneOn on = " + isOpen
				+ ", isNeedUI = " + isUI);
		if (isOpen) {
			audioManager.setSpeakerphoneOn(true);
			audioManager.setMode(AudioManager.MODE_NORMAL);

			setVolumeControlStream(AudioManager.STREAM_MUSIC);
		} else {
			audioManager.setSpeakerphoneOn(false);
			audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
			setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
		}

		if (isUI) {
			updateSpeakerUI(isOpen);
		}
	}

	/**
	 * The superclass sees the event first. Codes not listed here are ignored. For close and end,
	 * an incoming call stops the ring and an outgoing one stops the waiting tone. END_CALL passes
	 * true to closeCallOnPing, while onDestroy passes false.
	 */
	@Override
	public void processEvent(EventMessage eventMessage) {
		super.processEvent(eventMessage);
		Object obj = eventMessage.getExtra();
		if (eventMessage.getCode() == CodeConstants.ACCEPT_CALL) {
			ILog.i("CallActivity processEvent ACCEPT_CALL!");
			presenter.dealAcceptCall(obj);
			SoundPlayer.stopWaiting();
		} else if (eventMessage.getCode() == CodeConstants.UNACCEPT_CALL) {
			ILog.i("CallActivity processEvent UNACCEPT_CALL!");
			presenter.dealUnAcceptCall(obj);
			SoundPlayer.stopWaiting();
		} else if (eventMessage.getCode() == CodeConstants.MESSAGE_CALL) {
			ILog.i("CallActivity processEvent MESSAGE_CALL!");
			presenter.dealMessageCall(obj);
		} else if (eventMessage.getCode() == CodeConstants.CLOSE_CALL) {
			ILog.i("CallActivity processEvent CLOSE_CALL!");
			if (presenter.isCallIn()) {
				closeRing();
			} else {
				SoundPlayer.stopWaiting();
			}
			presenter.dealCloseCall();
		} else if (eventMessage.getCode() == CodeConstants.END_CALL) {
			ILog.i("CallActivity processEvent END_CALL!");
			if (presenter.isCallIn()) {
				closeRing();
			} else {
				SoundPlayer.stopWaiting();
			}
			presenter.closeCallOnPing(true);
		} else if (eventMessage.getCode() == CodeConstants.PING_CALL) {
			ILog.i("CallActivity processEvent PING_CALL!");
			presenter.pingCall();
		} else if (eventMessage.getCode() == CodeConstants.READ_AGAIN) {
			ILog.i("CallActivity processEvent READ_AGAIN!");
			presenter.readAgain();
		} else if (eventMessage.getCode() == CodeConstants.RECEIPT_INVITE) {
			ILog.i("CallActivity processEvent RECEIPT_INVITE!");
			presenter.receiptInvite(obj);
		} else if (eventMessage.getCode() == CodeConstants.NETWORK_DISABLE) {
			ILog.i("CallActivity processEvent NETWORK_DISABLE!");
			presenter.onCallEndedFlag(obj);
		}
	}

	/**
	 * Stops the ring played through VoiceManager, which startRing uses only for incoming calls.
	 */
	@Override
	public void closeRing() {
		ILog.i("CallActivity closeRing!");
		VoiceManager.getInstance(this).stop();
	}

	/**
	 * Broadcasts callingAction first. An incoming call then rings with the ringer mode saved at
	 * startup, and an outgoing one plays the waiting tone.
	 */
	@Override
	public void startRing() {
		ILog.i("CallActivity startRing!");
		sendBroadcast(new Intent(YTService.callingAction));

		if (presenter.isCallIn()) {
			VoiceManager.getInstance(this).startRing(ringerMode);
		} else {
			SoundPlayer.playWaiting();
		}
	}

	/**
	 * The back key is consumed by returning true, so it cannot leave the call screen. All other
	 * keys get the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
		} else {
			return super.onKeyDown(keyCode, event);
		}

		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Releases what startup took: the receiver, the phone listener, audio focus and the wake lock.
	 * Setting callInProgress back to 0 lets startCallActivity and sendCallIntent start a new call
	 * again. closeCallOnPing(false) runs only while the presenter is not connected.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(callReceiver);
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneListener, PhoneStateListener.LISTEN_NONE);
		if (presenter != null && !presenter.isConnected()) {
			presenter.closeCallOnPing(false);
		}

		YTService.callInProgress = 0;
		if (audioFocusListener != null) {
			audioManager.abandonAudioFocus(audioFocusListener);
			audioFocusListener = null;
		}
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}

		if (presenter != null) {
			presenter.releasePing();
		}

		super.onDestroy();
	}

	/**
	 * Hang-up silences the ring or waiting tone before presenter.hangUp. Speaker only silences an
	 * incoming ring, then toggles. A tap on the frame is taken and does nothing.
	 */
	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.iv_over) {
			ILog.i("CallActivity onClick iv_over click!");
			if (presenter.isCallIn()) {
				closeRing();
			} else {
				SoundPlayer.stopWaiting();
			}
			presenter.hangUp();
		} else if (view.getId() == R.id.iv_speaker) {
			ILog.i("CallActivity onClick iv_speaker click!");
			if (presenter.isCallIn()) {
				closeRing();
			}
			presenter.toggleSpeaker();
		} else if (view.getId() == R.id.view_frame) {
		}
	}

	/**
	 * Forwards a chat item's play or synthesize tap to the presenter, together with the tapped
	 * bean.
	 */
	@Override
	public void onVoiceClick(CallChatBean requestBean, boolean isPlay) {
		ILog.i("CallActivity onChatClick bean = " + requestBean + ", isSynth = "
				+ isPlay);
		presenter.readMessage(requestBean, isPlay);
	}

	/**
	 * The parameters are only logged. Layout comes from presenter state. At status 0 the status
	 * text is hidden for incoming calls and shown for outgoing ones. The speaker button shows the
	 * dial icon for incoming calls, and the mic starts hidden.
	 */
	@Override
	public void initUI(String channel, int status, String nation) {
		ILog.i("CallActivity initUI phone = " + channel + ", flag = "
				+ status + ", numric = " + nation);
		hideTip();
		updateIconSize(presenter.getCallStatus());
		mNameTxt.setText("");

		if (presenter.getCallStatus() == 0) {
			if (presenter.isCallIn()) {
				mStatusTxt.setVisibility(View.GONE);
			} else {
				mStatusTxt.setVisibility(View.VISIBLE);
			}
		} else {
			mStatusTxt.setVisibility(View.VISIBLE);
		}

		if (presenter.isCallIn()) {
			mSpeakerImg.setImageResource(R.mipmap.ic_dial);
		} else {
			mSpeakerImg.setImageResource(R.mipmap.ic_speaker);
		}
		setMicVisibility(false, false);
	}

	/**
	 * INVISIBLE rather than GONE keeps the mic's space in the layout, so nearby buttons do not
	 * shift when it appears.
	 */
	@Override
	public void setMicVisibility(boolean isShow, boolean isOpen) {
		ILog.i("CallActivity visible visible = " + isShow + ", enable = "+ isOpen);
		if (isShow) {
			mMicImg.setVisibility(View.VISIBLE);
			if (isOpen) {
				mMicImg.setImageResource(R.mipmap.ic_mic_enable);
			} else {
				mMicImg.setImageResource(R.mipmap.ic_mic_disable);
			}
		} else {
			mMicImg.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * A null contact is routed to errorResult with isError true, so the message is read out
	 * instead of closing at once. The avatar has disk caching turned off and is cropped to a
	 * circle. Click listeners are bound only in the non-null branch.
	 */
	@Override
	public void notifyUIData() {
		ILog.i("CallActivity notifyUIData!");
		if (presenter.getContact() == null) {
			errorResult(getString(R.string.err_null_phone), true);
		} else {
			DrawableTypeRequest<String> builder = Glide.with(this).load(presenter.getContact().getAvatar());
			builder.placeholder(R.mipmap.icon_avatar_default);
			builder.error(R.mipmap.icon_avatar_default);
			builder.centerCrop();
			builder.dontAnimate();
			builder.bitmapTransform(new Transformation[]{new CropCircleTransformation(this)});
			builder.skipMemoryCache(false);
			builder.diskCacheStrategy(DiskCacheStrategy.NONE);
			builder.into(mIconImg);

			// Name falls back from nickname to name to the grouped phone number. For example, an
			// empty nickname and an empty name show the phone.
			String name = presenter.getContact().getNickname();
			String phone = DisplayUtils.groupDigits(
					presenter.getContact().getPhone(),
					presenter.getContact().getCountry_code());
			if (StringUtils.isEmpty(name)) {
				if (StringUtils.isEmpty(presenter.getContact().getName())) {
					name = phone;
				} else {
					name = presenter.getContact().getName();
				}
			}
			mNameTxt.setText(name);

			mFlagImg.setVisibility(View.VISIBLE);
			mFlagImg.setImageResource(presenter.getLangCode(presenter
					.getContact().getCountry()));

			// The tag line appears only at status 0, for a non-friend with tagNum > 0. For
			// example, tagNum 3 shows "3", then the label string, then the formatted tag type.
			if (presenter.getCallStatus() == 0) {
				if (!presenter.getContact().isFriend()
						&& presenter.getContact().getTagNum() > 0) {
					mFlagTxt.setVisibility(View.VISIBLE);
					mFlagTxt.setText(presenter.getContact().getTagNum()
							+ getString(R.string.label_flag)
							+ AppConfig.TagFormatter
									.formatTagType(getResources(),
											presenter.getContact().getTagType()));
				} else {
					mFlagTxt.setVisibility(View.GONE);
				}
			} else {
				mFlagTxt.setVisibility(View.GONE);
			}

			bindClickListeners();
		}
	}

	/**
	 * At time 1, the first tick, the avatar is resized to match the presenter's current status.
	 * The status text then shows the formatted duration, and the tag line is hidden.
	 */
	@Override
	public void notifyTimerUI(long time) {
		ILog.i("CallActivity notifyTimerUI duration = " + time);
		if (time == 1) {
			updateIconSize(presenter.getCallStatus());
		}

		mStatusTxt.setVisibility(View.VISIBLE);
		mStatusTxt.setText(DisplayUtils.formatDuration(time));
		mFlagTxt.setVisibility(View.GONE);
	}

	/**
	 * Messages show only at status 1. A null bean adds nothing but still scrolls to the last item.
	 * Any other status hides the list.
	 */
	@Override
	public void notifyMessageUI(CallChatBean bean) {
		ILog.i("CallActivity notifyMessageUI bean = " + bean);
		if (presenter.getCallStatus() == 1) {
			mMsgRecycler.setVisibility(View.VISIBLE);
			if (bean != null) {
				chatAdapter.addMessage(bean);
			}
			mMsgRecycler.scrollToPosition(chatAdapter.getItemCount() - 1);
		} else {
			mMsgRecycler.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Speaker on shows the speaker icon, and off shows the headphone icon.
	 */
	public void updateSpeakerUI(boolean isOpen) {
		ILog.i("CallActivity notifySpeakUI on = " + isOpen);
		if (isOpen) {
			mSpeakerImg.setImageResource(R.mipmap.ic_speaker);
		} else {
			mSpeakerImg.setImageResource(R.mipmap.ic_headpho);
		}
	}
	
	/**
	 * isError true sets error action 1 and has the presenter read the message aloud. Otherwise it
	 * plays the error tone, shows a toast unless a hang-up was requested, disables the controls
	 * and exits through the presenter.
	 */
	@Override
	public void errorResult(String message, boolean isError) {
		ILog.i("CallActivity errorResult string = " + message + ", isSpeak = " + isError);
		if (isError) {
			presenter.setErrorAction(1);
			presenter.readErrorMessage(message);
		} else {
			SoundPlayer.playError();

			if (!presenter.isHangUpRequested()) {
				ToastHelper.getInstance().show(message);
			}
			endCall();
			presenter.exit();
		}
	}

	@Override
	public void onError(String message) {
		presenter.errorCallMessage(message);
	}
	
	/**
	 * Broadcasts callEndAction, stops the ring and switches back to speaker routing without
	 * touching the icon. It then posts CallEndRunnable on the given handler after 3000 ms.
	 */
	@Override
	public void exit(Handler h) {
		ILog.i("CallActivity exit handler = " + h);
		sendBroadcast(new Intent(YTService.callEndAction));

		closeRing();
		setSpeakerOn(true, false);

		h.postDelayed(new CallEndRunnable(this), 3 * 1000);
	}

	@Override
	public void onResult(CallChatBean bean) {
		presenter.sendCallMessage(bean);
	}

	/**
	 * A restored network hides the banner. While disconnected, a timeLeft of 0 or less hangs up.
	 * Otherwise the banner shows the countdown; for example, timeLeft 5 formats "5" into the
	 * message.
	 */
	@Override
	public void onNetworkChanged(boolean isChanged, int timeLeft) {
		if (isChanged) {
			mToastView.setVisibility(View.GONE);
		} else {
			if (timeLeft <= 0) {
				presenter.hangUp();
			} else {
				mToastView.setVisibility(View.VISIBLE);
				mToastView.setText(getString(R.string.error_network_disconnect, "" + timeLeft));
			}
		}
	}
}
