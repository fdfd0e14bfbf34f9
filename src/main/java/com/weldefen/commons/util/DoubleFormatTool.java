/*
 * Arithmetic turns each double into a BigDecimal through its shortest decimal text, computes
 * exactly and converts back, so only the final result is a binary double. The formatting methods
 * share helpers: scale parses trimmed text and sets a scale with a rounding mode, and format adds
 * the empty case. The integer variants then cut ".00" or all trailing zeros. The money variants
 * group thousands with a DecimalFormat.
 */
package com.weldefen.commons.util;

import android.content.Context;
import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * 金额、数量的计算与格式化。
 * Sums and products go through BigDecimal so that e.g. 0.1 + 0.2 gives 0.3. String arguments are
 * plain decimal numbers; a null or non-numeric string throws, except where a method says otherwise.
 */
public class DoubleFormatTool {

    private DoubleFormatTool() {
    }

    public static double add(double v1, double v2) {
        // BigDecimal.valueOf reads the double's decimal text, so 0.1 is exactly 0.1 rather than
        // its binary expansion.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double add(String v1, String v2) {
        // Text is trimmed before parsing, so " 1.5 " is accepted.
        return new BigDecimal(v1.trim()).add(new BigDecimal(v2.trim())).doubleValue();
    }

    public static double subtract(double v1, double v2) {
        // 1.0 - 0.9 gives 0.1 here, where plain doubles give 0.09999999999999998.
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double price, int count) {
        return multiply(price, (double) count);
    }

    /**
     * v1 / v2 rounded half up to scale places, e.g. divide(45 * 10, 50, 2) = 9.0.
     */
    public static double divide(double v1, double v2, int scale) {
        // A zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * True when v1 is greater than v2 (to the cent).
     */
    public static boolean compareTo(double v1, double v2) {
        // Both sides are rounded to cents first, so 10.004 is not greater than 10.0, but 10.005
        // is.
        return NumberUtils.compareTo(v1, v2) > 0;
    }

    /**
     * The value rounded half up to two decimals, e.g. "10.005" gives 10.01.
     */
    public static double getRoundHalfUpDouble(String value) {
        return scale(value, 2, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Same rounding as getRoundHalfUpDouble, as text with two decimals: "10.005" gives "10.01".
     */
    public static String getRoundHalfUpDoubleStr(String value) {
        return valueFormatWithTwoRoundHalfUp(value);
    }

    /**
     * Two decimals, cut off rather than rounded: "12.349" gives "12.34", "5" gives "5.00".
     * A null or empty value gives "0.00".
     */
    public static String valueFormatWithTwo(String value) {
        return format(value, RoundingMode.DOWN);
    }

    /**
     * Two decimals, rounded half up: "12.345" gives "12.35". A null or empty value gives "0.00".
     */
    public static String valueFormatWithTwoRoundHalfUp(String value) {
        return format(value, RoundingMode.HALF_UP);
    }

    public static String valueFormatTwo(String value) {
        return valueFormatWithTwoRoundHalfUp(value);
    }

    /**
     * Like valueFormatWithTwo, but a whole number drops its ".00": "12" and "12.001" give "12",
     * "12.5" gives "12.50". A null or empty value gives "0".
     */
    public static String valueFormatWithIntegerTwo(String value) {
        return stripZeroCents(format(value, RoundingMode.DOWN));
    }

    /**
     * Like valueFormatWithIntegerTwo, but cents are rounded up: "12.341" gives "12.35",
     * "12.001" gives "12.01".
     */
    public static String valueFormatWithIntegerUpTwo(String value) {
        return stripZeroCents(format(value, RoundingMode.UP));
    }

    /**
     * Rounded up to a whole number: "12.5" and "12.01" give "13", "15.0" gives "15".
     */
    public static String valueRoundUpInteger(String value) {
        // CEILING moves toward positive infinity, so "-12.5" gives "-12", where UP would give
        // "-13".
        return scale(value, 0, RoundingMode.CEILING).toPlainString();
    }

    /**
     * Rounded up to the next cent: 12.341 gives 12.35, 12.34 stays 12.34.
     */
    public static double doubleRoundUp(double value) {
        // UP moves away from zero, so -12.341 gives -12.35.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.UP).doubleValue();
    }

    /**
     * Two decimals, rounded half up: 42.5 gives "42.50".
     */
    public static String getDoubleFormat(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Trailing zeros removed: "9.0" gives "9", "8.50" gives "8.5".
     */
    public static String getIntegerFormat(String value) {
        return stripZeros(new BigDecimal(value.trim()));
    }

    /**
     * The number's plain text with no trailing zeros: 50.0 gives "50", 133.5 gives "133.5".
     */
    public static String formatIntegerString(double value) {
        return stripZeros(BigDecimal.valueOf(value));
    }

    /**
     * Trailing zeros removed: 50.0 gives "50", 49.50 gives "49.5".
     */
    public static String doubleToStringNoZero(double value) {
        return stripZeros(BigDecimal.valueOf(value));
    }

    /**
     * Money with thousands separators and two decimals (cut off): "1234567.891" gives
     * "1,234,567.89". A null or empty value gives "0.00".
     */
    public static String formatMoney(Context context, String value) {
        return groupedMoney(value, ',');
    }

    /**
     * As formatMoney, with a space between the thousands: "1234567.891" gives "1 234 567.89".
     */
    public static String formatMoneySpace(Context context, String value) {
        return groupedMoney(value, ' ');
    }

    /**
     * Undoes thousands grouping so the text parses as a number: "1,234.50" gives "1234.50".
     */
    public static String parseBigPrice(String price) {
        // Only commas and spaces are removed, the two separators that groupedMoney writes.
        return price.replace(",", "").replace(" ", "").trim();
    }

    /**
     * Keeps only the number in a shown amount, such as "¥1,234.50元", giving "1234.50"; text with
     * no digits gives "0".
     */
    public static String parseBigPriceOrCleat(String price) {
        String number = price == null ? "" : price.replaceAll("[^0-9.\\-]", "");
        // The digit check turns leftovers such as "-" or "." into "0"; a null price also gives
        // "0".
        return TextUtils.isEmpty(number) || !number.matches(".*[0-9].*") ? "0" : number;
    }

    private static BigDecimal scale(String value, int scale, RoundingMode mode) {
        // The text goes straight into a BigDecimal, so a halfway case rounds as written rather
        // than as its nearest double.
        return new BigDecimal(value.trim()).setScale(scale, mode);
    }

    private static String format(String value, RoundingMode mode) {
        // TextUtils.isEmpty covers null and "". A value of only spaces is not empty here, trims to
        // "" and throws NumberFormatException.
        if (TextUtils.isEmpty(value)) {
            return "0.00";
        }
        return scale(value, 2, mode).toPlainString();
    }

    private static String stripZeroCents(String twoDecimals) {
        // Only an exact ".00" ending is cut, so "12.50" keeps both digits.
        return twoDecimals.endsWith(".00") ? twoDecimals.substring(0, twoDecimals.length() - 3) : twoDecimals;
    }

    private static String stripZeros(BigDecimal value) {
        // Zero returns "0" directly, whatever its scale. toPlainString avoids exponents: 100.0
        // with its zeros stripped is 1E+2, which prints as "100".
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    private static String groupedMoney(String value, char separator) {
        // The separators are set explicitly, so a default locale that uses a comma for decimals
        // cannot change the output.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(separator);
        // The pattern groups by threes and always shows one integer digit and two decimals, so 0.5
        // gives "0.50".
        DecimalFormat format = new DecimalFormat("#,##0.00", symbols);
        format.setRoundingMode(RoundingMode.DOWN);
        // Formatting the BigDecimal instead of a double keeps long amounts exact before they are
        // cut to cents.
        return format.format(TextUtils.isEmpty(value) ? BigDecimal.ZERO : new BigDecimal(value.trim()));
    }
}
