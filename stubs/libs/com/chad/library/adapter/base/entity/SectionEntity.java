// Stands in for BaseRecyclerViewAdapterHelper 2.x's com.chad.library.adapter.base.entity.SectionEntity.
package com.chad.library.adapter.base.entity;

import java.io.Serializable;

/**
 * An item of a sectioned list: either a header row carrying a title, or a row carrying t.
 */
public abstract class SectionEntity<T> implements Serializable {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
