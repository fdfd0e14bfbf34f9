/*
 * Compares doubles as money amounts: each is turned into a BigDecimal through its decimal text and
 * rounded half up to two places before comparing.
 */
package com.weldefen.commons.util;

import java.math.BigDecimal;

/**
 * 数值比较
 */
public class NumberUtils {

    private NumberUtils() {
    }

    /**
     * Compares two amounts to the cent (half up), so 0.1 + 0.2 and 0.3 compare equal. Returns a negative number, zero or a positive number as a is less than, equal to or greater
     * than b.
     */
    public static int compareTo(double a, double b) {
        // Halfway values round up: 1.005 and 1.01 compare equal, while 1.004 (1.00) is less than
        // 1.01.
        return BigDecimal.valueOf(a).setScale(2, BigDecimal.ROUND_HALF_UP)
                .compareTo(BigDecimal.valueOf(b).setScale(2, BigDecimal.ROUND_HALF_UP));
    }
}
