// Stands in for SmartRefreshLayout 1.x's constant.SpinnerStyle.
package com.scwang.smartrefresh.layout.constant;

/** How a header or footer moves while pulled: slides in (Translate) or grows (Scale). */
public enum SpinnerStyle {
    /**
     * The library also has FixedBehind, FixedFront and MatchLayout, and no stub class here reads
     * the style.
     */
    Translate, Scale
}
