/*
 * Lists the options of one spec as check boxes and tracks the chosen one in that spec's entry of
 * the shared selectList. An option is checked when its prop_id and prop_value_id match the row's
 * selection. It is enabled only if some sku, still possible under the other rows' selections,
 * contains it. Clicking fills or clears the shared selection map and reports it, with parentPos,
 * to the callback.
 */
package com.weldefen.nypay.adapter

import android.view.View
import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.internal.LinkedTreeMap
import com.weldefen.nypay.R

/**
 * 某一规格下的选项列表
 * parentPos 为该规格在 selectList 中的位置
 * */
class ProductChildAdapter(
    val parentPos: Int,
    val selectList: ArrayList<LinkedTreeMap<String, String>>,
    val sku: Map<String, Map<String, Any>>,
    val itemClickListener: (parentPos: Int, clickSelectMap: LinkedTreeMap<String, String>) -> Unit
): BaseQuickAdapter<Map<String, String>, BaseViewHolder>(R.layout.item_product_child) {
    /**
     * This is the same object as the list entry, so changes made here change selectList directly;
     * it is read once, on first use.
     */
    val selectMap: LinkedTreeMap<String, String> by lazy {
        selectList[parentPos]
    }

    // 按其它规格已选中的选项过滤出仍可选的 sku
    val enableSku: Map<String, Map<String, Any>> by lazy {
        // Narrows the sku set one other row at a time. A non-empty selection keeps only the skus
        // whose spec_desc holds that prop_id and prop_value_id pair, while an empty selection
        // keeps all that remain. Example: sku A has color 1/10 and size 2/20, sku B has color 1/11
        // and size 2/20; with color 1/10 picked in another row, only A survives. The result is
        // computed once per adapter.
        val tempFuncMap = mutableMapOf<String, Map<String, Any>>()
        val enableMap = mutableMapOf<String, Map<String, Any>>()
        tempFuncMap.clear()
        tempFuncMap.putAll(sku)
        enableMap.putAll(sku)
        selectList.forEachIndexed { index, selectMap ->
            if (index != parentPos) {
                // Each pass rebuilds from the previous result held in tempFuncMap, so the filters
                // from different rows add up.
                enableMap.clear()
                tempFuncMap.forEach { (k, v) ->
                    (v["spec_desc"] as ArrayList<LinkedTreeMap<String, String>>).forEach { specs ->
                        if (!selectMap.isEmpty()) {
                            val specPropId = specs["prop_id"]!!.toInt()
                            val specValueId = specs["prop_value_id"]!!.toInt()
                            val selectPropId = selectMap["prop_id"]!!.toInt()
                            val selectValueId = selectMap["prop_value_id"]!!.toInt()
                            if (selectPropId == specPropId && selectValueId == specValueId) {
                                enableMap[k] = v
                            }
                        } else {
                            enableMap[k] = v
                        }
                    }
                }
                tempFuncMap.clear()
                tempFuncMap.putAll(enableMap)
            }
        }
        enableMap
    }

    override fun convert(helper: BaseViewHolder, item: Map<String, String>) {
        helper.getView<CheckBox>(R.id.checkbox).run {
            this.text = item["prop_value"]
            // An option is checked only when the row has a selection and both ids match the item.
            // The ids are compared as Int, so "07" and "7" match.
            isChecked = if (selectMap.size > 0) {
                val itemPropId = item["prop_id"]!!.toInt()
                val itemValueId = item["prop_value_id"]!!.toInt()
                val selectPropId = selectMap["prop_id"]!!.toInt()
                val selectValueId = selectMap["prop_value_id"]!!.toInt()
                itemPropId == selectPropId && itemValueId == selectValueId
            }else{
                false
            }
            this.isEnabled = enableCheck(item)
            /** 点击事件带出 */
            this.tag = helper.adapterPosition
            // By the time this runs the CheckBox has already toggled, so isChecked is the new
            // state. The clicked row comes from the tag set at bind time.
            setOnClickListener {
                val box = it as CheckBox
                if (box.isChecked) {
                    data[box.tag as Int].run {
                        // putAll merges the option's entries into the existing map rather than
                        // replacing the object, so selectList keeps pointing at it.
                        selectMap.putAll(this)
                    }
                }else{
                    //这里去清空Item
                    selectMap.clear()
                }

                itemClickListener?.invoke(parentPos, selectMap)
            }
        }

    }

    /**
     * Returns true as soon as any spec_desc entry of any enabled sku carries the item's prop_id
     * and prop_value_id. In the example above, with color 1/10 chosen, size 2/20 is enabled and
     * size 2/21 is not.
     */
    private fun enableCheck(item: Map<String, String>): Boolean {
        enableSku.forEach { (_, v) ->
            (v["spec_desc"] as ArrayList<LinkedTreeMap<String, String>>).forEach { specs ->
                val specPropId = specs["prop_id"]!!.toInt()
                val specValueId = specs["prop_value_id"]!!.toInt()
                val itemPropId = item["prop_id"]!!.toInt()
                val itemValueId = item["prop_value_id"]!!.toInt()
                if (itemPropId == specPropId && itemValueId == specValueId) {
                    return true
                }
            }
        }

        return false
    }


}
