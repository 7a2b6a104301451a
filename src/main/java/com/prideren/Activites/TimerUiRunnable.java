/*
 * Updates a countdown on the activity's getCodeButton, counting 120 seconds from holder.startTime.
 * Example: 45.8 s elapsed gives 120 - 45 = 75, since the division drops the fraction. At zero or
 * below, the button is re-enabled and relabelled, and the activity's timer is stopped and cleared.
 */
package com.prideren.Activites;

import com.ixberia.browser.R;

class TimerUiRunnable implements Runnable {
  final UiTimerListener holder;

  TimerUiRunnable(UiTimerListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {
    long currentTime = System.currentTimeMillis();
    long leftTime = 120 - (currentTime - holder.startTime)/1000;
    holder.owner.activity.getCodeButton.setText( holder.owner.activity.getString(R.string.count_down)
            +  leftTime);
    if (leftTime <= 0) {
      holder.owner.activity.getCodeButton.setEnabled(true);
      holder.owner.activity.getCodeButton.setText( R.string.retrieve_code);

      if (holder.owner.activity.countdownTimer != null) {
        holder.owner.activity.countdownTimer.stopTimer();
      }
      holder.owner.activity.countdownTimer = null;
    }
  }
}
