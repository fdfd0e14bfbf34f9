/*
 * Static accessors for app settings kept in SharedPreferences, some through PreferenceUtil helpers
 * and some through the editor of PreferenceUtil.getPrivateSharedPreferences. Keys come from string
 * resources, except one literal prefix. Many keys are scoped: gesture-lock keys append
 * EncodeUtil.mmd5 of the app sequence id, while card, points-prompt, privacy and push-alias keys
 * join a caller-given id or user name. Every gesture key reads getAppSequenceId on each call, so
 * setAppSequenceId must run before a sequence's gesture values are read or written, or they land
 * under the default id's keys. A getter only sees its setter's value when both build the key the
 * same way.
 */
package com.weldefen.commons;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.weldefen.commons.util.EncodeUtil;
import com.weldefen.commons.util.PreferenceUtil;

public class SharedPreferencesManager {

    /**
     * 首次启动
     */
    public static boolean isGuideShown(Context context) {
        // Returns false when the flag was never written, so a fresh install shows the guide until
        // setGuideShown stores true.
        return PreferenceUtil.getPrivateSharedPreferences(context).getBoolean(context.getString(R.string.pref_key_first_launch), false);
    }

    /**
     * 设置首次启动
     */
    public static void setGuideShown(Context context, boolean shown) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // read right after this already sees the new flag.
        SharedPreferences.Editor editor = PreferenceUtil.getPrivateSharedPreferences(context).edit();
        editor.putBoolean(context.getString(R.string.pref_key_first_launch), shown).apply();
    }

    public static long getGestureLockTime(Context context) {
        // A null context returns 0 without touching storage. Otherwise the key is the lock-time
        // resource string plus EncodeUtil.mmd5 of the sequence id; with no id saved that id is
        // "pay", so the key ends in mmd5("pay").
        if (context == null) return 0;
        return PreferenceUtil.getLong(context, context.getString(R.string.pref_key_gesture_lock_time) + EncodeUtil.mmd5(getAppSequenceId(context)));
    }
    public static void setGestureLockTime(Context context,long unlockTime) {
        // A null context saves nothing; the key must match getGestureLockTime, including the
        // sequence id current at the time of the call.
        if (context == null) return;
        PreferenceUtil.saveLong(context,context.getString(R.string.pref_key_gesture_lock_time) + EncodeUtil.mmd5(getAppSequenceId(context)),unlockTime);
    }
    /**
     * 支付密码 true 已设置
     */
    public static boolean hasPayPwd(Context context) {
        // Not keyed by sequence id or user, so one flag is shared by all of them.
        return PreferenceUtil.getBoolean(context, context.getString(R.string.pref_key_pay_pwd));
    }

    public static void setPayPwd(Context context, boolean hasPwd) {
        PreferenceUtil.saveBoolean(context, context.getString(R.string.pref_key_pay_pwd), hasPwd);
    }

    public static int getGestureVerifyErrorTimes(Context context) {
        // A null context gives 3 without any read; otherwise the stored count is read, with
        // PreferenceUtil.getInt supplying the value when none exists.
        if (context == null) return 3;

        // The prefix is the literal "gvet" rather than a resource string, so it stays fixed if
        // resources change; setGestureVerifyErrorTimes builds the same key.
        return PreferenceUtil.getInt(context, "gvet"+ EncodeUtil.mmd5(getAppSequenceId(context)));
    }

    public static void setGestureVerifyErrorTimes(Context context, int times) {
        if (context == null) return;
        PreferenceUtil.saveInt(context, "gvet"+ EncodeUtil.mmd5(getAppSequenceId(context)), times);
    }

    public static String getAppSequenceId(Context context) {
        // Every per-sequence key in this class passes this value through EncodeUtil.mmd5; "pay" is
        // the fallback when no id was saved.
        return PreferenceUtil.getString(context, context.getString(R.string.pref_key_app_sequence_id), "pay");
    }

    public static void setAppSequenceId(Context context, String appSequenceId) {
        // Stored values are not moved: after a change the gesture getters read keys built from the
        // new id, and values saved under the old id stay until overwritten or cleared.
        PreferenceUtil.saveString(context, context.getString(R.string.pref_key_app_sequence_id), appSequenceId);
    }

    public static boolean getGestureSupport(Context context) {
        // Keyed per sequence id like the other gesture values, so switching ids exposes that id's
        // own flag.
        return PreferenceUtil.getBoolean(context, context.getString(R.string.pref_key_support_gesture) + EncodeUtil.mmd5(getAppSequenceId(context)));
    }
    public static void setGestureSupport(Context context, boolean support) {
        PreferenceUtil.saveBoolean(context, context.getString(R.string.pref_key_support_gesture) + EncodeUtil.mmd5(getAppSequenceId(context)), support);
    }

    public static String getGesturePassword(Context context) {
        // Returns "" when nothing is stored for the current sequence id, which hasGesturePassword
        // treats as no password.
        return PreferenceUtil.getString(context, context.getString(R.string.pref_key_gesture_pwd) + EncodeUtil.mmd5(getAppSequenceId(context)),"");
    }
    public static void setGesturePassword(Context context, String password) {
        PreferenceUtil.saveString(context, context.getString(R.string.pref_key_gesture_pwd) + EncodeUtil.mmd5(getAppSequenceId(context)), password);
    }
    public static boolean hasGesturePassword(Context context) {
        // TextUtils.isEmpty is true for null and for "", so saving an empty password also reads
        // back as none set.
        return !TextUtils.isEmpty(getGesturePassword(context));
    }

    public static long getGestureLastTime(Context context) {
        // Same per-sequence key scheme as the lock time, under its own resource key.
        return PreferenceUtil.getLong(context,context.getString(R.string.pref_key_gesture_login_last_time)+ EncodeUtil.mmd5(getAppSequenceId(context)));
    }

    public static void setGestureLastTime(Context context, long t) {
        PreferenceUtil.saveLong(context, context.getString(R.string.pref_key_gesture_login_last_time)+ EncodeUtil.mmd5(getAppSequenceId(context)), t);
    }

    /**
     * cards存储
     */
    public static void putFuelCards(Context context, String str,String autoId) {
        SharedPreferences.Editor editor = PreferenceUtil.getPrivateSharedPreferences(context).edit();
        // The key is the card resource string followed by autoId; String.valueOf turns a null
        // autoId into "null", so every null id shares one key.
        editor.putString(
                TextUtils.concat(context.getString(R.string.pref_key_fuel_card_no),
                        String.valueOf(autoId)).toString(), str)
                .apply();


    }

    /**
     * cards存储
     */
    public static String getFuelCards(Context context,String autoId) {
        // Builds the key exactly as putFuelCards does and returns "" when nothing was stored for
        // that autoId.
        return PreferenceUtil.getPrivateSharedPreferences(context).getString(
                TextUtils.concat(context.getString(R.string.pref_key_fuel_card_no),
                        String.valueOf(autoId)).toString(), "");
    }

    public static void clearAll(Context context) {
        // Clears the store from getSharedPreferences, while many methods here write through
        // getPrivateSharedPreferences; those values are cleared only if both calls return the same
        // store.
        PreferenceUtil.clear(context, PreferenceUtil.getSharedPreferences(context));
    }

    /**
     * 存储眼睛状态
     */
    public static void putEyeStatus(Context context,boolean status){
        // A single flag, not keyed by user or sequence id.
        PreferenceUtil.saveBoolean(context,context.getString(R.string.pref_key_eye_status),status);
    }

    /**
     * 获取眼睛状态
     */
    public static boolean getEyeStatus(Context context){
        // Reads the key putEyeStatus writes; when nothing was saved the result is
        // PreferenceUtil.getBoolean's own default.
        return PreferenceUtil.getBoolean(context,context.getString(R.string.pref_key_eye_status));
    }

    /**
     * 积分是否弹窗提示过
     */
    public static void putJfAdStatus(Context context,boolean status,String userId){
        // Per-user flag: the key is the resource string followed by userId, so each user's prompt
        // state is kept apart.
        PreferenceUtil.saveBoolean(context, TextUtils.concat(context.getString(R.string.pref_key_jf_ad_status),userId).toString(),status);
    }

    public static boolean getJfAdStatus(Context context,String userId){
        // Must keep putJfAdStatus's key order, resource string first and userId second, or the
        // saved flag is never found.
        String key = TextUtils.concat(context.getString(R.string.pref_key_jf_ad_status),userId).toString();
        return PreferenceUtil.getBoolean(context, key);
    }

    /**
     * 淘商城知道啦
     */
    public static void putTaoTip(Context context,boolean status){
        // Written straight to the private store; getTaoTip reads it back with false when unset.
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putBoolean(context.getString(R.string.pref_key_tao_tip_status),status).apply();
    }

    public static boolean getTaoTip(Context context){
        return PreferenceUtil.getPrivateSharedPreferences(context).getBoolean(context.getString(R.string.pref_key_tao_tip_status),false);
    }

    /**
     * 淘商城dialog
     */
    public static void putTaoStatus(Context context,boolean status){
        // Uses a key separate from the tip flag, so the dialog and the tip are tracked
        // independently; unset reads as false.
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putBoolean(context.getString(R.string.pref_key_tao_dialog_status),status).apply();
    }

    public static boolean getTaoStatus(Context context){
        return PreferenceUtil.getPrivateSharedPreferences(context).getBoolean(context.getString(R.string.pref_key_tao_dialog_status),false);
    }

    /**
     * 小花是否弹引导层
     */
    public static void putFlowerGuide(Context context,boolean flag){
        // getFlowerGuide returns false until this stores true.
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putBoolean(context.getString(R.string.pref_key_flower_guide),flag).apply();
    }

    public static boolean getFlowerGuide(Context context){
        return PreferenceUtil.getPrivateSharedPreferences(context).getBoolean(context.getString(R.string.pref_key_flower_guide),false);
    }

    /**
     * 是否已读过隐私协议
     */
    public static void putPrivacyFlag(Context context,boolean flag,String userName){
        // Here the user name comes before the resource string, the reverse of the points flag;
        // Java string concatenation turns a null userName into the prefix "null".
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putBoolean(userName+context.getString(R.string.pref_key_privacy),flag).apply();
    }

    public static  boolean getPrivacyFlag(Context context,String userName){
        // A user name with no stored flag reads as false.
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getBoolean(userName+context.getString(R.string.pref_key_privacy),false);
    }

    /**
     * 是否已经绑定极光别名
     */
    public static void putPushAliasFlag(Context context,boolean flag,String userName){
        // Same user-name-first key layout as the privacy flag, under its own resource key.
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putBoolean(userName+context.getString(R.string.pref_key_push_alias),flag).apply();
    }

    public static  boolean getPushAliasFlag(Context context,String userName){
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getBoolean(userName+context.getString(R.string.pref_key_push_alias),false);
    }
    /**
     * 存储模板信息
     */
    public static void putTemplateInfo(Context context,String info){
        // This and the string values below each use one key with no user or sequence scope, so a
        // new value replaces the old one for everyone; putting null removes the key in
        // SharedPreferences.
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putString(context.getString(R.string.pref_key_template),info).apply();
    }

    public static  String getTemplateInfo(Context context){
        // Returns "" when nothing is stored, so callers get an empty string rather than null.
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getString(context.getString(R.string.pref_key_template),"");
    }

    /*
     *存储模板Id
     *  */
    public static void putTemplateId(Context context,String info){
        // Stored apart from the template info, so the two can be updated independently and may
        // disagree.
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putString(context.getString(R.string.pref_key_template_id),info).apply();
    }

    public static  String getTemplateId(Context context){
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getString(context.getString(R.string.pref_key_template_id),"");
    }
    /**
     * 存储业务类型
     */
    public static void putBusiType(Context context,String info){
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putString(context.getString(R.string.pref_key_busi_type),info).apply();
    }

    /**
     * Like the other string getters, yields "" when the value was never saved.
     */
    public static  String getBusiType(Context context){
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getString(context.getString(R.string.pref_key_busi_type),"");
    }

    public static void putMerId(Context context,String info){
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putString(context.getString(R.string.pref_key_mer_id),info).apply();
    }

    /**
     * Returns "" when unset; no check is made here that the value is well formed.
     */
    public static  String getMerId(Context context){
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getString(context.getString(R.string.pref_key_mer_id),"");
    }

    public static void  putCompanyLogo(Context context,String info){
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putString(context.getString(R.string.pref_key_company_logo),info).apply();
    }

    /**
     * The stored string is returned as given, with no loading or parsing done here.
     */
    public static String getCompanyLogo(Context context){
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getString(context.getString(R.string.pref_key_company_logo),"");
    }

    public static void putUnitName(Context context,String info){
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putString(context.getString(R.string.pref_key_unit_name),info).apply();
    }

    /**
     * Returns "" when unset.
     */
    public static  String getUnitName(Context context){
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getString(context.getString(R.string.pref_key_unit_name),"");
    }

    //主题色
    public static void putThemeBgColor(Context context,String info){
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putString(context.getString(R.string.pref_key_theme_bg_color),info).apply();
    }

    public static String getThemeBgColor(Context context){
        // Stored as plain text; nothing here parses it into a colour, so a malformed value comes
        // back unchanged and "" means never set.
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getString(context.getString(R.string.pref_key_theme_bg_color),"");
    }

    //文字颜色
    public static void putThemeFontColor(Context context,String info){
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putString(context.getString(R.string.pref_key_theme_font_color),info).apply();
    }

    public static String getThemeFontColor(Context context){
        // Same behaviour as getThemeBgColor, under its own key.
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getString(context.getString(R.string.pref_key_theme_font_color),"");
    }

    public static void putMenuInfos(Context context,String info){
        PreferenceUtil.getPrivateSharedPreferences(context).edit().putString(context.getString(R.string.pref_key_menu_infos),info).apply();
    }

    /**
     * Returns the saved menu string or "" when none was stored.
     */
    public static String getMenuInfos(Context context){
        return PreferenceUtil.getPrivateSharedPreferences(context).
                getString(context.getString(R.string.pref_key_menu_infos),"");
    }
}
