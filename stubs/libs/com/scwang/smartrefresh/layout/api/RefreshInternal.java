// Stands in for SmartRefreshLayout 1.x's api.RefreshInternal (what headers and footers share).
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** A header or footer: its view, the layout's colours, and the layout's state changes. */
public interface RefreshInternal {
    @NonNull
    View getView();

    /** colors[0] is the background, colors[1] the text/accent colour. */
    default void setPrimaryColors(int... colors) {
    }

    /**
     * Only these callbacks exist here, while SmartRefreshLayout's headers also get onMoving,
     * onReleased and onFinish.
     */
    default void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState,
                                @NonNull RefreshState newState) {
    }
}
