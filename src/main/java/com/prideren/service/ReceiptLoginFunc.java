/*
 * Sends the auth receipt request synchronously and ignores its Boolean input. It returns true when
 * execute returns and false when it throws.
 */
package com.prideren.service;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.logger.ILog;

import rx.functions.Func1;

class ReceiptLoginFunc implements Func1<Boolean,Boolean> {
        final YTService service;

        ReceiptLoginFunc(YTService service) {
            this.service = service;
        }

        @Override
        public Boolean call(Boolean b) {
            boolean result = false;
            try {
                // The response is not inspected, so any execute that does not throw counts as
                // success.
                HttpClient.execute(ApiRequests.buildAuthReceiptRequest());
                ILog.i("YTService receiptLogin success!");
                result = true;
            } catch (Exception e) {
                ILog.i("YTService receiptLogin e = "+e);
                e.printStackTrace();
                result = false;
            }
            return result;
        }
    }
