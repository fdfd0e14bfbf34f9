/*
 * Binds rows whose Int value is never read; only the last row hides its divider line.
 */
package com.weldefen.nypay.adapter

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.nypay.R

class ConsumptionDetailAdatper:BaseQuickAdapter<Int,BaseViewHolder>(R.layout.item_consumption_detail){
    override fun convert(helper: BaseViewHolder, item: Int?) {
        // True only for the final position, e.g. index 3 of four items.
        if(data.size-1==helper.adapterPosition){
            helper.getView<View>(R.id.line).visibility = View.GONE
        }
    }
}
