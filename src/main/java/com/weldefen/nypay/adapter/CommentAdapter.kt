/*
 * Binds comment entries to rows, showing name, text, time to the minute and head image. The
 * isCommon flag given at construction only picks the colour of the divider line.
 */
package com.weldefen.nypay.adapter

import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.model.vo.BonusAndThanksDetailsVO
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil

/**
 * isCommon is fixed per adapter, so every row uses the same divider colour.
 */
class CommentAdapter(private var isCommon : Boolean) : BaseQuickAdapter<BonusAndThanksDetailsVO.CommentInfoVO, BaseViewHolder>(R.layout.ad_comment, null) {
    override fun convert(helper: BaseViewHolder?, item: BonusAndThanksDetailsVO.CommentInfoVO) {
        // The date colour is set on every bind, so a recycled row cannot keep a different colour.
        val textColorDate = ContextCompat.getColor(mContext, R.color.textColor_9b)
        helper!!
                .setTextColor(R.id.tv_comment_date,textColorDate)
                .setText(R.id.tv_comment_name, item.commentUserName)
                .setText(R.id.tv_comment_content, item.commentText)
                .setText(R.id.tv_comment_date, DateTimeUtil.getFormatMin(item.commentTime))

        ImageLoadUtil.loadImage(helper.getView<ImageView>(R.id.iv_head), item.custPicUrl, R.drawable.boss_list_head)
        // isCommon true gives black_hint_and_disable, false gives list_text_color_third.
        helper.setBackgroundColor(R.id.line, ContextCompat.getColor(mContext,if (isCommon) R.color.black_hint_and_disable else R.color.list_text_color_third))
    }
}
