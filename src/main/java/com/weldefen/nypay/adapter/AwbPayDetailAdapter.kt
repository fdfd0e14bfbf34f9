/*
 * Shows one waybill detail per row: the shipper, waybill start and end joined by " — ", and the
 * shipper amount from valueFormatWithTwo placed into the amount string.
 */
package com.weldefen.nypay.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.TransOrderInfo
import com.weldefen.nypay.R

class AwbPayDetailAdapter : BaseQuickAdapter<TransOrderInfo.DocumentDetail, BaseViewHolder>(R.layout.item_awb_pay_detail) {
    override fun convert(helper: BaseViewHolder, item: TransOrderInfo.DocumentDetail) {
        val awbAmount = DoubleFormatTool.valueFormatWithTwo(item.shipperAmt)
        helper.setText(R.id.tv_awb_consign_user,item.shipper)
                .setText(R.id.tv_awb_consign_msg,item.waybillStart+" — "+item.waybillEnd)
                .setText(R.id.tv_awb_consign_amount,mContext.getString(R.string.amount,awbAmount))
    }

}
