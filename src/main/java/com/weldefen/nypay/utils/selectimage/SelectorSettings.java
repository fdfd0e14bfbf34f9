package com.weldefen.nypay.utils.selectimage;

/**
 * 图片选择设置
 */
public class SelectorSettings {
    /**
     * 最多可选图片数
     */
    public static int mMaxImageNumber = 9;
}
