/*
 * Reads three area strings through getters and derives a cached abbreviation from the area name.
 * getInitial and compareTo both build on that abbreviation, so the index bar's letters and the
 * list order always agree.
 */
package com.weldefen.model.vo;

import android.text.TextUtils;

import com.weldefen.model.util.Abbreviated;

import java.io.Serializable;

/**
 * A city offering water, electricity or gas payment (queryCityArea). Like CityBean, but under the
 * area* names; its initial comes from the pinyin abbreviation of the area name.
 */
public class CityWaterBean implements Abbreviated, Comparable<CityWaterBean>, Serializable {

    private String areaName;
    private String areaCode;
    private String upAreaCode;
    /**
     * Filled on the first getmAbbreviation call and reused afterwards.
     */
    private String mAbbreviation;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public String getUpAreaCode() {
        return upAreaCode;
    }

    /** Pinyin initials of the area name, with CityBean's corrections for polyphonic names. */
    public String getmAbbreviation() {
        if (mAbbreviation == null) {
            // A temporary CityBean is built from the area name and code only to borrow its
            // abbreviation; if that is null, nothing is cached and the next call tries again.
            mAbbreviation = new CityBean(areaName, areaCode).getmAbbreviation();
        }
        return mAbbreviation;
    }

    @Override
    public String getInitial() {
        String abbreviation = getmAbbreviation();
        // A null or empty abbreviation gives no initial instead of throwing; otherwise its first
        // character, upper-cased, so "bj" gives "B".
        return TextUtils.isEmpty(abbreviation) ? null : abbreviation.substring(0, 1).toUpperCase();
    }

    /** Orders by abbreviation, names under "#" last. */
    @Override
    public int compareTo(CityWaterBean city) {
        String mine = getmAbbreviation();
        String other = city.getmAbbreviation();
        // Both abbreviations must be non-null here. When exactly one starts with "#", that one
        // sorts after: "#1" against "BJ" returns 1.
        if (mine.startsWith("#") != other.startsWith("#")) {
            return mine.startsWith("#") ? 1 : -1;
        }
        // Plain String order by character code, so upper-case letters sort before lower-case.
        return mine.compareTo(other);
    }
}
