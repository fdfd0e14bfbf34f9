/*
 * Source-only int constants that choose where a popup sits vertically relative to its anchor view.
 */
package com.weldefen.commons.widget.poup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface YGravity {
    int CENTER = 0;
    int ABOVE = 1;//显示在锚点上方
    int BELOW = 2;//显示在锚点下方
    int ALIGN_TOP = 3;//与锚点顶部对齐
    int ALIGN_BOTTOM = 4;//与锚点底部对齐
}
