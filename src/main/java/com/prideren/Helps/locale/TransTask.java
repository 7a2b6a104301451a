/*
 * Runs one translation request. run calls TransApi.translateWithCookies with query, from and to,
 * then sends the result, transType and bean to TransApi's handler, so the result is handled on
 * that handler's thread rather than this one.
 */
package com.prideren.Helps.locale;

import android.os.Bundle;
import android.os.Message;

import com.ixberia.logger.ILog;
import com.prideren.Beans.BaiduTranslateBean;

class TransTask implements Runnable {
    final TransApi transApi;
    final String query;
    final String from;
    final String to;
    final int transType;
    final BaiduTranslateBean bean;

    TransTask(TransApi transApi, String query, String from, String to, int transType, BaiduTranslateBean bean) {
        this.transApi = transApi;
        this.query = query;
        this.from = from;
        this.to = to;
        this.transType = transType;
        this.bean = bean;
    }

    @Override
    public void run() {
        String result = transApi.translateWithCookies(query, from, to);
        ILog.i("TransApi getTransResult translate: " + result);
        // Receivers read the result under the key "trans" and the type under "transType". obj
        // carries the bean unchanged.
        Bundle bundle = new Bundle();
        bundle.putString("trans", result);
        bundle.putInt("transType", transType);
        Message transMsg = new Message();
        transMsg.setData(bundle);
        // 100 is the code that TransHandler sends to handleTransResult.
        transMsg.what = 100;
        transMsg.obj = bean;
        transApi.handler.sendMessage(transMsg);
    }
}
