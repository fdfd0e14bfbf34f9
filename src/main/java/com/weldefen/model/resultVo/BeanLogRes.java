/*
 * Paged response holding a total count and one page of BeanLog entries.
 */
package com.weldefen.model.resultVo;

import com.weldefen.model.vo.BeanLog;

import java.util.List;

public class BeanLogRes {
    public int total;
    public List<BeanLog> list;
}
