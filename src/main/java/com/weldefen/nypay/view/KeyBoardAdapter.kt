/*
 * Binds each keyboard key into the item layout. Keys with an icon show the image, and the others
 * show their code as text, with "ok" given a fixed label. Each cell's height is derived from
 * 120dp: the "-" and "ok" keys get the full height and the rest get half. The "ok" key also takes
 * its background and text colors from the theme values in Constant, falling back to app color
 * resources when those are empty.
 */
package com.weldefen.nypay.view

import android.graphics.Color
import android.text.TextUtils
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DensityUtil
import com.weldefen.nypay.R
import com.weldefen.nypay.bean.KeyBoardBean
import com.weldefen.nypay.config.Constant

class KeyBoardAdapter : BaseQuickAdapter<KeyBoardBean, BaseViewHolder>(R.layout.item_keyboard) {
    override fun convert(helper: BaseViewHolder, item: KeyBoardBean) {
        item.apply {
            if(iconId != 0){
                helper.setImageResource(R.id.ic_key,iconId)
                helper.setVisible(R.id.ic_key,true)
            }else{
                helper.setText(R.id.tv_key,if("ok" == this.code) "确定" else code)
                helper.setVisible(R.id.ic_key,false)
            }
            helper.getView<FrameLayout>(R.id.ll_key).apply {
                val lp = this.layoutParams
                var mheight = DensityUtil.dip2px(mContext, 120f)
                // Rounding the height up to an even number lets two half-height keys match one
                // full key exactly; for example, 361px becomes 362, giving 181px keys.
                if(mheight % 2 != 0) mheight++
                lp.height = if(item.code != "-" && item.code != "ok") mheight / 2 else mheight
                if ("ok" == item.code) {
                    var mThemeFontColor: String? = Constant.mThemeFontColor
                    var mThemeBgColor = Constant.mThemeBgColor
                    // The theme value is parsed with a "#" prepended, and a null or empty value
                    // falls back to the resource color.
                    if (!TextUtils.isEmpty(mThemeBgColor)) {
                        helper.setBackgroundColor(R.id.tv_key, Color.parseColor("#$mThemeBgColor"))
                    } else {
                        helper.setBackgroundColor(R.id.tv_key, ContextCompat.getColor(mContext, R.color.yellow_primary))
                    }

                    if (!TextUtils.isEmpty(mThemeFontColor)) {
                        helper.setTextColor(R.id.tv_key, Color.parseColor("#$mThemeFontColor"))
                    } else {
                        helper.setTextColor(R.id.tv_key, ContextCompat.getColor(mContext, R.color.black))
                    }
                }
                // Reassigning layoutParams requests a new layout, so the changed height takes
                // effect.
                this.layoutParams = lp
            }
        }
    }
}
