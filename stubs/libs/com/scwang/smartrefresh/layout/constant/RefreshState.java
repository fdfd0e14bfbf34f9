// Stands in for SmartRefreshLayout 1.x's constant.RefreshState.
package com.scwang.smartrefresh.layout.constant;

/** States of a SmartRefreshLayout's refresh: idle, pulled short, pulled far enough, refreshing. */
public enum RefreshState {
    /**
     * SmartRefreshLayout also has load-more and finishing states, such as Loading and
     * RefreshFinish.
     */
    None, PullDownToRefresh, ReleaseToRefresh, Refreshing
}
