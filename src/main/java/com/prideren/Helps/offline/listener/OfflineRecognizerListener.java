package com.prideren.Helps.offline.listener;

/**
 * Results of the offline recognizer.
 */
public interface OfflineRecognizerListener {
    /**
     * OfflineRecognizerHandler forwards text unchanged under "results".
     */
    void onResult(String text);

    void onError(int errorCode);
}
