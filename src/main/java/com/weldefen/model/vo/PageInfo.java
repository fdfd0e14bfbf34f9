/*
 * Holds four public int paging counters with no accessors; all start at zero.
 */
package com.weldefen.model.vo;

public class PageInfo {

    public int pageNum;
    public int totalCount;
    public int pageSize;
    public int totalPages;
}
