/*
 * Binds a points account card with its name, a fixed icon, its balance followed by a points
 * suffix, and a vertical gradient background between two fixed brown shades.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.model.vo.PayTypeBean
import com.weldefen.nypay.R

class IntegrationCardAdapter : BaseQuickAdapter<PayTypeBean, BaseViewHolder>(R.layout.list_item_integration_card) {

    override fun convert(helper: BaseViewHolder, item: PayTypeBean) {
        helper.setText(R.id.mTitleText, item.acctName)
                .setImageResource(R.id.mImageView, R.drawable.ic_point_account)

        helper.setText(R.id.mIntegrationText, "${item.balance}积分")

        // A new GradientDrawable is built on every bind and replaces the layout's background, so
        // each card gets its own drawable.
        val rgb = intArrayOf(Color.rgb(132, 56, 9), Color.rgb(123, 64, 46))
        val gradientDrawable = GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, rgb)

        val mIntegrationLayout = helper.getView<ViewGroup>(R.id.mIntegrationLayout)
        mIntegrationLayout.background = gradientDrawable

    }
}
