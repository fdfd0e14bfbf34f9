/*
 * Restricts an editable numeric field to digits and one decimal point, and caps both the number of
 * decimal places and the overall value. Android calls filter for every edit with the incoming text
 * (source), the current text (dest) and the replaced range dstart..dend. Returning "" drops the
 * input, returning the old range dest[dstart..dend] leaves the field as it was, and returning
 * other text inserts that text instead. The checks run in order: deletions first, then character
 * and dot rules, then leading-zero rules, and last a parse against the maxValue limit on the
 * would-be result.
 */
package com.weldefen.commons.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：输入框的过滤器，保证小数点后两位小数
 */
public class CashierInputFilter implements InputFilter {
    /**
     * Upper bound on the parsed result; an edit that produces a larger number is rejected. The
     * one-argument constructor keeps this default when it is passed -1.
     */
    private double maxValue = 1000000;
    /**
     * Per instance, so the three-argument constructor sets the decimal limit only for its own filter.
     */
    private int pointerLength = 2;
    private static final String POINTER = ".";
    private Pattern pattern;//正则表达式

    public CashierInputFilter() {
        // Matches only digits and dots, at any length. It is tested against the whole incoming
        // text, so a pasted string must consist of nothing but digits and dots.
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    public CashierInputFilter(double maxValue) {
        pattern = Pattern.compile("([0-9]|\\.)*");
        // -1 is a sentinel that keeps the default limit of 1000000.
        if (maxValue != -1) {
            this.maxValue = maxValue;
        }
    }

    /**
     * Sets both limits directly; here maxValue is used as given, with no -1 sentinel.
     */
    public CashierInputFilter(int length, double maxValue) {
        pointerLength = length;
        this.maxValue = maxValue;
        pattern = Pattern.compile("([0-9]|\\.)*");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        //如果只输入一个.，替换成0.
        String sourceText = source.toString();
        String destText = dest.toString();

        /* 验证删除等按键 */
        if (TextUtils.isEmpty(sourceText)) {
            // A deletion (empty source) at the start of a text like "5.3", whose dot sits at index
            // 1, puts "0" in place of the removed digit, so the field becomes "0.3" rather than
            // ".3".
            if (dstart == 0 && destText.indexOf(POINTER) == 1) {
                return "0";
            }
            // Any other deletion is accepted as is.
            return "";
        }

        /* 正则表达式处理 */
        Matcher matcher = pattern.matcher(source);

        /* 输入框中包含小数点的情况 */
        if (destText.contains(POINTER)) {
            /* 不能输入非法字符 */
            if (!matcher.matches()) {
                return "";
            }

            /* 已有小数点时不能再输入小数点 */
            if (POINTER.equals(source)) {
                return "";
            }

            /* 小数点后的字符个数达到上限后不能再输入 */
            int pointerIndex = destText.indexOf(POINTER);
            // length counts the dot plus the digits after it. With pointerLength 2, "12.3" gives
            // 4-2=2 and still accepts a digit, while "12.34" gives 3 and blocks further digits
            // typed after the dot. Digits inserted at or before the dot are unaffected.
            int length = destText.trim().length() - pointerIndex;
            if (length > pointerLength && dstart > pointerIndex) {
                return "";
            }
        } else {
            /* 不能输入非法字符 */
            if (!matcher.matches()) {
                return "";
            }

            /*第一次输入是.自动处理为： 0.*/
            if (POINTER.equals(source) && dstart == 0){
                return "0.";
            }

            // A 0 typed at the front is kept only when the field is empty, which blocks a leading
            // zero in front of existing digits.
            if ("0".equals(source) && dstart == 0) {
                if (destText.equals("")) {
                    return "0";
                } else {
                    return "";
                }
            }

            /* 插入一个0 */
            if ("0".equals(source) && dstart > 0 && destText.startsWith("0")) {
                // A further 0 after a leading 0 is refused when the field holds just "0", so "00"
                // cannot form.
                if (destText.length() > 1) {
                    return "0";
                } else {
                    return "";
                }
            }
        }

        // Builds the would-be text to compare against maxValue, with the replaced range dstart..dend
        // removed.
        String result = destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length());
        double value;
        // A result that is not a number (for example two dots arriving in one paste) or that
        // exceeds maxValue returns the replaced range unchanged, which cancels the edit. With the
        // default limit, typing 1 after "100000" gives 1000001 and is refused.
        try {
            value = Double.parseDouble(result);
        } catch (NumberFormatException e) {
            return dest.subSequence(dstart,dend);
        }
        if (value > maxValue) {
            return dest.subSequence(dstart,dend);
        }

        return sourceText;
    }
}
