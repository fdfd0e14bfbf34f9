/*
 * Two kinds of helpers. The checks match the whole input against precompiled patterns, and null
 * always fails. The display helpers mask or space out numbers; for them null gives "", and input
 * too short to mask is returned unchanged. The masks keep the text's length, except where
 * phoneNoHide and cardIdHide write a fixed run of stars.
 */
package com.weldefen.commons.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验与脱敏显示
 */
public class RegexUtil {

    /** 11 digits starting 13-19, e.g. 13800138000. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /** 18-character ID (birth date in the middle, last character a digit or X) or the old 15-digit one. */
    private static final Pattern ID_CARD = Pattern.compile(
            "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$"
                    + "|^[1-9]\\d{7}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}$");

    private RegexUtil() {
    }

    public static boolean checkMobile(String mobile) {
        // matches() needs the whole string to fit, so text with spaces fails; getNum strips them
        // first.
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean checkIdCard(String idCard) {
        // A lower-case x is accepted as the last character.
        return idCard != null && ID_CARD.matcher(idCard).matches();
    }

    /**
     * The login password rule of StringUtil.isLoginPassword: at least two of digits, letters and
     * other characters.
     */
    public static boolean checkLoginPwd(String pwd) {
        return pwd != null && StringUtil.isLoginPassword(pwd);
    }

    /** Only the digits of text: "138 0013 8000" gives "13800138000". */
    public static String getNum(String text) {
        return text == null ? "" : text.replaceAll("\\D", "");
    }

    /** The mobile's digits grouped 3-4-4 with spaces: "13800138000" gives "138 0013 8000". */
    public static String mobileFormat(String mobile) {
        // Non-digits are dropped first, so formatting already spaced text gives the same result.
        String digits = getNum(mobile);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // Spaces go before the 4th and 8th digits, and longer input runs on without more
            // spaces: 12 digits give "138 0013 80001".
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /** "13800138000" gives "138****8000"; text shorter than 11 characters is returned as it is. */
    public static String phoneNoHide(String mobile) {
        if (mobile == null || mobile.length() < 11) {
            return mobile == null ? "" : mobile;
        }
        // Longer input keeps its first three and last four characters with four stars between, so
        // 13 characters become 11.
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /** Only the last character of a name shows: "张三丰" gives "**丰". */
    public static String hideSimpleUserName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        // A one-character name is returned unchanged, with no stars.
        return stars(name.length() - 1) + name.substring(name.length() - 1);
    }

    /** Only the last four digits show: "6222020200001234" gives "**** **** **** 1234". */
    public static String cardIdHide(String cardNo) {
        if (cardNo == null || cardNo.length() < 4) {
            return cardNo == null ? "" : cardNo;
        }
        // The star groups are fixed, so a 19-digit card shows the same as a 16-digit one.
        return "**** **** **** " + cardNo.substring(cardNo.length() - 4);
    }

    /** The first and last four characters show: "110101199003071234" gives "1101**********1234". */
    public static String idCardNoHide(String idCard) {
        if (idCard == null || idCard.length() <= 8) {
            return idCard == null ? "" : idCard;
        }
        // length - 8 stars keep the length: an 18-character ID gets 10 stars, a 9-character one
        // gets 1.
        return idCard.substring(0, 4) + stars(idCard.length() - 8) + idCard.substring(idCard.length() - 4);
    }

    private static String stars(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
