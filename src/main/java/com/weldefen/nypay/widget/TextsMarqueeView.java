/*
 * Subclass of WelfareMarqueeView that adds no behaviour; both constructors only pass through, so
 * it acts exactly like its superclass.
 */
package com.weldefen.nypay.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 公告滚动条：即 WelfareMarqueeView（setResetContent、continueRoll、stopRoll）
 */
public class TextsMarqueeView extends WelfareMarqueeView {

    public TextsMarqueeView(Context context) {
        super(context);
    }

    public TextsMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
