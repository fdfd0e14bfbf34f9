/*
 * Shows a tree of menu categories as a flat list. Setting mList, or calling refreshAdapter after
 * changing isExpand flags, rebuilds showList in depth-first order and hands that list to the
 * adapter. Each row is indented by its node level, level-2 rows are shaded, and expanded rows
 * rotate their arrow.
 */
package com.weldefen.nypay.adapter

import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DensityUtil
import com.weldefen.model.vo.Category
import com.weldefen.nypay.NYApplication
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil

class MineMenuAdapter : BaseQuickAdapter<Category, BaseViewHolder>(R.layout.layout_mine_menu) {

    /**
     * The flattened rows that the adapter displays; it is cleared and refilled in place on each
     * rebuild.
     */
    var showList = mutableListOf<Category>()

    /**
     * The root nodes of the tree; assigning a new list immediately rebuilds and resets the
     * displayed rows.
     */
    var mList = mutableListOf<Category>()
        set(value) {
            field = value
            showList.clear()
            initShowList(value)
            setNewData(showList)
        }

    /**
     * Call this after toggling a node's isExpand so the visible rows reflect the new tree state.
     */
    fun refreshAdapter() {
        showList.clear()
        initShowList(mList)
        setNewData(showList)
    }


    // Flattens the tree, adding children of expanded nodes right after their parent
    private fun initShowList(paramDatas: List<Category>?) {
        // A null list counts as size 0. For roots A (expanded, children B and C) and D, the result
        // is A, B, C, D; the children of a collapsed node are skipped, even if they are themselves
        // expanded.
        val size = paramDatas?.size ?: 0
        for (i in 0 until size) {
            val node = paramDatas!![i]

            if (node.isExpand) {
                showList.add(node)
                initShowList(node.childes)
            } else {
                showList.add(node)
            }
        }
    }

    override fun convert(helper: BaseViewHolder, item: Category) {

        val mIcon = helper.getView<ImageView>(R.id.iv_nd)
        ImageLoadUtil.loadImage(mIcon, item.picUrl)

        helper.setText(R.id.tv_menu_name, item.name)


        val NodeLinearLayout = helper.getView<RelativeLayout>(R.id.ll_nd)
        // Indents 16dp per level, so a level-2 node starts 32dp from the left edge.
        val padding = DensityUtil.dip2px(NYApplication.getInstance(), item.nodeLevel * 16F)
        NodeLinearLayout.setPadding(padding, 0, 0, 0)

        val backgroundColor = if (item.nodeLevel == 2) ContextCompat.getColor(mContext, R.color.shade_color_primary) else ContextCompat.getColor(mContext, R.color.transparent)
        NodeLinearLayout.setBackgroundColor(backgroundColor)

        // Expanded nodes turn the right arrow by -90 degrees; collapsed nodes reset it to 0,
        // because holders are reused.
        if (item.isExpand) {
            helper.getView<ImageView>(R.id.icon_right).rotation = -90F
        } else {
            helper.getView<ImageView>(R.id.icon_right).rotation = 0F
        }
    }

}
