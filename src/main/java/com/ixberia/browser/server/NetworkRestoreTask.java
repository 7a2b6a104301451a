package com.ixberia.browser.server;

import com.ixberia.browser.HttpClient;
import com.ixberia.browser.api.ApiRequests;

class NetworkRestoreTask implements Runnable {
    final ConnectionChangeReceiver receiver;

    NetworkRestoreTask(ConnectionChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        try {
            HttpClient.execute(ApiRequests.buildTokenLoginRequest());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
