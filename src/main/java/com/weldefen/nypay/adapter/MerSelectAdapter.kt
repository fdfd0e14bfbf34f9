/*
 * Binds a merchant row with its name and checked state. It also loads a logo whose URL comes from
 * the merchant's JSON expandInfo field.
 */
package com.weldefen.nypay.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.weldefen.model.vo.MerInfoBean
import com.weldefen.nypay.R
import com.weldefen.nypay.utils.ImageLoadUtil

class MerSelectAdapter : BaseQuickAdapter<MerInfoBean, BaseViewHolder>(R.layout.list_item_mer_select) {

    override fun convert(helper: BaseViewHolder, item: MerInfoBean) {

        helper.setText(R.id.tv_mer_name, item.merName)
                .setChecked(R.id.mPayCheck, item.isChecked)

        // An empty expandInfo, or JSON without a logoUrl, passes a null URL to the loader. A new
        // Gson parses the text on each bind, and malformed JSON makes fromJson throw
        // JsonSyntaxException.
        val logoUrl = if (TextUtils.isEmpty(item.expandInfo)) {
            null
        } else {
            val expandInfo = Gson().fromJson(item.expandInfo, MerInfoBean.ExpandInfo::class.java)
            expandInfo?.logoUrl
        }
        ImageLoadUtil.loadImage(helper.getView<ImageView>(R.id.mMerIconImage), logoUrl)
    }
}
