/*
 * Holds the two filter choices for a detail list, an add or sub direction and a time range. Both
 * are plain strings, limited at compile time by the nested annotations.
 */
package com.weldefen.nypay.bean;

import androidx.annotation.StringDef;

import java.io.Serializable;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class DetailState implements Serializable {
    public String mDict;
    public String time;

    /**
     * Source-only annotation that limits a String to the three direction constants; the all value
     * is the empty string.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({DetailType.DICT_ALL, DetailType.DICT_ADD, DetailType.DICT_SUB})
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface DetailType {
        String DICT_ALL = "";
        String DICT_ADD = "add";
        String DICT_SUB = "sub";
    }

    /**
     * Time ranges are the strings 1 to 4, not ints, so they must be compared as strings.
     */
    @Retention(RetentionPolicy.SOURCE)
    @StringDef({TimeType.TIME_ALL, TimeType.TIME_ONE, TimeType.TIME_THREE, TimeType.TIME_SIX})
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface TimeType {
        String TIME_ALL = "1";
        String TIME_ONE = "2";
        String TIME_THREE = "3";
        String TIME_SIX = "4";
    }

    /**
     * Both fields start at their all values, so a new instance applies no narrowing filter.
     */
    public DetailState() {
        mDict = DetailType.DICT_ALL;
        time = TimeType.TIME_ALL;
    }
}
