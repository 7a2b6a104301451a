/*
 * Runnable that invokes startRecord on the stored CallHelper when run.
 */
package com.prideren.Helps;

class RetryRunnable implements Runnable {
    final CallHelper callHelper;

    RetryRunnable(CallHelper callHelper) {
        this.callHelper = callHelper;
    }

    @Override
    public void run() {
        callHelper.startRecord();
    }
}
