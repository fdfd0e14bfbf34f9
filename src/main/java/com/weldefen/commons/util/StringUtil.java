/*
 * Static string helpers: a password character-class rule, money text formatting and masking,
 * bank-name matching, truncation, and span styling on a SpannableStringBuilder. Each method works
 * only on its arguments, except compareBankName, which reads its list from BankModel.
 */
package com.weldefen.commons.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.core.content.ContextCompat;

import com.weldefen.commons.constant.BankModel;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

public class StringUtil {

    public static boolean isLoginPassword(String pwd) {
        // 登录密码必须包含英文、数字、字符其中的任意两种以上（也可以是三种）
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字
        boolean isLetter = false;//定义一个boolean值，用来表示是否包含字母
        boolean isOther = false;//定义一个boolean，用来表示判断字符创(除了数字和字母之外的字符串)
        // Each character is classed as digit, letter or other; Character.isLetter also accepts
        // non-Latin letters.
        for (int i = 0; i < pwd.length(); i++) {//循环遍历字符串
            if (Character.isDigit(pwd.charAt(i))) { //用char包装类中的判断数字的方法判断每一个字符
                isDigit = true;
            } else if (Character.isLetter(pwd.charAt(i))) {//用char包装类中的判断字母的方法判断每一个字符
                isLetter = true;
            } else {
                isOther = true;
            }
        }
        // Together, the four branches accept any password holding at least two of the three
        // classes. "abc123" passes, "abcdef" fails, and an empty string fails because no flag is
        // set.
        if (((isDigit == true) && (isLetter == true)) && (isOther == false)) {
            return true;
        } else if ((isDigit == true) && (isLetter == false) && (isOther == true)) {
            return true;
        } else if ((isDigit == false) && (isLetter == true) && (isOther == true)) {
            return true;
        } else if ((isDigit == true) && (isLetter == true) && (isOther == true)) {
            return true;
        } else {
            return false;
        }
    }

    public static String showMoney(String money) {
        if (money == null || money.length() == 0) {
            return "";
        }
        String res;
        // NumberFormat uses the default locale's grouping separator for the whole-number part.
        NumberFormat format = NumberFormat.getInstance();
        if (money.contains(".")) {
            String[] temps = money.split("\\.");
            String front = format.format(Double.valueOf(temps[0]));
            String behind;
            // temps[1] contains no dot, so indexOf gives -1 and the substring keeps the first two
            // fraction digits, truncating without rounding. With comma grouping, "1234567.891"
            // becomes "1,234,567.89", and a shorter fraction such as "1234.5" is kept as
            // "1,234.5".
            if (money.indexOf(".") + 2 < money.length())
                behind = temps[1].substring(0, temps[1].indexOf(".") + 3);
            else
                behind = temps[1];
            res = front + "." + behind;
        } else {
            res = format.format(Double.valueOf(money));
        }
        return res;
    }

    public static String savDouble(String money) {
        // Double.toString output gains a trailing 0 when it has one fraction digit: "5" becomes
        // "5.0" and then "5.00", while "3.14" is returned as is.
        String text = Double.parseDouble(money) + "";
        String[] arr = text.replace(".", "_").split("_");
        if (arr[1].length() == 1) {
            return text + 0 + "";
        } else {
            return text;
        }
    }


    public static boolean compareBankName(String otherName) {
        ArrayList<String> bankList = BankModel.getBankName();
        for (int i = 0; i < bankList.size(); i++) {
            String bankName = bankList.get(i);
            // This is a substring match against every known name, so a partial name matches, and
            // an empty otherName matches the first entry.
            if (bankName.contains(otherName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按给定格式格式化数字
     */
    public static String decimalFormat(double mPrice, String rule) {
        // rule is a DecimalFormat pattern; for example, "#,##0.00" turns 1234.5 into "1,234.50"
        // using the locale's symbols.
        DecimalFormat format = new DecimalFormat(rule);
        return format.format(mPrice);
    }


    /**
     * 结尾处理成...
     *
     * @param text
     * @param length
     * @return
     */
    public static String endEllipsize(String text, int length) {
        // The result keeps length characters and adds three dots, so ("abcdef", 4) gives
        // "abcd..."; text no longer than length is returned untouched.
        if (text.length() <= length) {
            return text;
        }
        return TextUtils.concat(text.substring(0, length), "...").toString();
    }

    /**
     * 设置SpannableStringBuilder
     *
     * @param context
     * @param textColorId
     * @return
     */
    public static SpannableStringBuilder getSpannable(Context context, SpannableStringBuilder ssb, int start, int end, int textColorId) {
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(context, textColorId));
        // SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the end pick up the span, but not text
        // inserted at the start. The same builder is returned, so calls can chain.
        ssb.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * 设置字体大小
     *
     * @param ssb
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder setSpannableTextSize(Context context, SpannableStringBuilder ssb, int start, int end, int textSizeDip) {
        // true makes the size count in dp rather than pixels.
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(textSizeDip, true);
        ssb.setSpan(absoluteSizeSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * 设置字体样式
     *
     * @param ssb
     * @param start
     * @param end
     * @return
     */
    public static SpannableStringBuilder setSpannableTextStyle(SpannableStringBuilder ssb, int start, int end, int style) {
        // style takes a Typeface style constant such as Typeface.BOLD.
        StyleSpan styleSpan = new StyleSpan(style);
        ssb.setSpan(styleSpan, start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * 手势密码的处理
     */
    public static String getGesturePwd(List<Integer> answerList) {
        StringBuilder path = new StringBuilder();
        for (Integer i : answerList) {
            // Values are joined without separators, so [0, 4, 8] becomes "048".
            path.append(i);
        }
        return path.toString();
    }

    /**
     * 移除小数点后多余的0，如\".00\"整体移除，\".x0\"变为\".x\"
     * @param balance
     * @return
     */
    public static String stripTrailingZeros(String balance) {
        // For example, "12.00" gives "12" and "12.50" gives "12.5".
        return balance.replace(".00", "").replaceAll("\\.(\\d)0", ".$1");
    }

    /**
     * 是否显示用户余额-会隐藏金额，用****显示
     *
     * @return
     */
    public static String hideMoney(boolean hide, String money) {
        if (!hide)
            return money;
        else
            return "****";
    }

}
