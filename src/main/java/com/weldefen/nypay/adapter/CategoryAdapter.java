/*
 * Renders a sectioned category list in which header rows show a section title and item rows show a
 * category name and remote picture. Headers and items share one list of CategorySectionBo. Every
 * non-header entry must carry a Category in its t payload, because convert casts it.
 */
package com.weldefen.nypay.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.model.vo.Category;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.CategorySectionBo;
import com.weldefen.nypay.utils.ImageLoadUtil;

import java.util.List;

public class CategoryAdapter extends BaseSectionQuickAdapter<CategorySectionBo,
        BaseViewHolder> {

    public CategoryAdapter(int layoutResId, int sectionHeadResId,
                           List<CategorySectionBo> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, CategorySectionBo item) {
        // indexOf locates the header in the shared list. Only the entry at index 0 hides both
        // dividers, so the list starts without a separator while every later section header shows
        // them.
        int index = getData().indexOf(item);
        helper.getView(R.id.div_white).setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        helper.getView(R.id.div_head).setVisibility(index == 0 ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_category_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategorySectionBo item) {
        // Both casts assume item.t is a Category; any other payload throws ClassCastException when
        // the row is bound.
        helper.setText(R.id.tv_category_item_title, ((Category) item.t).name);
        ImageLoadUtil.loadImage((ImageView) helper.getView(R.id.iv_category_item), ((Category) item.t).picUrl);
    }
}
