/*
 * Binds each keyword string into the mTextName view of the tag layout, starting with no data.
 */
package com.weldefen.nypay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.nypay.R

/**
 * Hot search keywords, one tag each; a tap on the tag is a child click.
 */
class HotSearchItemAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_simple_tag, null) {
    override fun convert(helper: BaseViewHolder, item: String) {
        // addOnClickListener sends taps to the adapter's OnItemChildClickListener, not
        // OnItemClickListener, so the listener must be set there.
        helper.setText(R.id.mTextName, item)
                .addOnClickListener(R.id.mTextName)
    }
}
