package com.ixberia.browser.core;

import android.content.Context;
import android.content.Intent;

import com.ixberia.browser.EotuApplication;
import com.ixberia.browser.server.CoreService;

/**
 * Runs the core service (the app's foreground keep-alive, server/CoreService) for as long as the
 * signed-in push service runs: YTService starts it when it is created and stops it when it is
 * destroyed.
 */
public class CoreManager {
    /**
     * Created with the class, so getInstance never returns null and needs no locking.
     */
    private static final CoreManager instance = new CoreManager();

    public static CoreManager getInstance() {
        return instance;
    }

    public void start() {
        BrowserUtils.startServiceByClass(EotuApplication.getInstance(), CoreService.class);
    }

    /**
     * Stopping a service that is not running does nothing, so stop may come without a matching
     * start.
     */
    public void stop() {
        Context context = EotuApplication.getInstance();
        context.stopService(new Intent(context, CoreService.class));
    }
}
