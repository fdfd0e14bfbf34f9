/*
 * Holds app-wide constants and mutable static state: intent extra keys, request codes, refresh
 * flags, and the merchant template and theme values kept in memory. resetGlobalVariate clears the
 * in-memory merchant fields. resetGlobalOnLogOut also raises four refresh flags, blanks the
 * matching SharedPreferences entries and posts a WelfareListEvent on RxBus. Every static field
 * here is shared by all code in the process, and none of it is synchronized.
 */
package com.weldefen.nypay.config;

import android.content.Context;

import com.weldefen.commons.SharedPreferencesManager;
import com.weldefen.model.vo.Account;
import com.weldefen.model.vo.MenuInfo;
import com.weldefen.model.vo.Notice;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.WelfareListEvent;
import com.weldefen.nypay.track.PageStream;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Constant {

    //是否是线上上线包
    public static boolean INTERNAL_TEST = true;


    public static final String ROUTE_SCHEME = "noahpay://";

    /**
     * 定义打开相册返回
     */
    final public static int CAMERA_PHOTO = 1001;
    /**
     * The request codes 1001 to 1006 must stay distinct, because a returned activity result is
     * matched to its request only by this number.
     */
    final public static int SELECT_PHOTO = 1002;
    final public static int CROP_PHOTO = 1003;
    final public static int ADDRESS_BOOK = 1004;
    final public static int REQUEST_QR = 1005;
    final public static int REQUEST_SELECTOR_IMAGES = 1006;

    /**
     * The permission request codes 3 to 5 are matched the same way, so they must also stay
     * distinct from each other.
     */
    final public static int READ_LOGS_CODE = 3;
    final public static int READ_STORAGE_CODE = 4;
    final public static int WRITE_STORAGE_CODE = 5;


    public static final String CUSTOMER_HOTLINE = "000-00000000";  //客服电话
    public static final String RESULT_CLEAR = "result_clear";

    public static final String APP = "android";


    public static final String APP_ID = "";
    public static final String Z_PID = "";
    public static final String Z_TARGET_ID = "";
    public static final String Z_APP_ID = "";
    /**
     * 20 * 60 * 1000 = 1,200,000 ms, which is 20 minutes; the field is not final, so code can
     * change it at runtime.
     */
    public static int GESTURE_INPUT_TIMES = 20 * 60 * 1000;    //20分钟之废置，需要重新进行校验
    public static final int GESTURE_PWD_NUM = 4;
    /**
     * 5 * 24 * 60 * 60 * 1000 = 432,000,000 ms, which is five days and still fits within the int
     * range.
     */
    public static int GESTURE_TIME_OUT = 5 * 24 * 60 * 60 * 1000;
    public static final String FIRST_LOGIN = "firstLogin";
    public static final String FIRST_TOKEN = "first_token";

    public static String OUT_DOWNLOAD_URL = "http://android.myapp.com/myapp/detail.htm?apkName=com.weldefen.nypay";



    //////以下为中间介质

    public static final String EXTRA_OBJ = "extra_obj";//通过Intent传递整个类的参数，不需要传跳转来源，全局应用
    public static final String EXTRA_OBJ_TWO = "extra_obj_two"; //通过Intent传递整个类的参数，不需要传跳转来源，全局应用
    public static final String EXTRA_FROM_TYPE = "extra_from_type";//跳转来源，前缀 + From + 类名 + 类属性(场景下的)
    public static final String EXTRA_FROM_TARGET_TYPE = "extra_from_targetType";//跳转来源,从订单页面跳转到商品页面底部指定tab
    public static final String EXTRA_ORDER_BEAN = "extra_from_orderListBean";//跳转来源,从订单页面跳转到商品页面底部指定tab
    public static final String EXTRA_DISCOUNT = "extra_discount"; //折扣，在多个地方
    public static final String EXTRA_SHOW_NEXT_BTN = "extra_show_next_btn"; //物流迭代-首页-二级页面一次性传参
    public static final String EXTRA_RESULT_BEAN = "extra_result_bean"; //成功跳转页面后，返回的订单
    /**
     * The value is "extra_result_STATUS", while Extra.EXTRA_RESULT_STATUS is
     * "extra_result_status"; these are different keys, so the sender and the receiver must use the
     * same constant.
     */
    public static final String EXTRA_RESULT_STATUS = "extra_result_STATUS"; //界面回传状态

    public static int mTransTabIndex = 0;

    /**
     * The refresh flags start as false. resetGlobalOnLogOut sets HOME, MINE, TRANS_NAV and
     * MAIN_TAB to true.
     */
    public static boolean REFRESH_HOME;  //## 刷新首页list
    public static boolean REFRESH_WATER; //## 刷新水站
    public static boolean REFRESH_HARBOUR; //## 刷新港湾
    public static boolean REFRESH_MINE;   //## 刷新个人页面
    public static boolean REFRESH_NUODOU; //## 刷新诺豆页面
    public static boolean REFRESH_COMMODITY_LIST;
    public static boolean REFRESH_BOSS_LIST; //## 刷新监督老板
    public static boolean REFRESH_DELIVERY_ADDRESS; //## 配送地站
    public static boolean REFRESH_MAIN_TAB; //## 底部
    public static boolean REFRESH_VOUCHER_LIST;//刷新诺券区页面
    public static boolean REFRESH_CATEGORY; //## 刷新分类页面
    public static boolean REFRESH_TRANS_NAV;
    public static boolean REFRESH_ADVACNE_SALARY;


    /**
     * These four collections start as null, and nothing in this class assigns them, so a read
     * before assignment gets null.
     */
    public static HashMap<String, String> mVersionMap;  //设备Map
    public static HashMap<String, com.weldefen.model.vo.ConfigType> mConfigMap;
    public static List<PageStream> mPageStreams; //页面流集合
    public static List<Notice> notices;

    /**
     * Pages are numbered from 1. PAGE_SIZE is not final, so it can be changed at runtime.
     */
    public static final int FIRST_PAGE = 1; //第一页
    public static int PAGE_SIZE = 15; //一页展示的数量

    public static String mUnitName = "";     //评论留言名称

    public static String mBusiType = "";   //商户类型 01：普通商户 02:诺店商户

    public static String mMerId = "";

    public static String mTemplateId = "";

    public static String mSalaryCardBgImg = "";

    public static String mLogo = "";   //商户头像

    public static String mThemeBgColor = "";

    public static String mThemeFontColor = "";

    /**
     * resetGlobalVariate replaces this list with a new one instead of clearing it, so a caller
     * that holds the old reference keeps the old items.
     */
    public static List<MenuInfo.MenuItemInfo> templateMenus = new ArrayList<>();

    /**
     * resetGlobalVariate does not reset the balance, mAccounts or the two banner fields.
     */
    public static String mBalance = "0";

    public static final String DESC = "desc";   //倒序
    public static final String ASC = "asc";     //顺序

    public static String mRedFlowerBannerSrc = ""; //福利页-送红花banner显示开关

    public static String mMineBannerSrc = ""; //福利页收银台banner显示开关

    public static List<Account> mAccounts;



    /**
     * Blanks the theme colours, template id, merchant type, merchant id, logo, unit name and
     * salary card image, and swaps in an empty menu list; it leaves the refresh flags unchanged.
     */
    public static void resetGlobalVariate() {
        mThemeBgColor = "";
        mThemeFontColor = "";

        mTemplateId = "";

        mBusiType = "";

        mMerId = "";

        mLogo = "";

        mUnitName = "";

        mSalaryCardBgImg = "";

        templateMenus = new ArrayList<>();
    }

    public static void resetGlobalOnLogOut(Context context) {
        REFRESH_HOME = true;
        REFRESH_MINE = true;
        REFRESH_TRANS_NAV = true;
        REFRESH_MAIN_TAB = true;

        resetGlobalVariate();
        // Only the template info, theme colours, template id, merchant id and merchant type are
        // blanked in storage; logo, unit name and card image are reset in memory only.
        SharedPreferencesManager.putTemplateInfo(context, "");
        SharedPreferencesManager.putThemeBgColor(context, "");
        SharedPreferencesManager.putThemeFontColor(context, "");
        SharedPreferencesManager.putTemplateId(context, "");
        SharedPreferencesManager.putMerId(context, "");
        SharedPreferencesManager.putBusiType(context, "");

        // The event is posted last, so a subscriber that reads these fields when it receives it
        // finds them already cleared.
        RxBus.getInstance().post(new WelfareListEvent(true));
    }

    /**
     * 配置参数
     */
    public static class Config {

        public static final String CONFIG_UNIT_NAME = "waybillUnitName";   //评价页面备注

    }

    public static class Extra {
        public static final String EXTRA_ORDER = "extra_order";
        public static final String EXTRA_BALANCE = "extra_balance";
        public static final String EXTRA_ORDER_PAY = "extra_order_pay";
        public static final String EXTRA_GESTURE_ACTION = "extra_gesture_action";

        public static final String EXTRA_RESULT_STATUS = "extra_result_status";
        public static final String EXTRA_HTTP_CODE = "extra_http_code";
        public static final String EXTRA_MESSAGE = "extra_message";
        public static final String EXTRA_RESULT_TYPE = "extra_result_type";

        public static final String EXTRA_FUEL_TYPE = "extra_fuel_type";
        public static final String EXTRA_COUPON_TYPE = "extra_coupon_type";
        public static final String EXTRA_TAB_INDEX = "extra_tab_index"; //切换Tab的位置
    }


}
