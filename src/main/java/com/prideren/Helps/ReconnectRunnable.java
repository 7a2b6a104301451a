/*
 * Runnable that calls startRecord on its CallHelper each time it runs.
 */
package com.prideren.Helps;

class ReconnectRunnable implements Runnable {
    final CallHelper callHelper;

    ReconnectRunnable(CallHelper callHelper) {
        this.callHelper = callHelper;
    }

    @Override
    public void run() {
        callHelper.startRecord();
    }
}
