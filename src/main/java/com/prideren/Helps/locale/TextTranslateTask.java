/*
 * Worker for TransApi.translateForListener: it translates one text on its own thread with
 * translateWithCookies and posts the result as message 102, with the bean in obj, to the TransApi
 * handler.
 */
package com.prideren.Helps.locale;

import android.os.Bundle;
import android.os.Message;

import com.prideren.Beans.BaiduTranslateBean;

class TextTranslateTask implements Runnable {
    final TransApi transApi;
    final String query, from, to;
    final BaiduTranslateBean bean;

    TextTranslateTask(TransApi transApi, String query, String from, String to, BaiduTranslateBean bean) {
        this.transApi = transApi;
        this.query = query;
        this.from = from;
        this.to = to;
        this.bean = bean;
    }

    @Override
    public void run() {
        String result = transApi.translateWithCookies(query, from, to);
        Bundle data = new Bundle();
        data.putString("trans", result);
        Message msg = new Message();
        msg.setData(data);
        msg.obj = bean;
        msg.what = 102;
        transApi.handler.sendMessage(msg);
    }
}
