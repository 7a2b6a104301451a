package com.zenvalix.utils.task;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Calls its listener on a background timer thread every period, or once after one period.
 * Listeners that touch views must post to the UI thread themselves.
 */
public class TTimerTask {
    public interface ITimerListener {
        void onTimerListen(TTimerTask task);
    }

    private final long period;
    private final ITimerListener listener;
    private Timer timer;

    public TTimerTask(long period, ITimerListener listener) {
        this.period = period;
        this.listener = listener;
    }

    /**
     * Starts, or restarts, the timer; the first call to the listener comes one period from now.
     *
     * @param repeat true to call the listener every period until stopTimer, false for once
     */
    public void startTimer(boolean repeat) {
        // Cancelling first means a restart never leaves two timers calling the listener at once.
        stopTimer();
        // A cancelled Timer cannot schedule again, so every start needs a new one.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                listener.onTimerListen(TTimerTask.this);
            }
        };
        if (repeat) {
            // Fixed-delay scheduling: a late run pushes back the ones after it rather than being
            // caught up.
            timer.schedule(task, period, period);
        } else {
            timer.schedule(task, period);
        }
    }

    public void stopTimer() {
        if (timer != null) {
            // A call already running is let finish; only later calls are stopped.
            timer.cancel();
            timer = null;
        }
    }
}
