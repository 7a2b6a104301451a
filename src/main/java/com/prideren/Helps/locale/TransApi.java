/*
 * Translates chat text, card text and plain text for one callback or one listener. Each request
 * builds a BaiduTranslateBean. When the language pair needs translation, a new thread runs a task
 * that calls translateWithCookies and posts a Message to handler; the handle methods read such
 * messages, fill the bean's dst and notify the caller. When no translation is needed, the source
 * is copied to dst and the caller is notified at once on the calling thread.
 */
package com.prideren.Helps.locale;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.R;
import com.ixberia.logger.ILog;
import com.prideren.Beans.BaiduTranslateBean;
import com.prideren.Helps.Translate.google_translate.Translate;
import com.prideren.Helps.Translate.google_translate.model.TranslationResult;

public class TransApi {
    Handler handler = new TransHandler(this);
    private TranslateCallback callback;
    private TranslateListener listener;
    private Translate translator;
    /**
     * The what values the worker tasks put on their messages: ChatTranslateTask uses 101 and
     * TextTranslateTask uses 102.
     */
    private final int msgWhatTrans = 100, msgWhatTransWithType = 101, msgWhatTransForListener = 102;

    final void handleTransResult(Message msg) {
        // An instance built with a listener has no callback, so results for it stop here.
        if (callback == null) return;
        final Bundle data = msg.getData();
        String result = data.getString("trans");
        // A null or empty translation is reported as the network error string, and the bean is not
        // passed on.
        if (TextUtils.isEmpty(result)) {
            callback.onTypedTranslateFailed(EotuApplication.getInstance().getString(R.string.error_network));
            return;
        }
        BaiduTranslateBean bean = (BaiduTranslateBean) msg.obj;
        bean.setDst(result);
        int transType = data.getInt("transType");
        callback.onTypedTranslateDone(bean, transType);
    }

    final void handleCardTransResult(Message msg) {
        if (callback == null) return;
        final Bundle data = msg.getData();
        String result = data.getString("trans");
        if (TextUtils.isEmpty(result)) {
            callback.onTypedTranslateFailed(EotuApplication.getInstance().getString(R.string.error_network));
            return;
        }
        BaiduTranslateBean bean = (BaiduTranslateBean) msg.obj;
        bean.setDst(result);
        int transType = data.getInt("transType");
        String vCard = data.getString("vCardBean");
        callback.onCardTranslateDone(bean, vCard, transType);
    }

    public void getTransResult(final String query, final String from, final String to,
                               int chat_type, String recordPath, int trans_type, long message_data) {
        ILog.i("TransApi getTransResult query: " + query + ", from: " + from + ", to: " + to);
        BaiduTranslateBean bean = new BaiduTranslateBean();
        bean.setFromLang(from);
        bean.setToLang(to);
        bean.setSrc(query);
        bean.setChat_type(chat_type);
        bean.setRecordPath(recordPath);
        // A message_data of 0 means none was given, so the current time in milliseconds is stored
        // on the bean instead.
        if (message_data != 0) {
            bean.setMessageData(message_data);
        } else {
            message_data = System.currentTimeMillis();
            bean.setMessageData(message_data);
        }
        // Whitespace-only text such as "  " fails the trim check and comes back unchanged as dst
        // without a thread.
        if (needsTranslate(from, to) && !TextUtils.isEmpty(query) && !TextUtils.isEmpty(query.trim())) {
            Thread transThread = new Thread(new TransTask(this, query, from, to, trans_type, bean));
            transThread.start();
        } else {
            ILog.i("TransApi getTransResult isNeedTranslate: " + false);
            bean.setDst(query);
            if (callback != null) {
                // In this branch the callback runs synchronously on the caller's thread; the
                // threaded branch answers later through handler.
                callback.onTypedTranslateDone(bean, trans_type);
            }
        }
    }

    public void getTransResultWithCard(final String query, final String from, final String to,
                                       int chat_type, String v_card, int trans_type, long message_data) {
        BaiduTranslateBean bean = new BaiduTranslateBean();
        bean.setFromLang(from);
        bean.setToLang(to);
        bean.setSrc(query);
        bean.setChat_type(chat_type);
        if (message_data != 0) {
            bean.setMessageData(message_data);
        } else {
            message_data = System.currentTimeMillis();
            bean.setMessageData(message_data);
        }
        // Only the language pair decides here; an empty query still goes to a worker thread.
        if (needsTranslate(from, to)) {
            // The argument order to, query, from matches ChatTranslateTask's (t, v, f) constructor
            // parameters.
            Thread cardTransThread = new Thread(new ChatTranslateTask(this, to, query, from, trans_type, v_card, bean));
            cardTransThread.start();
        } else {
            bean.setDst(query);
            if (callback != null) {
                callback.onCardTranslateDone(bean, v_card, trans_type);
            }
        }

    }

    private boolean needsTranslate(String from, String to) {
        // A null or empty target never needs translation.
        if (TextUtils.isEmpty(to)) return false;
        // Otherwise the result is true only when the codes differ by equals. For example, "en" to
        // "fr" gives true, "en" to "en" gives false, and a null from with a non-empty to gives
        // true.
        return !to.equals(from) && from != to;
    }


    public void translateForListener(String query, String from, String to) {
        BaiduTranslateBean bean = new BaiduTranslateBean();
        bean.setFromLang(from);
        bean.setToLang(to);
        bean.setSrc(query);

        // Empty text skips the thread and reaches the listener unchanged.
        if (!TextUtils.isEmpty(query) && needsTranslate(from, to)) {
            Thread translateThread = new Thread(new TextTranslateTask(this, query, from, to, bean));
            translateThread.start();
        } else {
            bean.setDst(query);
            if (listener != null) {
                listener.onTranslateDone(bean);
            }
        }
    }

    final void handleListenerResult(Message msg) {
        // With no listener, which is the case for an instance built with a callback, the result is
        // not delivered.
        if (listener == null) return;
        final BaiduTranslateBean bean = (BaiduTranslateBean) msg.obj;
        final Bundle data = msg.getData();
        String result = data.getString("trans");
        if (TextUtils.isEmpty(result)) {
            // The failure carries the bean's source text along with the error string.
            listener.onTranslateFailed(EotuApplication.getInstance().getString(R.string.error_network), bean.getSrc());
            return;
        }
        bean.setDst(result);
        listener.onTranslateDone(bean);
    }

    /**
     * Blocks on the network on whichever thread calls it; the tasks call it from their worker
     * threads.
     */
    public String translateWithCookies(String query, String from, String to) {
        if (null == translator) {
            return OfflineTranslator.translate(query, from, to);
        }
        try {
            translator.prepare();
            // An empty source stays an empty code, and both languages are looked up in
            // LocaleMapper's BCP 47 tag map.
            String fromCode = "";
            if (!TextUtils.isEmpty(from)) {
                fromCode = LocaleMapper.getInstance().getBcp47Tags().get(from);
            }
            String toCode = LocaleMapper.getInstance().getBcp47Tags().get(to);
            TranslationResult result = translator.translate(query, fromCode, toCode);
            // An empty online result, or any exception above, falls through to the offline
            // translator below.
            if (!TextUtils.isEmpty(result.getTranslatedText())) {
                return result.getTranslatedText();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ILog.i("e.printer: " + e.getMessage());
        }
        ILog.i("TransApi translateWithCookies BaiduTrans !");
        return OfflineTranslator.translate(query, from, to);
    }

    public interface TranslateCallback {
        void onTypedTranslateDone(BaiduTranslateBean dst, int transType);

        void onTypedTranslateFailed(String errorMsg);

        void onCardTranslateDone(BaiduTranslateBean dst, String vCard, int transType);
    }

    public interface TranslateListener {
        void onTranslateDone(BaiduTranslateBean dst);

        void onTranslateFailed(String errorMsg, String originMsg);
    }

    /**
     * Each instance sets only one of callback and listener, so only the matching request methods
     * deliver results.
     */
    public TransApi(TranslateCallback callback) {
        this.callback = callback;
        initTranslator();
    }

    public TransApi(TranslateListener listener) {
        this.listener = listener;
        initTranslator();
    }


    private void initTranslator() {
        Translate.TranslateBuilder builder = new Translate.TranslateBuilder();
        // Builds the online translator once per instance; translateWithCookies calls prepare on it
        // before each request.
        builder.setLogLevel(Translate.LogLevel.BODY);
        translator = builder.build();
    }

}
