/*
 * Sends a reply request for the stored target uid and channel, with the account language and the
 * fixed code "3". It returns true only when both ids are non-empty and the request does not throw.
 */
package com.prideren.service;

import android.text.TextUtils;

import app.user.AccountManager;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

import rx.functions.Func1;

class SendCallRequestFunc implements Func1<String, Boolean> {
        final YTService service;
        final String targetUid;
        final String channel;

        SendCallRequestFunc(YTService service, String targetUid, String channel) {
            this.service = service;
            this.targetUid = targetUid;
            this.channel = channel;
        }

        @Override
        public Boolean call(String s) {
            boolean result = false;
            try {
                // TextUtils.isEmpty treats null and "" alike, so if either id is missing the
                // result is false and no request is sent.
                if(!TextUtils.isEmpty(targetUid) && !TextUtils.isEmpty(channel)){
                    HttpClient.execute(ApiRequests.buildReplyRequest(targetUid, channel, AccountManager.getInstance().getLang(), "3"));
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result  = false;
            }

            return result;
        }
    }
