/*
 * Stands in for SpeechConfig of the Microsoft Cognitive Services Speech SDK (its served build is an
 * Android library with native code that needs Microsoft's cloud speech service, so it can't run
 * here): the subscription, region and language a recognizer is made with.
 */
package com.microsoft.cognitiveservices.speech;

public class SpeechConfig {

    private final String region;
    private String speechRecognitionLanguage;

    private SpeechConfig(String region) {
        this.region = region;
    }

    public static SpeechConfig fromSubscription(String subscriptionKey, String region) {
        if (subscriptionKey == null || region == null) {
            throw new NullPointerException("subscriptionKey and region must not be null");
        }
        // Drops the key, which the SDK's config keeps to authenticate with the service.
        return new SpeechConfig(region);
    }

    public void setSpeechRecognitionLanguage(String language) {
        if (language == null || language.isEmpty()) {
            throw new IllegalArgumentException("language must not be empty");
        }
        this.speechRecognitionLanguage = language;
    }

    @Override
    public String toString() {
        return "SpeechConfig(region=" + region + ", language=" + speechRecognitionLanguage + ")";
    }
}
