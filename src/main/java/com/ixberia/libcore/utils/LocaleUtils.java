/*
 * Maps the device locale to one of the tags in SUPPORTED_LANGUAGES, falling back to "en-GB".
 * CoreAppActivity uses the result as the default for the stored "lang" preference.
 */
package com.ixberia.libcore.utils;

import android.text.TextUtils;

import com.zenvalix.utils.StringUtils;

import java.util.Locale;

public class LocaleUtils {
    public final static String[] SUPPORTED_LANGUAGES = new String[]{
            "zh-CN",
            "en-GB",
            "ar-SA",
            "fr-FR",
            "es-ES",
            "pt-PT",
            "de-DE",
            "it-IT",
            "ja-JP",
            "ko-KR"
    };

    public static boolean isSupportedLanguage(String lang) {
        if (StringUtils.isEmpty(lang)) return false;
        for (String str : SUPPORTED_LANGUAGES) {
            // Prefix match against full tags: "zh-CN" and "zh-CN-x" pass, but bare "zh" and
            // "en-US" fail.
            if (lang.equals(str) || lang.startsWith(str)) {
                return true;
            }
        }
        return false;

    }

    public static String getCurrentLanguage() {
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        if (!TextUtils.isEmpty(country)) {
            // Default locale zh_CN gives "zh-CN". With no country, "ja" alone is unsupported and
            // becomes "en-GB".
            language = language + "-" + country;
        }
        if (!isSupportedLanguage(language)) {
            return "en-GB";
        }
        return language;
    }
}
