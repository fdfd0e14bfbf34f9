/*
 * Every double goes through its decimal string form in the private decimal helper, so sums,
 * products and quotients work on the digits as written, not on binary fractions. The result is
 * then returned as a double again or formatted as text. All string formatters share one step:
 * setScale(2, HALF_UP), either directly or through valueFormatWithTwo.
 */
package com.weldefen.model.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic on decimal values (no binary floating error) and two-decimal formatting.
 */
public class DoubleFormatTool {

    /** "12.345" -> "12.35" (half up); empty -> "0.00". */
    public static String valueFormatWithTwo(String value) {
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        // Non-numeric text such as "abc" or " 1" makes BigDecimal throw NumberFormatException;
        // only null and "" are caught above.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Two decimals, half up: "5" -> "5.00". */
    public static String valueFormatTwo(String value) {
        return valueFormatWithTwo(value);
    }

    /** As {@link #valueFormatTwo(String)}; with {@code trimZero} trailing zeros go: "100.00" -> "100", "99.50" -> "99.5". */
    public static String valueFormatTwo(String value, boolean trimZero) {
        String text = valueFormatWithTwo(value);
        // Strips zeros from the already rounded text, so "99.999" first becomes "100.00", then
        // "100".
        return trimZero ? new BigDecimal(text).stripTrailingZeros().toPlainString() : text;
    }

    /** Rounded to two decimals, half up. */
    public static double getRoundHalfUpDouble(String value) {
        // Unlike valueFormatWithTwo, a null or empty value throws here.
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    public static double getRoundHalfUpDouble(double value) {
        // String.valueOf keeps the shortest decimal form: 1.005 becomes "1.005" and rounds to
        // 1.01, whereas new BigDecimal(1.005) would hold 1.00499… and give 1.00.
        return getRoundHalfUpDouble(String.valueOf(value));
    }

    /** Up to two decimals without trailing zeros: 8.5 -> "8.5", 8.0 -> "8". */
    public static String getIntegerFormat(String value) {
        // toPlainString after stripTrailingZeros avoids scientific form: "100" is scaled to
        // 100.00, stripped to 1E+2, and printed as "100".
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    public static double add(double v1, double v2) {
        // 0.1 + 0.2 gives 0.3 here, where plain double addition gives 0.30000000000000004.
        return decimal(v1).add(decimal(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return decimal(v1).multiply(decimal(v2)).doubleValue();
    }

    /** v1 / v2 to {@code scale} decimals, half up. */
    public static double divide(double v1, double v2, int scale) {
        // divide(10, 3, 2) gives 3.33; a zero v2 throws ArithmeticException.
        return decimal(v1).divide(decimal(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /** v1 / v2 to {@code scale} decimals, cut off (never rounds up). */
    public static double divideRoundDown(double v1, double v2, int scale) {
        // DOWN cuts toward zero: divideRoundDown(2, 3, 2) gives 0.66 where divide gives 0.67, and
        // -2 / 3 gives -0.66.
        return decimal(v1).divide(decimal(v2), scale, RoundingMode.DOWN).doubleValue();
    }

    /** True when v1 is at least v2. */
    public static boolean compareTo(double v1, double v2) {
        return decimal(v1).compareTo(decimal(v2)) >= 0;
    }

    /** Comparator order: negative, zero or positive as v1 is below, equal to or above v2. */
    public static int compareTo2(double v1, double v2) {
        return decimal(v1).compareTo(decimal(v2));
    }

    private static BigDecimal decimal(double v) {
        // NaN or an infinity becomes "NaN" or "Infinity", which BigDecimal rejects with
        // NumberFormatException.
        return new BigDecimal(String.valueOf(v));
    }
}
