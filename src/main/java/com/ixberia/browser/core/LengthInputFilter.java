package com.ixberia.browser.core;

import android.text.InputFilter;

/**
 * Keeps typed text at no more than the given number of characters.
 */
public class LengthInputFilter extends InputFilter.LengthFilter {

    /**
     * max counts UTF-16 chars; text typed or pasted past it is cut off, not refused.
     */
    public LengthInputFilter(int max) {
        super(max);
    }
}
