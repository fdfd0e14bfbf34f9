/*
 * Binds reward entries to rows. Each row shows the receiver line with its leading part in the
 * accent colour, and the sender line coloured between fixed offsets. It also shows the position,
 * the time to the minute and the receiver's head image. subjectType "0101" picks a different
 * sender template and is the only case where the award icon is shown. The span offsets count from
 * the ends of the formatted strings, so they depend on the wording of those string resources.
 */
package com.weldefen.nypay.adapter

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.model.vo.RewardListVO
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil

class BossMainListAdapter : BaseQuickAdapter<RewardListVO.RewardInfoListBean, BaseViewHolder>(R.layout.item_flower_main_reward, null) {
    override fun convert(helper: BaseViewHolder?, item: RewardListVO.RewardInfoListBean) {
        val spannableStringBuilder = SpannableStringBuilder(mContext.getString(R.string.boss_award_name,item.receiveName))
        // The span runs from 0 to length-6, leaving the last six characters uncoloured; the
        // formatted text must be at least six characters long for a valid end.
        spannableStringBuilder.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)),
                0,
                spannableStringBuilder.length-6,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )

        val fromName:SpannableStringBuilder
        // "0101" selects boss_from_award_name; every other subjectType, null included, uses the
        // common template.
        if(item.subjectType=="0101"){
             fromName=   SpannableStringBuilder(mContext.getString(R.string.boss_from_award_name,item.sendName))
        }else{
             fromName=   SpannableStringBuilder(mContext.getString(R.string.boss_from_award_name_common,item.sendName))
        }
        // Colours indices 2 up to length-3, so the first two and last three characters keep the
        // default colour; for a 10-character string that is indices 2 to 6.
        fromName.setSpan(ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.colorAccent)),
                2,
                fromName.length-3,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE
        )
        // helper is nullable in this signature and is asserted non-null here.
        helper!!.setText(R.id.boss_award_name,spannableStringBuilder)
                .setText(R.id.boss_position, item.position)
                .setText(R.id.boss_award_time, DateTimeUtil.getFormatMin(item.createTime))
                .setVisible(R.id.iv_boss_award, item.subjectType=="0101")
                .setText(R.id.boss_from_name, fromName)
        ImageLoadUtil.loadImage(helper.getView<ImageView>(R.id.boss_list_head), item.receivePicUrl, R.drawable.ic_head_wb)
    }
}
