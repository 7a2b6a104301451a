package com.ixberia.colorpicker;

import java.util.Locale;

/**
 * Writes a colour as "#RRGGBB" (the alpha is dropped), e.g. 0xFF336699 gives "#336699".
 */
public class ColorFormatter {

    public static String toHex(int color) {
        // The mask drops the alpha, and %06X pads to six digits, so 0xFF0000FF gives "#0000FF".
        // Locale.US keeps the digits ASCII.
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }
}
