/*
 * Filters in-memory lists of city, water-area and payment-unit beans against a typed query. Each
 * search keeps an item when its display name contains the query as typed. Otherwise it falls back
 * to getmAreaPinYin, which turns the name into pinyin with the Pinyin library and matches the
 * query against the full spelling or the string of syllable initials, ignoring case. Results keep
 * the input order and always come back in a new list; the input lists are not modified.
 */
package com.weldefen.nypay.utils;

import android.text.TextUtils;

import com.github.promeg.pinyinhelper.Pinyin;
import com.weldefen.model.vo.CityBean;
import com.weldefen.model.vo.CityWaterBean;
import com.weldefen.model.vo.PayUnitBean;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * 本地搜索
 */
public class LocalSearch {
    /**
     * 城市地区本地筛选
     *
     * @param input
     * @param cityList
     * @return
     */
    public static List<CityBean> searchCity(CharSequence input, List<CityBean> cityList) {
        List<CityBean> list = new ArrayList<>();
        String in = input.toString();
        for (CityBean cityBean : cityList) {
            String name = cityBean.getName();
            // An empty query is contained in every name, so it returns the whole list. Every name
            // must be non-null or contains throws. This direct test is case-sensitive; only the
            // pinyin fallback lowercases.
            if (name.contains(input)) {
                list.add(cityBean);
            } else {
                // Example: the query bj fails the direct test against 北京, then matches the
                // initials bj inside getmAreaPinYin.
                if (getmAreaPinYin(in, name)) {
                    list.add(cityBean);
                }
            }
        }
        return list;
    }

    /**
     * 城市地区本地筛选
     *
     * @param input
     * @param cityList
     * @return
     */
    public static List<CityWaterBean> searchWaterCity(CharSequence input, List<CityWaterBean> cityList) {
        List<CityWaterBean> list = new ArrayList<>();
        String in = input.toString();
        for (CityWaterBean cityBean : cityList) {
            String name = cityBean.getAreaName();
            // Same two-step match as searchCity, using getAreaName as the name.
            if (name.contains(input)) {
                list.add(cityBean);
            } else {
                if (getmAreaPinYin(in, name)) {
                    list.add(cityBean);
                }
            }
        }
        return list;
    }

    /**
     * 水网搜索供水单位
     * @param input
     * @param unitList
     * @return
     */
    public static List<PayUnitBean> searchWaterPunit(CharSequence input, List<PayUnitBean> unitList) {
        List<PayUnitBean> list = new ArrayList<>();
        // Spaces are stripped only from this copy, which feeds the pinyin match, so b j can still
        // find 北京 by its initials. The direct substring test below still uses the untouched input.
        String in = input.toString().trim().replaceAll(" ", "");
        // Of the three searches, only this one accepts a null list; it returns an empty result.
        if (unitList == null){
            return list;
        }
        for (PayUnitBean cityBean : unitList) {
            String name = cityBean.getPayUnitName();
            if (name.contains(input)) {
                list.add(cityBean);
            } else {
                if (getmAreaPinYin(in, name)) {
                    list.add(cityBean);
                }
            }
        }
        return list;
    }

    private static boolean contains(String input,String name){
        if(TextUtils.isEmpty(input))
            return false;
        return false;
    }

    /**
     * 汉字转拼音
     * 判断筛选
     *
     * @param constraint
     * @param areaName
     * @return
     */
    private static boolean getmAreaPinYin(String constraint, String areaName) {
        // A null or empty name never matches.
        if (!TextUtils.isEmpty(areaName)) {
            // Pinyin.toPinyin separates each character's spelling with commas, so 北京 gives
            // BEI,JING. Removing the commas and lowercasing yields beijing, which matches queries
            // such as jing or beij.
            String areaPinyin = Pinyin.toPinyin(areaName, ",");
            String apyn = areaPinyin.replaceAll(",", "").toLowerCase();
            if (apyn.contains(constraint.toLowerCase())) {
                return true;
            } else {
                // Second chance: take the first letter of each comma-separated syllable, so
                // BEI,JING becomes bj and a query of bj or j matches.
                if (!TextUtils.isEmpty(areaPinyin)) {
                    StringBuilder strPY = new StringBuilder();
                    String[] sourceStr = areaPinyin.split(",");
                    for (String str : sourceStr) {
                        strPY.append(str.toLowerCase().charAt(0));//获取所有首字母
                    }
                    String py = strPY.toString();
                    Timber.d(areaName + "----" + py);
                    return py.contains(constraint.toLowerCase());
                }
            }
        }
        return false;
    }
}
