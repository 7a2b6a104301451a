/*
 * Looks up the card text in LocaleMapper's shared card-text map and calls the network translator
 * only on a miss. It then posts the text, the translation type and the card string to the TransApi
 * handler.
 */
package com.prideren.Helps.locale;

import android.os.Bundle;
import android.os.Message;

import com.prideren.Beans.BaiduTranslateBean;

/**
 * Runs one card translation off the main thread and posts the outcome to the TransApi handler as
 * message 101, which handleCardTransResult reads.
 */
class ChatTranslateTask implements Runnable {
    final TransApi transApi;
    final String query, from, to;
    final BaiduTranslateBean bean;
    final int transType;
    final String vCard;

    /**
     * Parameter order is target language, then query, then source, and
     * TransApi.getTransResultWithCard passes them in that order.
     */
    ChatTranslateTask(TransApi trans, String t, String v, String f, int type, String v_card, BaiduTranslateBean b) {
        transApi = trans;
        query = v;
        from = f;
        to = t;
        transType = type;
        vCard = v_card;
        bean = b;
    }

    @Override
    public void run() {
        String result;
        if(LocaleMapper.getInstance().getShareCardTexts().containsKey(query)){
            result = LocaleMapper.getInstance().getShareCardTexts().get(query);
        }else{
            result = transApi.translateWithCookies(query, from, to);
        }

        Bundle data = new Bundle();
        data.putString("trans", result);
        data.putInt("transType", transType);
        data.putString("vCardBean", vCard);
        Message msg = new Message();
        msg.setData(data);
        msg.obj = bean;
        // 101 is the value TransApi names msgWhatTransWithType.
        msg.what = 101;
        transApi.handler.sendMessage(msg);
    }

}
