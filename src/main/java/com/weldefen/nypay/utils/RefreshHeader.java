/*
 * Pull-to-refresh header that behaves exactly like the library's classic text header. Both
 * constructors only pass through; the one taking attributes is the one used when inflating from
 * XML.
 */
package com.weldefen.nypay.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

/**
 * 全局默认的下拉刷新头（经典文字样式），由 NYApplication 的 DefaultRefreshHeaderCreator 创建
 */
public class RefreshHeader extends ClassicsHeader {

    public RefreshHeader(Context context) {
        super(context);
    }

    public RefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
