package com.prideren.Helps.speech.listener;

/**
 * Marks a screen that takes speech input (F2FActivity, NewSMSActivity). The recognition results
 * reach those screens through their Handler messages, so the interface declares no methods.
 */
public interface SpeechListener {
}
