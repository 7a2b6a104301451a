package com.prideren.Helps.Translate.google_translate.model;

/**
 * One answer of the Google translate client: the translated text and the source language it
 * reported.
 */
public class TranslationResult {
    /**
     * Both fields are final and set only by the constructor.
     */
    private final String translatedText;
    private final String sourceLanguage;

    public TranslationResult(String translatedText, String sourceLanguage) {
        this.translatedText = translatedText;
        this.sourceLanguage = sourceLanguage;
    }

    public String getTranslatedText() {
        return translatedText;
    }

    /** Same as getTranslatedText; the web view reads it under this name. */
    public String getText() {
        return translatedText;
    }

    /**
     * May be empty when the request left the source open and the answer gave none.
     */
    public String getSourceLanguage() {
        return sourceLanguage;
    }
}
