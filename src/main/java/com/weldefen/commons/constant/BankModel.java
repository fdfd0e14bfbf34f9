/*
 * Static lookup tables for bank display data: bank codes are matched to list icons, bank names to
 * codes, card type codes to labels, and a code to a background, logo and icon set. getMapBankCode
 * turns a bank name into a code, and that code is then the key for getMap or getBankResId. Every
 * method builds and returns a new collection on each call, so callers own the result and may
 * change it without affecting later calls. No state is shared between methods.
 */
package com.weldefen.commons.constant;

import com.weldefen.commons.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BankModel {

    /**
     * Private so the class is only used through its static methods.
     */
    private BankModel() {}

    /**
     * Code-to-icon map; get returns null for any code not listed, so a caller unboxing the result
     * to int would throw NullPointerException.
     */
    public static HashMap<String, Integer> getMap() {
        HashMap<String, Integer> map = new HashMap<>();
        map.put("100", R.drawable.bank_yc);//邮储
        map.put("102", R.drawable.bank_gs);//工商
        map.put("103", R.drawable.bank_ny);//农业
        map.put("104", R.drawable.bank_zg);//中国银行
        map.put("105", R.drawable.bank_js);//建设

        map.put("301", R.drawable.bank_jt);//交通
        map.put("302", R.drawable.bank_zx);//中信
        map.put("303", R.drawable.bank_gd);//光大
        map.put("304", R.drawable.bank_hx);//华夏
        map.put("305", R.drawable.bank_ms);//民生
        map.put("306", R.drawable.bank_gdfz);//广东发展
        map.put("307", R.drawable.bank_pa);//平安
        map.put("308", R.drawable.bank_zs);//招商
        map.put("309", R.drawable.bank_xy);//兴业
        map.put("310", R.drawable.bank_pf);//浦发

        map.put("401", R.drawable.bank_sh);//上海

        // These four codes have icons here, but getBankResId has no case for them, so they get
        // that method's default card resources.
        map.put("801", R.drawable.bank_shncsy);//上海农信
        map.put("804", R.drawable.bank_szncsy);//深圳农村商业
        map.put("838", R.drawable.bank_hnncxys);//湖南农信
        map.put("872", R.drawable.bank_xys);//海南农信社
        return map;
    }

    /**
     * Full bank name to code; every value here is also a key of getMap, so name, code, icon chains
     * without gaps for these entries.
     */
    public static HashMap<String, String> getMapBankCode() {
        HashMap<String, String> map = new HashMap<>();
        map.put("中国工商银行", "102");
        map.put("中国农业银行", "103");
        map.put("中国银行", "104");
        map.put("邮储银行", "100");
        map.put("中国建设银行", "105");

        map.put("交通银行", "301");
        map.put("中信银行", "302");
        map.put("中国光大银行", "303");
        map.put("华夏银行", "304");
        map.put("中国民生银行", "305");
        map.put("广东发展银行", "306");
        map.put("中国平安银行", "307");
        map.put("招商银行", "308");
        map.put("兴业银行", "309");
        map.put("浦发银行", "310");

        map.put("上海银行", "401");

        map.put("上海农村商业银行", "801");
        map.put("深圳农村商业银行", "804");
        map.put("湖南省农村信用社联合社", "838");
        map.put("海南省农村信用社联合社", "872");

        return map;
    }


    /**
     * Display order follows insertion order. Several short names differ from the keys of
     * getMapBankCode (for example 工商银行 versus 中国工商银行), so looking those names up there returns
     * null.
     */
    public static ArrayList<String> getBankName() {
        ArrayList<String> list = new ArrayList<>();
        list.add("中国银行");
        list.add("招商银行");
        list.add("工商银行");
        list.add("交通银行");
        list.add("农业银行");
        list.add("建设银行");
        list.add("平安银行");
        list.add("民生银行");
        list.add("华夏银行");
        list.add("中信银行");
        list.add("广发银行");
        list.add("邮政储蓄银行");
        list.add("兴业银行");
        list.add("浦发银行");
        list.add("光大银行");
        list.add("上海银行");
        return list;
    }

    /**
     * Only "01" and "02" are mapped; any other card type code gives null from get.
     */
    public static Map<String,String> getBankTypeName() {
        Map<String,String> map = new HashMap<>();
        map.put("01","储蓄卡");
        map.put("02","信用卡");
        return map;
    }


    /**
     * Returns a map with exactly three keys, "bankground", "logo" and "icon", which callers must
     * read by those strings. A null bankcode throws NullPointerException at the switch, because
     * switching on a null String does.
     */
    public static Map<String, Integer> getBankResId(String bankcode) {
        Map<String, Integer> map = new HashMap<>();
        // The defaults equal the "104" case, so any unmatched code, such as "801", returns the
        // same red background, logo and icon as "104".
        int bankground, logo,icon;
        bankground = R.drawable.bank_background_red;
        logo = R.drawable.bank_bind_china;
        icon = R.drawable.bank_bind_icon_china;
        switch (bankcode) {
            case "100"://邮储
                bankground = R.drawable.bank_background_green;
                logo = R.drawable.bank_logo_postal;
                icon = R.drawable.bank_icon_postal;
                break;
            case "102"://工商
                bankground = R.drawable.bank_background_red;
                logo = R.drawable.bank_logo_icbc;
                icon = R.drawable.bank_icon_icbc;
                break;
            case "103"://农业
                bankground = R.drawable.bank_background_green;
                logo = R.drawable.bank_logo_agricultural;
                icon = R.drawable.bank_icon_agricultural;
                break;
            case "104"://中国银行
                bankground = R.drawable.bank_background_red;
                logo = R.drawable.bank_bind_china;
                icon = R.drawable.bank_bind_icon_china;
                break;
            case "105"://建设
                bankground = R.drawable.bank_background_blue;
                logo = R.drawable.bank_logo_ccb;
                icon = R.drawable.bank_icon_ccb;
                break;

            case "301"://交通
                bankground = R.drawable.bank_background_blue;
                logo = R.drawable.bank_logo_communications;
                icon = R.drawable.bank_icon_communications;
                break;
            case "302"://中信
                bankground = R.drawable.bank_background_red;
                logo = R.drawable.bank_logo_citic;
                icon = R.drawable.bank_icon_citic;
                break;
            case "303"://光大
                bankground = R.drawable.bank_background_blue;
                logo = R.drawable.bank_logo_ceb;
                icon = R.drawable.bank_icon_ceb;
                break;
            case "304"://华夏
                bankground = R.drawable.bank_background_red;
                logo = R.drawable.bank_logo_huaxia;
                icon = R.drawable.bank_icon_huaxia;
                break;
            case "305"://民生
                bankground = R.drawable.bank_background_blue;
                logo = R.drawable.bank_logo_cmsb;
                icon = R.drawable.bank_icon_cmsb;
                break;
            case "306"://广发
                bankground = R.drawable.bank_background_red;
                logo = R.drawable.bank_logo_gdb;
                icon = R.drawable.bank_icon_gdb;
                break;
            case "307"://平安
                bankground = R.drawable.bank_background_red;
                logo = R.drawable.bank_logo_pingan;
                icon = R.drawable.bank_icon_pingan;
                break;
            case "308"://招商
                bankground = R.drawable.bank_background_red;
                logo = R.drawable.bank_logo_cmbc;
                icon = R.drawable.bank_icon_cmbc;
                break;
            case "309"://兴业
                bankground = R.drawable.bank_background_blue;
                logo = R.drawable.bank_logo_cib;
                icon = R.drawable.bank_icon_cib;
                break;
            case "310"://浦发
                bankground = R.drawable.bank_background_blue;
                logo = R.drawable.bank_logo_spdb;
                icon = R.drawable.bank_icon_spdb;
                break;

            case "401"://上海
                bankground = R.drawable.bank_background_blue;
                logo = R.drawable.bank_logo_bos;
                icon = R.drawable.bank_icon_bos;
                break;
        }
        // The keys are written after the switch, so every code, matched or not, produces all three
        // entries.
        map.put("bankground", bankground);
        map.put("logo", logo);
        map.put("icon", icon);
        return map;
    }
}
