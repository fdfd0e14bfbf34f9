// Stands in for SmartRefreshLayout 1.x's api.RefreshLayout.
package com.scwang.smartrefresh.layout.api;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/** A pull-to-refresh container, as its callers and listeners see it. */
public interface RefreshLayout {
    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Starts a refresh as if pulled: shows the header and calls the OnRefreshListener. */
    boolean autoRefresh();

    RefreshLayout finishRefresh();

    RefreshLayout finishRefresh(boolean success);

    RefreshLayout setEnableRefresh(boolean enabled);

    RefreshLayout setEnableLoadMore(boolean enabled);

    RefreshLayout setRefreshHeader(@NonNull RefreshHeader header);

    /** Offset of the header from the top, in dp. */
    RefreshLayout setHeaderInsetStart(float insetStartDp);

    RefreshLayout setPrimaryColorsId(int... primaryColorId);

    RefreshState getState();
}
