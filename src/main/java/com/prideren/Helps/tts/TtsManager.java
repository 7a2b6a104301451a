/*
 * Chooses and drives one of three speech back ends per language: the platform TextToSpeech engine
 * for tags in the locale map, an offline player for the configured offline languages, and a Bing
 * player for everything else. speak picks the back end on each call and routes the text to it,
 * holding one pending text while the offline player is still starting. The listener, handler and
 * task classes in this package call back into shared package-private state (uiHandler,
 * pendingText, offlineReady, offlinePlayer) to report init results, readiness and completion.
 * Completion is signalled as message 13. release tears every back end and handler down, and
 * switchLanguage rebuilds them.
 */
package com.prideren.Helps.tts;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.ixberia.base.AppConfig;
import com.ixberia.libcore.utils.LocaleUtils;
import com.ixberia.logger.ILog;
import com.zenvalix.utils.prefs.PreferenceManager;
import com.prideren.Helps.offline.OfflineTtsPlayer;
import com.prideren.Helps.offline.voice.OfflineVoiceRegistry;
import com.prideren.Helps.bingtts.BingTtsPlayer;
import com.prideren.Helps.locale.LocaleMapper;
import app.user.AccountManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TtsManager {

    private Context context;
    private TextToSpeech tts;
    String initLang;
    OfflineTtsPlayer offlinePlayer;
    private BingTtsPlayer bingPlayer;

    /**
     * Engine type codes returned by getEngineType; 0 is also what TtsInitListener passes to
     * prepareEngine to keep the system engine.
     */
    final private int typeSystem = 0;
    final private int typeOffline = 1;
    final private int typeBing = 2;

    /**
     * Keys are the languages served by the system engine; values are the tags that speak parses
     * into the Locale it hands to that engine.
     */
    private Map<String, String> localeMap;
    private List<String> offlineLangs;

    /**
     * Set true only by message 14 on the offline handler and cleared by releaseOfflinePlayer;
     * speak plays offline text directly only while it is true.
     */
    boolean offlineReady = false;
    Handler uiHandler;
    /**
     * The latest text and language waiting for the offline player; a newer request overwrites
     * them, and message 13 or release clears them.
     */
    String pendingText = "";
    String pendingLang = "";
    /**
     * -1 means no rate was given, so each engine keeps its default; other values are scaled
     * separately in initSystemTts, startOfflinePlayer and the Bing calls.
     */
    private int speechRate = -1;

    /**
     * Set by initSystemTts from initLang; TtsInitListener checks it once the engine has finished
     * starting.
     */
    Locale locale;
    private Handler offlineHandler;
    private TextToSpeech.OnInitListener initListener;
    private UtteranceProgressListener progressListener;

    private static TtsManager instance;

    /**
     * The shared manager, made on first use for the language saved under "lang".
     */
    public static synchronized TtsManager getInstance(Context context) {
        if (instance == null) {
            // The application context is kept so the singleton does not hold on to an Activity;
            // later calls ignore their context argument.
            instance = new TtsManager(context.getApplicationContext(),
                    PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage()));
        }
        return instance;
    }

    /**
     * Starts the engine for initLang ahead of the first speak, without a UI handler.
     */
    public void start() {
        startEngine(getEngineType(initLang));
    }

    public TtsManager(Context context, String defaultLang) {
        this(context, defaultLang, -1);
    }

    /**
     * Only wires up callbacks and reads the language tables; no engine starts until start,
     * setHandlerAndStart, switchLanguage or speak is called.
     */
    public TtsManager(Context context, String initLang, int rate) {
        offlineHandler = new TtsMessageHandler(this);
        // The init and progress listeners are made once and reused for every system engine this
        // manager creates.
        initListener = new TtsInitListener(this);
        progressListener = new TtsProgressListener(this);

        this.initLang = initLang;
        this.context = context;
        localeMap = LocaleMapper.getInstance().getLocaleTags();
        offlineLangs = Arrays.asList(AppConfig.OFFLINE_LANGUAGES);
        speechRate = rate;
    }

    public void setHandlerAndStart(Handler uiHandler) {
        this.uiHandler = uiHandler;

        // Warms up the engine for the construction-time language, then also the one for the saved
        // "lang" preference if that has changed since.
        int currentEngineType = getEngineType(this.initLang);
        startEngine(currentEngineType);

        String currentLanguage = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        if (!currentLanguage.equals(this.initLang)) {
            currentEngineType = getEngineType(currentLanguage);
            startEngine(currentEngineType);
        }
    }

    /**
     * Splits on '-' and keeps at most two parts: "en-US" gives language en and country US, "fr"
     * gives language fr only, and any third part is dropped.
     */
    private Locale parseLocale(String localeTag) {
        String[] split = localeTag.split("-");
        if (split.length > 1) {
            return new Locale(split[0], split[1]);
        } else {
            return new Locale(split[0]);
        }
    }

    /**
     * Order decides overlaps: a language in both the locale map and the offline list goes to the
     * system engine, and one in neither goes to Bing.
     */
    private int getEngineType(String language) {
        if (localeMap != null && localeMap.containsKey(language)) {
            return typeSystem;
        }
        if (offlineLangs != null && offlineLangs.contains(language)) {
            return typeOffline;
        }
        return typeBing;
    }

    /**
     * Each type is started only if its engine does not exist yet; the system engine is built for
     * initLang, not for the language that selected the type.
     */
    private void startEngine(int type) {
        if (type == typeSystem && null == tts) {
            initSystemTts(initLang);

        } else if (type == typeOffline) {
            startOfflinePlayer();

        } else if (type == typeBing && null == bingPlayer) {
            startBingPlayer();
        }
    }

    /**
     * Reached from TtsInitListener: it shuts the system engine down before starting the
     * replacement, and does nothing for type 0 or when the replacement already exists.
     */
    void prepareEngine(int type) {
        if (type == typeOffline && null == offlinePlayer) {
            releaseSystemTts();
            startOfflinePlayer();

        } else if (type == typeBing && null == bingPlayer) {
            releaseSystemTts();
            startBingPlayer();
        }
    }

    private void initSystemTts(String lang) {
        locale = parseLocale(lang);
        // The engine starts asynchronously; TtsInitListener decides afterwards whether to keep it
        // or fall back.
        tts = new TextToSpeech(context, initListener);

        if (speechRate != -1) {
            // Maps speechRate to the platform multiplier, where 1.0 is normal speed: 50 gives 2 ×
            // 0.5 = 1.0, and 100 gives 2.0.
            float rate = 2 * (speechRate / 100f);
            tts.setSpeechRate(rate);
        }
    }

    private void releaseSystemTts() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        tts = null;
    }

    /**
     * Calling setLanguage also switches the engine to that locale. Any result other than missing
     * data or not supported counts as available; a missing engine or a thrown exception counts as
     * unavailable.
     */
    boolean isLanguageAvailable(Locale mLocale) {
        if (tts == null) {
            return false;
        }
        int result;
        try {
            result = tts.setLanguage(mLocale);
            ILog.i("EotuTTSManager isAvaliableSystemTTS result = " + result);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return result != TextToSpeech.LANG_MISSING_DATA
                && result != TextToSpeech.LANG_NOT_SUPPORTED;
    }

    public void switchLanguage(Handler handler, String prevLangTag, String langTag) {
        // Everything, including handlers, is torn down, so the handler passed in and the offline
        // player's handler must be reattached.
        release();

        uiHandler = handler;
        offlineHandler = new TtsMessageHandler(this);
        // Engines start first for the previous tag while initLang still holds the old value;
        // initLang is set to langTag before the second start so a system engine or Bing player
        // built then takes the new tag. A back end already made by the first start is not rebuilt
        // by the second.
        int currentEngineType = getEngineType(prevLangTag);
        startEngine(currentEngineType);

        currentEngineType = getEngineType(langTag);
        initLang = langTag;
        startEngine(currentEngineType);
    }

    final void resetPending() {
        pendingText = "";
        pendingLang = "";
    }

    public void speakWithDefaultLang(String text) {
        String lang = PreferenceManager.getInstance().getString("lang", LocaleUtils.getCurrentLanguage());
        speak(text, lang);
    }

    /**
     * Returns the Bing request id when Bing plays the text, the offline player's own result when
     * it speaks right away, and an empty string otherwise.
     */
    public String speak(String text, String lang) {
        int currentEngineType = getEngineType(lang);
        ILog.i("EotuTTSManager speak status = " + currentEngineType + ", initLang=" + lang);

        // System languages go through localeMap to get the tag for the engine; other languages are
        // parsed as they are.
        Locale locale = currentEngineType == typeSystem ? parseLocale(localeMap.get(lang)) : parseLocale(lang);
        if (currentEngineType == typeSystem && tts == null) {
            tts = new TextToSpeech(context, initListener);
        }

        // If the system engine cannot take the locale, the call falls through to the offline and
        // Bing checks below, so a system language can still be spoken by Bing.
        if (currentEngineType == typeSystem && isLanguageAvailable(locale) && tts != null) {
            tts.setLanguage(locale);
            tts.setOnUtteranceProgressListener(progressListener);
            // API 21 added the speak overload that takes an utterance id; older versions pass the
            // id in the params map under "utteranceId". The id must match the one
            // TtsProgressListener checks.
            if (Build.VERSION.SDK_INT >= 21) {
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "end of wakeup message ID");
            } else {
                HashMap<String, String> map = new HashMap<>();
                map.put("utteranceId", "end of wakeup message ID");
                tts.speak(text, TextToSpeech.QUEUE_FLUSH, map);
            }
            return "";
        }

        // While the offline player is missing or not yet ready, only the latest text is kept;
        // message 14 on the offline handler speaks it once the player reports ready.
        if (offlineLangs != null && offlineLangs.contains(lang)) {
            if (offlinePlayer == null) {
                pendingText = text;
                pendingLang = lang;
                startOfflinePlayer();
                return "";
            }
            if (offlineReady) {
                return offlinePlayer.speak(text);
            }
            pendingText = text;
            pendingLang = lang;
            return "";
        }

        return speakWithBing(text, lang);
    }

    /**
     * dspRate defaults to 5; a given rate is scaled by 9/100 and truncated, so 50 gives (int) 4.5
     * = 4 and 100 gives 9.
     */
    final void startOfflinePlayer() {
        if (offlinePlayer == null) {
            offlinePlayer = new OfflineTtsPlayer();
            int dspRate = 5;

            if (speechRate != -1) {
                dspRate = (int) ((speechRate / 100f) * 9);
            }
            offlinePlayer.init(context, offlineHandler, dspRate);
        }
    }

    final void releaseOfflinePlayer() {
        offlineReady = false;

        if (offlinePlayer != null) {
            offlinePlayer.release();
            offlinePlayer = null;
        }
    }

    final void startBingPlayer() {
        if (bingPlayer == null) {
            bingPlayer = new BingTtsPlayer();
            bingPlayer.init();

            // Voice and user id setup may throw; the error is only printed and the player stays in
            // place.
            try {
                // The voice is taken from initLang here; speakWithBing sets the voice for each
                // call's own language anyway.
                String voiceName = LocaleMapper.getInstance().getSupportedLocales().get(initLang);
                String guid = AccountManager.getInstance().getUserId() + "";
                bingPlayer.setup(voiceName, guid);

                if (speechRate != -1) {
                    bingPlayer.setRate(speechRate);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void releaseBingPlayer() {
        if (bingPlayer != null) {
            bingPlayer.release();
            bingPlayer = null;
        }
    }

    /**
     * Creates the Bing player if needed, sets voice and rate for this call and returns a fresh
     * request id for the utterance, with TtsResumeTask reporting completion. When no player exists
     * or anything throws, notifyFinished still sends message 13 so listeners are not left waiting,
     * and an empty string is returned.
     */
    final String speakWithBing(String text, String lang) {
        try {
            ILog.i("EotuTTSManager bingTTSSpeak lang = " + lang);

            startBingPlayer();
            if (bingPlayer != null) {
                String messageId = AppConfig.generateRequestId();
                String voiceName = LocaleMapper.getInstance().getSupportedLocales().get(lang);
                bingPlayer.setVoice(voiceName);

                if (speechRate != -1) {
                    bingPlayer.setRate(speechRate);
                }

                bingPlayer.speak(text, new TtsResumeTask(this), messageId);
                return messageId;

            } else {
                notifyFinished();
            }
        } catch (Exception e) {
            e.printStackTrace();
            notifyFinished();
        }

        return "";
    }

    /**
     * Fallback once the system engine fails or lacks initLang's locale: offline when initLang is
     * an offline language, otherwise Bing.
     */
    final void startByLang() {
        if (offlineLangs.contains(initLang)) {
            prepareEngine(typeOffline);

        } else {
            prepareEngine(typeBing);
        }
    }

    // 13 signals that playback has finished
    final void notifyFinished() {
        // The offline handler path also clears the pending text before forwarding 13 to the UI
        // handler; the UI handler is used directly only when the offline handler is gone, and
        // after release neither exists, so nothing is sent.
        if (offlineHandler != null) {
            offlineHandler.sendEmptyMessage(13);

        } else if (uiHandler != null) {
            uiHandler.sendEmptyMessage(13);
        }
    }

    /**
     * Changes only the offline and Bing players that exist now, choosing the offline voice by
     * speed; the system engine and speechRate are left unchanged.
     */
    public void setRate(int speed) {
        if (offlinePlayer != null) {
            offlinePlayer.setRate(speed);
            offlinePlayer.setVoice(OfflineVoiceRegistry.getInstance().getVoice(speed));
        }

        if (bingPlayer != null) {
            bingPlayer.setRateValue(speed + "");
        }
    }

    /**
     * System and offline engines are only stopped and kept for reuse, while the Bing branch alone
     * sends the finished message.
     */
    public void stopAll() {
        if (tts != null) {
            tts.stop();
        }

        if (offlinePlayer != null) {
            offlinePlayer.stop();
        }

        if (bingPlayer != null) {
            // The Bing player is released rather than stopped, and the field is cleared.
            bingPlayer.release();
            bingPlayer = null;
            notifyFinished();
        }
    }

    /**
     * Tears down in order: pending text, system engine, offline player, Bing player, then the
     * handlers.
     */
    public void release() {
        resetPending();
        releaseSystemTts();
        releaseOfflinePlayer();
        releaseBingPlayer();

        if (offlineHandler != null) {
            // Passing null removes every queued message and callback, so a stale 13, 14 or 15
            // cannot reach the manager after release.
            offlineHandler.removeCallbacksAndMessages(null);
            offlineHandler = null;
        }

        if (uiHandler != null) {
            uiHandler = null;
        }
    }
}
