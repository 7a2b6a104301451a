/*
 * Closes the call screen: when a presenter exists and isFlagNeeded is true it opens the flag flow
 * first, and the activity then finishes in every case.
 */
package com.prideren.Activites;

class CallEndRunnable implements Runnable {

    final CallActivity activity;

    CallEndRunnable(CallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (this.activity.presenter != null) {
            if (this.activity.presenter.isFlagNeeded()) {
                this.activity.presenter.goToFlag();
            }
        }

        this.activity.finish();
    }
}
