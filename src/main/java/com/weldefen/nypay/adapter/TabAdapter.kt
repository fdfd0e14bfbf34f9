/*
 * Binds a label row of title, content and id, hiding the id view when the id is empty and the
 * title view when the title is empty; content is always shown.
 */
package com.weldefen.nypay.adapter

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.CommonUtils
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.LabItem

class TabAdapter : BaseQuickAdapter<LabItem, BaseViewHolder>(R.layout.item_tab) {

    override fun convert(helper: BaseViewHolder, item: LabItem) {
        helper.run {
            setText(R.id.lab_title, item.title)
                .setText(R.id.lab_content, item.content)
                .setText(R.id.lab_id, item.id)
            // Visibility is set on every bind, so a recycled row does not keep a previous item's
            // hidden state.
            getView<TextView>(R.id.lab_id).visibility =
                if (CommonUtils.isEmpty(item.id)) View.GONE else View.VISIBLE
            getView<TextView>(R.id.lab_title).visibility =
                if (!CommonUtils.isEmpty(item.title)) View.VISIBLE else View.GONE

        }
    }
}
