/*
 * Builds an upper-case initials string from a name, one letter per character, using pinyin4j for
 * Chinese characters.
 */
package com.weldefen.model.util;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Pinyin initials of a Chinese name, for the index bar.
 */
public class ContactsUtils {

    /** "北京市" -> "BJS"; other characters are kept, upper-cased. */
    public static String getAbbreviation(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            // pinyin4j gives null for non-Chinese characters, so they pass through; for a
            // character with several readings only the first one counts. A null name throws.
            String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
            sb.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
        }
        return sb.toString().toUpperCase();
    }
}
