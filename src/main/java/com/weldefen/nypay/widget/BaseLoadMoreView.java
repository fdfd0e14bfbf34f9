package com.weldefen.nypay.widget;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.weldefen.nypay.R;

/**
 * 列表加载更多的底部视图：加载中、加载失败两种状态共用 widget_load_more 布局，
 * 加载完毕的视图由子类给出（布局里的不同结束视图）。
 */
public abstract class BaseLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.widget_load_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }
}
