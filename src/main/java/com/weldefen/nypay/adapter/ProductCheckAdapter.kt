/*
 * Shows each product spec as a titled row whose options sit in a wrapping nested list handled by
 * ProductChildAdapter. Each row item pairs a spec title with its option list, and the options are
 * ordered by order_sort before binding. All rows share one selectList, indexed by row position,
 * and one sku map. Every option click writes that row's selection into selectList and passes the
 * whole list to selectItemClickListener.
 */
package com.weldefen.nypay.adapter

import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.gson.internal.LinkedTreeMap
import com.weldefen.model.util.DoubleFormatTool
import com.weldefen.nypay.R
import java.util.Collections

class ProductCheckAdapter: BaseQuickAdapter<Pair<String, Any?>, BaseViewHolder>(R.layout.item_product_check) {

    /**
     * 规格
     * 每一项的 spec_desc 为该 sku 对应的规格选项列表
     * */
    var sku: Map<String, Map<String, Any>> = mutableMapOf()
    /**
     * Holds one selection map per spec row, indexed by adapter position; an empty map means
     * nothing is chosen in that row.
     */
    var selectList = arrayListOf<LinkedTreeMap<String, String>>()
    //将选中的item通过此接口暴露去
    var selectItemClickListener: ((ArrayList<LinkedTreeMap<String, String>>) -> Unit)? = null

    override fun convert(helper: BaseViewHolder, item: Pair<String, Any?>) {
        helper.setText(R.id.spec_title, item.first)

        val children = item.second as List<Map<String, String>>

        Collections.sort(children) { o1: Map<String, String>, o2: Map<String, String> ->
            DoubleFormatTool.compareTo2((o1["order_sort"]?:"99999").toDouble(), (o2["order_sort"]?:"99999").toDouble())
        }

        initRecycleView(helper, item.first, children)
    }

    private fun initRecycleView(helper: BaseViewHolder, title: String, children: List<Map<String, String>>) {
        // The row's adapterPosition becomes parentPos, so selectList must already hold an entry at
        // that index before the click writes to it.
        val adapter = ProductChildAdapter(helper.adapterPosition, selectList, sku) { parentPos, clickSelectMap ->
            selectList[parentPos] = clickSelectMap
            selectItemClickListener?.invoke(selectList)
        }

        helper.getView<RecyclerView>(R.id.child_recycle).run {
            layoutManager = FlexboxLayoutManager(mContext).apply {
                flexDirection = FlexDirection.ROW
                flexWrap = FlexWrap.WRAP
            }
            isNestedScrollingEnabled = false
            setHasFixedSize(true)
            this.adapter = adapter
        }
        adapter.setNewData(children)
    }
}
