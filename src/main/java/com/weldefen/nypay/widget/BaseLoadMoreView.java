/*
 * Load-more footer built in code. createView stacks three full-size TextViews, all hidden at
 * first, in a 40 dp FrameLayout. The ids returned by the getters let the LoadMoreView base pick
 * which one to show for the current state. Subclasses supply only the end view's id.
 */
package com.weldefen.nypay.widget;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * 列表加载更多的底部视图（代码构建）：加载中、加载失败、没有更多三种文字；
 * 没有更多的视图 id 由子类给出（getLoadEndViewId）。
 */
public abstract class BaseLoadMoreView extends LoadMoreView {

    /**
     * The ids are generated once per instance, so they stay the same across createView calls and
     * do not clash inside the footer.
     */
    private final int loadingId = View.generateViewId();
    private final int failId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        FrameLayout root = new FrameLayout(parent.getContext());
        // The 40 dp height is scaled by density; for example, density 3 gives 120 px.
        int height = (int) (40 * parent.getResources().getDisplayMetrics().density);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        root.addView(text(root, loadingId, "正在加载中..."));
        root.addView(text(root, failId, "加载失败，请点我重试"));
        root.addView(text(root, getLoadEndViewId(), "没有更多了"));
        return root;
    }

    private static TextView text(ViewGroup root, int id, String text) {
        TextView view = new TextView(root.getContext());
        view.setId(id);
        view.setText(text);
        view.setTextSize(13);
        view.setGravity(Gravity.CENTER);
        // Every state view starts hidden, and the id getters decide which one appears.
        view.setVisibility(View.GONE);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because no layout resource backs this footer.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingId;
    }

    @Override
    protected int getLoadFailViewId() {
        return failId;
    }
}
