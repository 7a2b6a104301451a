/*
 * Wraps the held UpgradeService so that run calls its pushProgress.
 */
package com.ixberia.browser.server;

class ServiceRunnable implements Runnable {
    final UpgradeService service;

    ServiceRunnable(UpgradeService upgradeService) {
        this.service = upgradeService;
    }

    @Override
    public void run() {
        this.service.pushProgress();
    }
}
