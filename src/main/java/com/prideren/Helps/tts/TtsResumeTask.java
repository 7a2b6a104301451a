/*
 * Callback given to the Bing player that reports completion through the manager's notifyFinished.
 */
package com.prideren.Helps.tts;

class TtsResumeTask implements Runnable {
    final TtsManager manager;

    TtsResumeTask(TtsManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        this.manager.notifyFinished();
    }
}
