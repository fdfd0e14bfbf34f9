/*
 * Source-only int constants that choose where a popup sits horizontally relative to its anchor
 * view.
 */
package com.weldefen.commons.widget.poup;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface XGravity {
    int CENTER = 0;//水平居中，如果是CENTER则正对锚点
    int LEFT = 1;//显示在锚点的左侧
    int RIGHT = 2;//显示在锚点的右侧
    int ALIGN_LEFT = 3;//右对齐到锚点的左边
    int ALIGN_RIGHT = 4;//左对齐到锚点的右侧
}
