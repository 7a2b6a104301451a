/*
 * Cancels the call and reject notifications and resets YTService.callInProgress to 0, whatever
 * Boolean it receives.
 */
package com.prideren.service;

import com.ixberia.libcore.notification.NotificationHelper;

import rx.functions.Action1;

class LoginResetAction implements Action1<Boolean> {
        final YTService service;

        LoginResetAction(YTService service) {
            this.service = service;
        }

        @Override
        public void call(Boolean b) {
            NotificationHelper.cancel(YTService.callNotificationId);
            NotificationHelper.cancel(YTService.rejectNotificationId);
            // 0 is the value SubscribeMessageListener requires before it shows an incoming call.
            YTService.callInProgress = 0;
        }
    }
