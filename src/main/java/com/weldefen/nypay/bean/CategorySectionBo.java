/*
 * Wraps a Category as a section list entry: one constructor makes a content row, and the other
 * makes a header row with its title text.
 */
package com.weldefen.nypay.bean;

import com.chad.library.adapter.base.entity.SectionEntity;
import com.weldefen.model.vo.Category;

public class CategorySectionBo extends SectionEntity<Category> {

    public CategorySectionBo(Category category) {
        super(category);
    }

    public CategorySectionBo(boolean isHeader, String header) {
        super(isHeader, header);
    }
}
