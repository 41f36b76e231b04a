package com.dravanex.utils;

import java.util.Locale;

public class NumberUtils {

    /**
     * The value rounded to two decimals, as text.
     */
    public static String format(float value) {
        // Locale.US keeps the decimal point a dot on every device; 2.5f gives "2.50".
        return String.format(Locale.US, "%.2f", value);
    }
}
