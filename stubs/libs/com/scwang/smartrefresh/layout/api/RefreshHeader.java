// Stands in for SmartRefreshLayout 1.x's api.RefreshHeader.
package com.scwang.smartrefresh.layout.api;

/** The view shown above the content while pulling down and refreshing. */
public interface RefreshHeader extends RefreshInternal {
}
