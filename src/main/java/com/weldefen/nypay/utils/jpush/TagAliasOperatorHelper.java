/*
 * Sends JPush requests to set or delete the device alias, and records each request under its
 * sequence number, which JPush passes back in its callback to identify the request. handleAction
 * is the only entry point; destroy clears the records and the stored context.
 */
package com.weldefen.nypay.utils.jpush;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送别名设置：按 action 调用 JPushInterface，并按 sequence 记下在途的请求
 */
public class TagAliasOperatorHelper {

    /**
     * Only these two action values do anything; any other value reaches the default branch, and no
     * request is recorded or sent.
     */
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;

    /**
     * 请求序号，JPush 回调用它对应请求
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper mInstance;

    private Context context;

    /**
     * Keyed by sequence, so a later request with the same sequence replaces the earlier entry.
     */
    private final SparseArray<TagAliasBean> setActionCache = new SparseArray<>();

    private TagAliasOperatorHelper() {
    }

    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        // Null inputs are ignored entirely, and so are beans not marked as alias actions.
        if (context == null || tagAliasBean == null || !tagAliasBean.isAliasAction) {
            return;
        }
        // The application context is stored rather than the caller's, so the kept reference never
        // holds an activity.
        this.context = context.getApplicationContext();
        switch (tagAliasBean.action) {
            case ACTION_SET:
                // An empty alias is rejected before anything is recorded or sent; a delete needs
                // no alias.
                if (TextUtils.isEmpty(tagAliasBean.alias)) {
                    return;
                }
                setActionCache.put(sequence, tagAliasBean);
                JPushInterface.setAlias(this.context, sequence, tagAliasBean.alias);
                break;
            case ACTION_DELETE:
                setActionCache.put(sequence, tagAliasBean);
                JPushInterface.deleteAlias(this.context, sequence);
                break;
            default:
                break;
        }
    }

    public void destroy() {
        setActionCache.clear();
        context = null;
    }

    public static class TagAliasBean {
        public int action;
        public String alias;
        public boolean isAliasAction;
    }
}
