/*
 * Integer request-type codes, one per kind of request, from login and password handling to orders,
 * coupons, transfers and payments, gathered as constants on a source-retained annotation that
 * marks which ints hold such a code. As compile-time constants they are copied into the code that
 * uses them, so changing a value means recompiling those users. The values are unique but neither
 * contiguous nor all in declaration order, so treat each as an opaque id and never derive one from
 * another by arithmetic or position.
 */
package com.weldefen.nypay.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求类型
 *
 */
@Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
@Retention(RetentionPolicy.SOURCE)
public @interface ResponseType {

    // Zero is the plain default; the codes then rise with gaps, for example 15, 57 and 92 to 99
    // are unassigned, and 117, 118 and 100 are declared out of numeric order.
    int TYPE_DEFAULT = 0;

    /**
     * 密码登录
     */
    int PWD_LOGIN = 1;

    /**
     * 手机免密登录
     */
    int PHONE_LOGIN = 2;

    /**
     * 注册
     */
    int REGISTER = 3;

    /**
     * 实名
     */
    int MAKE_REAL_NAME = 4;

    /**
     * 获取个人信息
     */
    int GET_USER_INFO = 5;

    /**
     * 设置登录密码
     */
    int LOGIN_PWD_SET = 6;

    /**
     * 设置手势密码
     */
    int GESTURE_PWD_SET = 7;

    /**
     * 修改手势密码
     */
    int GESTURE_PWD_MODIFY = 8;

    /**
     * 取消手势密码
     */
    int GESTURE_PWD_DISABLE = 9;

    /**
     * 手势密码验证
     */
    int GESTURE_PWD_CHECK = 10;

    /**
     * 登录密码验证
     */
    int CHECK_LOGIN_PWD = 11;

    /**
     * 查询余额
     */
    int QUERY_PAY_BALANCE = 12;

    /**
     * 自定义验证
     */
    int CURSTOM_VERIFY = 13;

    /**
     * 销毁token
     */
    int DESTORY_TOKEN = 14;

    /**
     * 修改手机号码
     */
    int CHANGE_MOBILE = 16;

    /**
     * 判断登录方式 (手机号或密码)
     */
    int LOGIN_MARK = 17;

    /**
     * 查询账戶信息列表
     */
    int QUERY_BANK_INFO = 18;

    /**
     * 鉴权账户信息
     */
    int QUERY_BANK_INFO_BIN = 19;

    /**
     * 获取城市名称
     */
    int GET_CITY = 20;

    /**
     * 上传头像
     */
    int UP_LOAD_HEAD = 21;

    /**
     * 积分账户
     */
    int QUERY_ACCOUNT_BALANCE_JF = 22;

    // Code 23 has no description; it lies between the points-account query (22) and the
    // trade-password check at 24.
    int QUERY_ACCOUNT_TYPE = 23;

    /**
     * 交易密码
     */
    int RESET_TRADE_PWD_CHECK = 24;

    // 25 follows its check step RESET_TRADE_PWD_CHECK (24), the same check-then-act pairing as
    // MODIFY_TRADE_PWD_CHECK (27) and MODIFY_TRADE_PWD (28).
    int RESET_TRADE_PWD = 25;

    /**
     * 验证交易密码
     */
    int CHECK_TRADE_PWD = 26;

    /**
     * 修改交易密码
     */
    int MODIFY_TRADE_PWD_CHECK = 27;

    /**
     * 修改交易密码
     */
    int MODIFY_TRADE_PWD = 28;

    /**
     * 查询账户余额，获取账户信息新接口
     */
    int QUERY_ACCOUNT_BALANCE = 29;

    /**
     * 绑定银行卡
     */
    int QUERY_BANK_BIND = 30;

    /**
     * 账户超过最大值
     */
    int ACCOUNT_MAX_LIMIT = 31;

    /**
     * 购买福利订单
     */
    int BUY_WELFARE_ORDER = 32;

    /**
     * 预留福利订单支付
     */
    int PAY_RESERVE_WELFARE_ORDER = 33;

    /**
     * 查询城市/区域
     */
    int GET_CITY_REGION_DATA = 34;

    /**
     * 查询城市/区域
     */
    int GET_CITY_AREA = 35;

    /**
     * 创建订单
     */
    int CREATE_REPAY_ORDER = 36;

    /**
     * 支付订单
     */
    int PAY_REPAY_ORDER = 37;

    /**
     * 查询订单列表
     */
    int QUERY_ORDER_LIST = 38;

    /**
     * 会员卡劵货源列表
     */
    int QUERY_CARD_COUPON = 39;

    /**
     * 创建订单
     */
    int QUERY_CREATE_ORDER = 40;

    /**
     * 支付方式列表
     */
    int GET_GOODS_PAY_TYPE_LIST = 41;

    /**
     * 查询手机信息
     */
    int QUERY_MOBILE_INFO = 42;

    /**
     * 查询提货点
     */
    int QUERY_ORDER_LIST_CONDITION = 43;

    /**
     * 查询通知信息
     */
    int QUERY_BASE_LIST_MSG = 44;

    /**
     * 查询未支付话费
     */
    int QUERY_BASE_LIST_MSG_MODE = 45;

    /**
     * 生活缴费查询账单信息
     */
    int QUERY_BASE_LIFE_PAY_BILL = 46;

    // 47, with 46 and 48 already taken on either side; reusing a taken number would make two
    // requests indistinguishable wherever only the code is compared.
    int QUERY_PAY_MOBILE_BILL_ORDER = 47;

    // ACQ_AUTH_CODE (48) and ACQ_OFFLINE_TRANS (59) share a prefix but are eleven codes apart, so
    // numbering does not group related requests.
    int ACQ_AUTH_CODE = 48;

    /**
     * 交易检查
     */
    int DEDUCT_ACCOUNT_AMOUNT = 49;
    /**
     * 积分记录明细流水
     */
    int ORDER_LIST = 50;
    /**
     * 积分转换成PT流水
     */
    int FLOW_LIST = 51;

    // A separate value from BUY_WELFARE_ORDER (32) and PAY_RESERVE_WELFARE_ORDER (33); the
    // welfare-order codes are scattered, not a range.
    int PAY_WELFARE_ORDER = 52;

    /**
     * 充值页面数据展示
     */
    int CREATE_ORDER_FEE = 53;

    // 54 is its own code, so a check against PAY_WELFARE_ORDER (52) does not also match it.
    int PAY_WELFARE_FUEL_ORDER = 54;

    /**
     * 查询优惠劵
     */
    int QUERY_COUPON_LIST = 55;

    /**
     * 获取图片
     */
    int GET_IMG_CODE = 56;

    /**
     * 支付基础生活缴费
     */
    int PAY_BASE_LIFE_ORDER = 58;

    /**
     * 离线交易验证
     */
    int ACQ_OFFLINE_TRANS = 59;

    /**
     * 商家转赠
     */
    int ORDER_WITHDRAW = 60;

    /**
     * 用户兑付优惠劵
     */
    int PAY_OUT_COUPON = 61;

    /**
     * 商家提现
     */
    int AWB_LOANS_WITHDRAWAL = 62;

    /**
     * 分享信息查询
     */
    int QUERY_SHARE_INFO = 63;

    /**
     * 客户邀请达标情况
     */
    int QUERY_CUSTISINVITE = 64;

    /**
     * 个人生意量查询
     */
    int QUERY_VOLUME_BUSINESS = 65;

    /**
     * 下级邀请信息查询
     */
    int QUERY_CUST_INVITE_INFO = 66;

    /**
     * 收货地址
     */
    int QUERY_DELIVER_ADDRLIST = 67;

    /**
     * 添加收货地址
     */
    int ADD_DELIVERY_ADDR = 68;

    /**
     * 编辑收货地址
     */
    int EDIT_DELIVERY_ADDR = 69;

    /**
     * 删除收货地址
     */
    int DELETE_DELIVERY_ADDR = 70;

    /**
     * 提现邮费
     */
    int FARE_WITHDRAW_POST = 71;

    /**
     * 奖励列表查询
     */
    int QUERY_REWARD_LIST = 72;


    // 73, declared without description between the reward list (72) and the unread-count query
    // (74).
    int QUERY_BOOK_LIST = 73;

    /**
     * 获取APP未读信息条数
     */
    int QUERY_UN_READ_DATA = 74;

    /**
     * 发布话题
     */
    int PUBLISH_TOPIC = 75;

    /**
     * 红包和thanks流水
     */
    int QUERY_BONUS_AND_THANKS_DETAILS = 76;

    /**
     * 批量点赞或取消点赞
     */
    int ADD_OR_REMOVE_LIKES = 77;

    /**
     * 评论
     */
    int ADD_COMMENTS = 78;

    /**
     * 转赠记录
     */
    int QUERY_TRANSFER_ORDER_LIST = 79;

    /**
     * 转赠鲜花赠送列表
     */
    int QUERY_DRAW_ORDER_LIST = 80;

    /**
     * 鲜花购买
     */
    int QUERY_DRAW_BUY_ORDER_LIST = 81;

    /**
     * 取消交易
     */
    int CANCEL_DRAW_TRANS_ORDER = 82;

    /**
     * 查看转账交易细节
     */
    int QUERY_TRANS_ORDER_DETAIL = 83;

    /**
     * 鲜花购买、转赠
     */
    int CREATE_DRAW_TRANS_BUY = 84;

    /**
     * 鲜花购买支付
     */
    int PAY_DRAW_TRANS_BUY = 85;

    /**
     * 鲜花转赠
     */
    int QUERY_INIT_DRAW_TRANS = 86;

    /**
     * 支付成功后查询
     */
    int PAY_QUERY_DRAW_TRANS_BUY = 87;

    /**
     * 功能菜单明细查询
     */
    int QUERY_FUNCTION_MENU = 88;

    /**
     * 首页数据查询
     */
    int FLOWER_HOME_DATA = 89;

    /**
     * 当前提现可用金额
     */
    int QUERY_AVAIL_TX_TRANS_ORDER = 90;

    /**
     * 收款列表
     */
    int PAYMENT_LIST = 91;

    /**
     * 诺亚方舟资产
     */
    int QUERY_TEMPLDATE_INFO = 117;

    /**
     * 查询bpc咨询
     */
    int FIND_CUSTOMER_MER_RELA = 118;

    /**
     * 劵Z+盈数据查询
     */
    int COUPON_ZS = 101;

    /**
     * 乡邮币券支付
     */
    int ORDER_PRODUCT = 102;

    /**
     * 劵交易类型列表采用2号接口
     */
    int ORDER_TRANS = 103;

    /**
     * 订单验证
     */
    int ORDER_PRODUCT_CHECK = 104;

    /**
     * q+盈列表
     */
    int ORDER_COUPON_BUY = 105;

    // 106, part of the 101 to 116 block that the source declares after 117 and 118.
    int PAY_NOAH = 106;

    // 107, the code right after PAY_NOAH.
    int PAY_TRADE = 107;

    /**
     * 兑换酬金
     */
    int RESULT_POINT_EXCHANGE = 108;

    /**
     * 　申领买单记录
     */
    int PAY_SALARY_ADVANCE = 109;

    /**
     * 消费记录车辆列表
     */
    int PAY_CONSUMPTION_LIST = 110;

    /**
     * 消费记录车辆明细
     */
    int PAY_CONSUMPTION_DETAIL = 111;

    /**
     * 　还款
     */
    int PAY_SALARY_ADVANCE_BACK = 112;

    /**
     * 可预购优惠券
     */
    int COUPON_NOTICE = 113;

    /**
     * 可优惠金额
     */
    int QUERY_COUPON_DISCOUNT = 114;

    /**
     * 电子优惠券快速消费
     */
    int COUPON_CONSIGN = 115;

    /**
     * 快速支付
     */
    int QUICK_PAY = 116;

    /**
     * 诺亚方舟赠送
     */
    int COUPON_GIVE = 100;

    // Defaults to -1, which no constant here uses, so an unset type differs from every real code,
    // including TYPE_DEFAULT (0).
    int type() default -1;
}
