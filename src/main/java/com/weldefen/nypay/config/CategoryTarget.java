package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * categoryCode values are two-digit strings and the TARGET_ values are partner codes; both are
 * matched as exact text, so leading zeros and case matter.
 */
@Retention(RetentionPolicy.SOURCE)
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
public @interface CategoryTarget {

    String type() default "";

    /**
     * categoryCode
     */
    String BASE_COMM_FEE = "09";       //通讯费
    String BASE_ELEC_CARD = "01";      //电子卡
    String BASE_PHYSICAL_CARD = "03";      //实体卡
    String BASE_ND_OLD = "18";      //诺店老用户
    String BASE_RENT = "05";           //租赁
    String BASE_GAS = "11";            //燃气费
    String BASE_ELEC = "10";           // 电费
    String BASE_CONVENIENCE_SERVICE = "02";           //便利服务
    String BASE_OFFLINE_SUP = "14";           //物资供应
    String BASE_EXCHANGE = "13";           //兑换
    String BASE_PAY_BANK = "21";           //助农银行
    String BASE_BANK = "20";
    String BASE_SUPPLY_TIPS = "22";        //供应跳转
    String BASE_SUPPLY_H5JUMP = "23";        //水站跳转
    String BASE_COUPON = "12";         //红包
    // BASE_COUPON and BASE_WEL_SEND share the same comment but are separate codes, "12" and "08".
    String BASE_WEL_SEND = "08";       //红包
    String BASE_WEL_TRANS = "07";       //福利币转赠
    String BASE_LOTTERY = "06";        //彩票
    String BASE_MINE_COUPON = "19";  //我的诺券
    String BASE_WEL_BUY = "17";      //我的诺券购买
    String BASE_DRAINAGE = "16";      //引导水
    String BASE_EXT_SUPPLY = "04";   //外部供应 ，二次跳转到外部供应流程

    String BASE_MENU_NYF = "28";     //加油

    String BASE_MENU_NYF_MALL = "29"; //加油商城

    String BASE_MEMU_SHARE_MALL = "31";//邀请好友商城

    String BASE_MENU_SZMX = "24";    //收支明细

    String BASE_MENU_MINEDD = "25";    //个人中心订单

    String BASE_MENU_CHEAP_FUEL = "27"; //便民营油站加油

    String BASE_MENU_H5JUMP_COMMON = "30"; // H5跳转 - 公用

    String BASE_MENU_DIALOG = "32"; //生成二维码弹窗

    String BASE_MENU_FARE = "33"; //钱包诺福- 跳转到h5

    String BASE_MENU_INVITE = "26";

    String BASE_MENU_BOSS = "36";

    /**
     * 物流移动迭代
     **/
    String TARGET_01_JD = "JD";  //京东

    String TARGET_01_CTRIP = "CTRIP"; //携程

    String TARGET_01_YHD = "YHD"; //一号店

    /**
     * 物流联通迭代
     **/
    String TARGET_01_BLSH = "BLSH"; //北领商行

    String TARGET_01_TMCS = "TMCS"; //再生通


    /**
     * 移动迭代
     */
    String TARGET_02_MOBILE = "MOBILE";   //移动

    // TARGET_02_CHEAPOIL and TARGET_02_SINOPEC carry the same label but are distinct codes.
    String TARGET_02_CHEAPOIL = "CHEAPOIL";     //便民营发放

    String TARGET_02_SINOPEC = "SINOPEC";       //便民营发放

    /**
     * 联通迭代
     */
    String TARGET_03_LEYA = "LEYA";   //乐雅话费充值
    String TARGET_03_YN = "YN"; //雅纳
    String TARGET_03_YS = "YS";   //雅苏
    String TARGET_03_KANGOU = "KANGOU";   //康购
    // The constant is named TARGE_03_KLD, without the T, and must be referenced by that exact
    // name.
    String TARGE_03_KLD = "KLD";

    /**
     * 精品咖啡迭代
     **/
    String TARGET_04_LICONG = "LICONG";   // 厘葱
    String TARGET_04_ONEBAR = "ONEBAR";   // 1bar
    String TARGET_04_BENEFIT = "BENEFIT";  // 源小咖

    /**
     * 物联网迭代
     */
    String TARGET_05_WL = "WL";   //物联网

    /**
     * 金牌服务迭代
     */
    String TARGET_06_JFSYSTEM = "JFSYSTEM";  //金牌服务


    String TARGET_PRESENT = "PRESENT";   //诺店特权
    // The constant name differs from its value: TARGET_EXCHANGE holds "INNERTRA".
    String TARGET_EXCHANGE = "INNERTRA";   //兑换
    String TARGET_WELTRANS = "WELTRANS";   //福利转赠
    String TARGET_DIDI = "DIDI"; // 滴滴出行
    String TARGET_AIQIYI = "AIQIYI"; // 爱奇艺
    String TARGET_YOUKU = "YOUKU"; // 优酷视频
    String TARGET_MGTV = "MGTV"; // 芒果TV
    String TARGET_FAMILYM = "FAMILYM"; // 全家
    String TARGET_SUNING = "SUNING"; // 苏宁
    String TARGET_TMALL = "TMALL"; // 天猫
    String TARGET_WEL_BUY = "WELBUY";   //福利购买
    String TARGET_BGY = "BGY"; //百果园
    String TARGET_DQ = "DQ"; //大拿到家
    String TARGET_COSTA = "COSTA"; //COSTA  COFFEE
    String TARGET_WALMART = "WALMART"; //沃尔玛
    String TARGET_ELECTFEE = "ELECTFEE"; //便民营电费
    String TARGET_GASFEE = "GASFEE";//便民营燃气费
    String TARGET_WATERFEE = "WATERFEE";//便民营水费


}
