/*
 * Item-click callback that receives the BaseQuickAdapter, the clicked item object and its
 * position.
 */
package com.weldefen.nypay.listener;

import com.chad.library.adapter.base.BaseQuickAdapter;

public interface OnAdapterItemClickListener {
    void onItemClick(BaseQuickAdapter mAdapter, Object object, int position);
}
