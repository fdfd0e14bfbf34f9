// Stands in for BaseRecyclerViewAdapterHelper 2.x's loadmore.LoadMoreView.
package com.chad.library.adapter.base.loadmore;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * The footer row of a list with load-more: one layout holding a loading, a failed and an end
 * view, of which the current status shows one (none while idle).
 */
public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    private int mLoadMoreStatus = STATUS_DEFAULT;
    private boolean mLoadMoreEndGone = false;

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.mLoadMoreStatus = loadMoreStatus;
    }

    public int getLoadMoreStatus() {
        return mLoadMoreStatus;
    }

    public void convert(BaseViewHolder holder) {
        visible(holder, getLoadingViewId(), mLoadMoreStatus == STATUS_LOADING);
        visible(holder, getLoadFailViewId(), mLoadMoreStatus == STATUS_FAIL);
        visible(holder, getLoadEndViewId(), mLoadMoreStatus == STATUS_END);
    }

    private static void visible(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId != 0) holder.setGone(viewId, visible);
    }

    public final void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.mLoadMoreEndGone = loadMoreEndGone;
    }

    /** True when, after the last page, the footer is removed instead of showing the end view. */
    public final boolean isLoadEndMoreGone() {
        return mLoadMoreEndGone;
    }

    /** The footer's view; by default inflated from getLayoutId(). */
    public View createView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
