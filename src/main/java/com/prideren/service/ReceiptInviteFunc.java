/*
 * Maps a user id string to whether the invite receipt request went through, running the HTTP call
 * synchronously on the thread where the Rx chain applies it.
 */
package com.prideren.service;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.logger.ILog;

import rx.functions.Func1;

/**
 * Sends the receipt for an invite from the given user; exceptions are swallowed and
 * reported as false.
 */
class ReceiptInviteFunc implements Func1<String,Boolean> {
        final YTService service;

        ReceiptInviteFunc(YTService service) {
            this.service = service;
        }

        @Override
        public Boolean call(String s) {
            boolean result = false;
            try {
                // Success means only that execute returned without throwing; the response is not
                // read.
                HttpClient.execute(ApiRequests.buildPriderenReceiptRequest(s, 0));
                ILog.i("YTService receiptInvite success!");
                result = true;
            } catch (Exception e) {
                ILog.i("YTService receiptInvite e = "+e);
                e.printStackTrace();
                result = false;
            }
            return result;
        }
    }
