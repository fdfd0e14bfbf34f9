/*
 * Binds advance salary records to list rows, filling in the status label, order code, limit, fee
 * and dates. The status button takes the theme colours from Constant when they are set. The view
 * for the electronic IOU is registered as a child click target, so its clicks reach the adapter's
 * child click listener.
 */
package com.weldefen.nypay.adapter

import android.graphics.Color
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.util.DateTimeUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.vo.AdvanceSalaryList
import com.weldefen.nypay.R
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.ui.advsalary.AdvanceSalaryLendFragment
import com.lai.library.ButtonStyle

class SalaryRecordAdapter : BaseQuickAdapter<AdvanceSalaryList.AdvanceList, BaseViewHolder>(R.layout.list_item_salary_record) {
    override fun convert(helper: BaseViewHolder, item: AdvanceSalaryList.AdvanceList) {
        with(helper.getView<ButtonStyle>(R.id.mRecordStatus)) {
            // The colour values get a leading "#" here; an empty value leaves the layout's own
            // colour.
            if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
                setNormalColor("#" + Constant.mThemeBgColor)
                setPressedColor("#" + Constant.mThemeBgColor)
            }
            if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
                setTextColor(Color.parseColor("#" + Constant.mThemeFontColor))
            }
        }
        // Status codes become display text through getStatusStr; an unknown code shows an empty
        // label.
        val status = item.status
        helper
            .setText(R.id.mRecordStatus, getStatusStr(status))

            .setText(R.id.mOrderCodeTxt, item.tid)
            .setText(R.id.mFeeText, "薪预支券")
            .setText(R.id.mSalaryOrderValueTxt,  mContext.getString(R.string.format_money, DoubleFormatTool.valueFormatWithTwo(item.limit)))
            .setText(R.id.mFee, mContext.getString(R.string.format_money, DoubleFormatTool.valueFormatWithTwo(item.tradeFee)))
            .setText(R.id.mSalaryDateTxt, DateTimeUtil.formatFromUnit(item.createdTime, "yyyy-MM-dd HH:mm"))
            .setText(R.id.mSalaryRepayDateTxt, if(item.repaymentDate != "") DateTimeUtil.formatFromUnit(item.repaymentDate, "yyyy-MM-dd HH:mm:ss") else "-")
            .setText(R.id.mSalaryRepayDateRealityTxt, if(item.repaymentTime != "") DateTimeUtil.formatFromUnit(item.repaymentTime, "yyyy-MM-dd HH:mm:ss") else "-")

        //添加每条电子借条查看点击事件
        helper.addOnClickListener(R.id.showIouTv)

    }

    /**
     * failed and processing reuse the PayStatus names from AdvanceSalaryLendFragment; the other
     * codes have fixed labels.
     */
    private fun getStatusStr(status: String): String {
        when (status) {
            "failed" -> return AdvanceSalaryLendFragment.PayStatus.FAILED.Name
            "processing" -> return AdvanceSalaryLendFragment.PayStatus.PROCESSING.Name
            "unrepayed" -> return "待还款"
            "repayed" -> return "已还款"
            "expired" -> return "已逾期"
            "tradeFeeUnPayed" -> return "汇付费待支付"
            "tradeFeePayed" -> return "处理中"
            else -> return ""
        }
    }
}
