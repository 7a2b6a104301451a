package com.prideren.service;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;
import com.ixberia.browser.core.EventCode;
import com.ixberia.logger.ILog;

import rx.functions.Func1;

/**
 * Sends feedback for the given string with this device's event code; exceptions are swallowed and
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
                HttpClient.execute(ApiRequests.buildFeedbackRequest(s, EventCode.getCode(service.getApplicationContext())));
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
