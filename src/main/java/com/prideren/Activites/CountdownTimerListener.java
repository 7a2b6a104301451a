/*
 * Receives each timer tick and posts a CountdownTickRunnable to the activity's UI thread, handing
 * it the start time fixed at creation so every tick measures from the same moment.
 */
package com.prideren.Activites;

import com.zenvalix.utils.task.TTimerTask;

class CountdownTimerListener implements TTimerTask.ITimerListener {

    final VerificationCodeSubscriber outer;
    final long startTime;

    CountdownTimerListener(VerificationCodeSubscriber outer, long startTime) {
        this.outer = outer;
        this.startTime = startTime;
    }

    @Override
    public void onTimerListen(TTimerTask timerTask) {
        this.outer.activity.runOnUiThread(new CountdownTickRunnable(CountdownTimerListener.this));
    }
}
