/*
 * Binds a message's title, content and time into a list row.
 */
package com.weldefen.nypay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.model.vo.MessageListItem
import com.weldefen.nypay.R

class MessageListItemAdapter : BaseQuickAdapter<MessageListItem, BaseViewHolder>(R.layout.list_item_message) {
    override fun convert(helper: BaseViewHolder, item: MessageListItem) {
        helper.setText(R.id.mTitle, item.title)
                .setText(R.id.mContent, item.content)
                .setText(R.id.mTime, item.time)
    }
}
