// Stands in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.entity.MultiItemEntity.
package com.chad.library.adapter.base.entity;

/**
 * An item of a multi-type list; BaseMultiItemQuickAdapter picks the item's layout by its type.
 */
public interface MultiItemEntity {
    int getItemType();
}
