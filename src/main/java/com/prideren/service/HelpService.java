/*
 * A bindable service that returns an empty binder and, on Android O and later, moves itself to the
 * foreground with the notification built by CoreService.
 */
package com.prideren.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.ixberia.browser.server.CoreService;
import com.ixberia.logger.ILog;

public class HelpService extends Service {

    public HelpService() {
    }


    @Override
    public IBinder onBind(Intent intent) {
        ILog.i("HelpServiceHelpService: onBind()");
        return new HelpBinder();
    }

    /**
     * Has no methods; binding only gives the client a connection to the service.
     */
    public class HelpBinder extends Binder {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // On O and later a service started with startForegroundService must call startForeground
        // soon after; 1 is the notification id.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(1, CoreService.buildNotification(this));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ILog.i("HelpServiceHelpService: onDestroy()");
    }
}
