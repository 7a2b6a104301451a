package com.ixberia.browser.core;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class HighlightUtils {

    /**
     * CJK unified ideographs, their extension A and the compatibility block, plus CJK punctuation
     * and full-width forms.
     */
    public static boolean isChinese(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION && c > 255;
    }

    /**
     * Stops at the first match; null and empty text give false.
     */
    public static boolean containsChinese(String text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (isChinese(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * A colour Color.parseColor takes in hex form: #RRGGBB or #AARRGGBB.
     */
    public static boolean isColorString(String color) {
        // The whole string must match: a colour name such as "red" or the short "#FFF" is
        // rejected.
        return color != null && color.matches("#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})");
    }

    public static boolean isValidColor(String color) {
        return isColorString(color);
    }

    /**
     * The letter shown in a round logo: the first visible character of the title, upper-cased.
     */
    public static String getLogoText(String title) {
        if (title == null || title.trim().isEmpty()) {
            return "";
        }
        String text = title.trim();
        // offsetByCodePoints keeps a surrogate pair together, so a character outside the basic
        // plane comes back whole. "  apple" gives "A".
        return text.substring(0, text.offsetByCodePoints(0, 1)).toUpperCase();
    }

    /**
     * Colours every occurrence of keyword in text, ignoring case; a null text gives an empty span.
     */
    public static SpannableString highlight(String text, String keyword, int color) {
        SpannableString span = new SpannableString(text == null ? "" : text);
        // An empty keyword has to stop here: indexOf finds "" at every index, and with length 0
        // the loop would never move on.
        if (text == null || TextUtils.isEmpty(keyword)) {
            return span;
        }
        String lowerText = text.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int start = lowerText.indexOf(lowerKey);
        while (start >= 0) {
            span.setSpan(new ForegroundColorSpan(color), start, start + lowerKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the match, so matches never overlap: "aaaa" with "aa" gets
            // spans at 0–2 and 2–4.
            start = lowerText.indexOf(lowerKey, start + lowerKey.length());
        }
        return span;
    }
}
