/*
 * Accepts only whole-number input that matches a pattern and does not exceed maxValue. An edit is
 * rejected by handing back the replaced range dest[dstart..dend], so the field stays as it was.
 */
package com.weldefen.commons.filter;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 描述：输入框的过滤器
 */
public class NumberInputFilter implements InputFilter {
    private static final int POINTER_LENGTH = 2;
    private static final String POINTER = ".";
    private Pattern p;
    private double maxValue = 999999;

    public NumberInputFilter() {
        // The default pattern accepts only digit strings whose first digit is 1–9, so there are no
        // zero-led values, dots or signs.
        p = Pattern.compile("^([1-9][0-9]*){1,3}$");
    }

    public NumberInputFilter(Pattern p, double maxValue) {
        this.p = p;
        // -1 keeps the default limit of 999999.
        if (maxValue != -1) {
            this.maxValue = maxValue;
        }
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String sourceText = source.toString();
        String destText = dest.toString();

        /* 验证删除等按键 */
        if (TextUtils.isEmpty(sourceText)) {
            // Deletions are let through; removing the first digit of a text whose dot is at index
            // 1 substitutes "0".
            if (dstart == 0 && destText.indexOf(POINTER) == 1) {
                return "0";
            }
            return "";
        }

        /* 正则表达式处理 */
        String text = destText + sourceText;
        // The pattern sees the input appended to the end of the current text, whatever the cursor
        // position.
        Matcher matcher = p.matcher(text);
        if (matcher.matches()) {
            String result = destText.substring(0, dstart) + sourceText + destText.substring(dend, destText.length());
            // The range check uses the text with the input replacing the selection, so it can
            // differ from the string matched above.
            if (Double.parseDouble(result) > maxValue) {
                // With the default limit, "99999" plus "9" gives 999999 and is kept; one more 9
                // gives 9999999 and is refused.
                return dest.subSequence(dstart, dend);
            }
            return sourceText;
        }

        return dest.subSequence(dstart, dend);
    }
}
