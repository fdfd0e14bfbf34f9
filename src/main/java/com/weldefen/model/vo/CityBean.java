/*
 * City entry for a sortable, letter-indexed list. It lazily derives and caches an initial from
 * pinYinF and an abbreviation from the name. compareTo orders cities first by abbreviation markers
 * and then by initials.
 */
package com.weldefen.model.vo;

import android.text.TextUtils;

import com.weldefen.model.util.Abbreviated;
import com.weldefen.model.util.ContactsUtils;

import java.io.Serializable;

public class CityBean implements Abbreviated, Comparable<CityBean>, Serializable {

    private String pinYinF;
    private String upname;
    private String upcode;
    private String name;
    private String code;
    private String grade;
    private  String mInitial;
    private  String mAbbreviation;

    public CityBean() {
    }

    public CityBean(String name,String code) {
        this.name=name;
        this.code = code;
    }

    public CityBean(String name,String code,String grade) {
        this.name = name;
        this.code = code;
        this.grade = grade;
    }

    /**
     * Upper-cases the first letter of pinYinF and caches it. No constructor or setter here assigns
     * pinYinF, so the result stays null unless deserialization fills it.
     */
    @Override
    public String getInitial() {

        if (mInitial == null && !TextUtils.isEmpty(getPinYinF())) {
            mInitial = getPinYinF().substring(0, 1).toUpperCase();
        }

        return mInitial;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public String getPinYinF() {
        return pinYinF;
    }

    public String getUpname() {
        return upname;
    }

    public String getUpcode() {
        return upcode;
    }

    public String getGrade() {
        return grade;
    }
    /**
     * Computed once and cached: two city names get fixed abbreviations, and all others come from
     * ContactsUtils. name must be non-null, and a later setName leaves the cached value unchanged.
     */
    public String getmAbbreviation(){
        if(mAbbreviation==null){
            if(name.equals("重庆市")){
                mAbbreviation="CQS";
            }else if(name.equals("长沙市")){
                mAbbreviation="CSS";
            }else{
                mAbbreviation= ContactsUtils.getAbbreviation(name);
            }
        }
        return  mAbbreviation;
    }
    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    /**
     * Equal abbreviations give 0. Otherwise, because && binds looser than ^, the second test asks
     * whether exactly one abbreviation starts with "#"; that city sorts last, so "#" against "BJS"
     * returns 1. If neither test decides, non-empty initials are compared as strings, and anything
     * else counts as equal.
     */
    @Override
    public int compareTo(CityBean city) {

        if(!TextUtils.isEmpty(getmAbbreviation())&&
                getmAbbreviation().equals(city.getmAbbreviation())){
            return 0;
        }

        if(!TextUtils.isEmpty(getmAbbreviation())&&
                getmAbbreviation().startsWith("#")^city.getmAbbreviation().startsWith("#")) {
            if (getmAbbreviation().startsWith("#")) {
                return 1;
            } else {
                return -1;
            }
        }

        if(!TextUtils.isEmpty(getInitial()) && !TextUtils.isEmpty(city.getInitial())) {
            return getInitial().compareTo(city.getInitial());
        }

        return 0;
    }
}
