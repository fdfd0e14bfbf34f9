// Stands in for SmartRefreshLayout 1.x's api.RefreshFooter.
package com.scwang.smartrefresh.layout.api;

/** The view shown below the content while loading more. */
public interface RefreshFooter extends RefreshInternal {
}
