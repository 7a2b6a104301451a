/*
 * Runs one countdown tick on the UI thread: it shows the seconds left of a 120-second window on
 * the code button and, at zero, re-enables the button and stops and clears the activity's timer.
 */
package com.prideren.Activites;

import com.ixberia.browser.R;

class CountdownTickRunnable implements Runnable {

    final CountdownTimerListener timer;

    CountdownTickRunnable(CountdownTimerListener timer) {
        this.timer = timer;
    }

    @Override
    public void run() {
        long mOldTime = System.currentTimeMillis();

        // E.g. 45.5 s after start, integer division gives 45, so 75 is shown; a late tick can
        // produce zero or less.
        long time = 120 - (mOldTime - this.timer.startTime) / 1000;
        this.timer.outer.activity.getCodeBtn.setText(this.timer.outer.activity.getString(R.string.count_down) + time);

        // Two ticks queued at zero both get here; the first one stops the timer.
        if (time <= 0 && this.timer.outer.activity.timer != null) {
            this.timer.outer.activity.getCodeBtn.setEnabled(true);
            // The button's text returns to the retrieve-code label, replacing the countdown text
            // set just above.
            this.timer.outer.activity.getCodeBtn.setText(R.string.retrieve_code);

            this.timer.outer.activity.timer.stopTimer();
            this.timer.outer.activity.timer = null;
        }
    }
}
