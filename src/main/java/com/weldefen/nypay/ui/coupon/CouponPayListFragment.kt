/*
 * Shows the coupons passed in through the arguments as a checkable list and restores earlier picks
 * from CouponAmtHelper's commonList or assignList, depending on mType. It reports the live
 * selection through mOnCouponCheckListener and then pops itself. newInstance packs the type,
 * status and list; initView sets the title, snapshots both helper lists into mOldDatas and builds
 * the list, which fills the rows and the tip banner. Each check toggle updates mSelectedDatas,
 * notifies the listener and reshades the rows by comparing current_amt with max_amt. The listener
 * must be set before any of these paths run.
 */
package com.weldefen.nypay.ui.coupon

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView

import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.Notice
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.CouponPayAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.config.CouponStatus
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.ui.pay.CouponAmtHelper
import com.weldefen.nypay.widget.CouponLoadMoreView
import com.weldefen.nypay.widget.NoticeWidget
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.timmy.tdialog.TDialog

import kotlinx.android.synthetic.main.coupon_fg_pay_list.*

import timber.log.Timber

class CouponPayListFragment : KtBaseFragment(), View.OnClickListener {
    private lateinit var title:String
    /**
     * True after a pass that shaded the unselected coupons; calculationCouponAmt reads it to
     * decide whether un-shading needs a full refresh or only the tapped row.
     */
    private var isShader = false //判断是否可用的优惠券，阴影提示
    override fun getLayoutId(): Int {
        return R.layout.coupon_fg_pay_list
    }
    @BindView(R.id.notice)
    lateinit var notice: NoticeWidget
    @BindView(R.id.mSmartRefresh)
    lateinit var mSmartRefresh: SmartRefreshLayout
    /**
     * The same list object is passed to the listener every time, so the receiver holds a live list
     * that later toggles keep changing.
     */
    private val mSelectedDatas = mutableListOf<Coupon>()
    /**
     * Holds assignList followed by commonList, taken in initView; the back arrow restores it as
     * the selection whatever mType is.
     */
    private val mOldDatas = mutableListOf<Coupon>()  //取消的时候，返回旧数据
    private val mType: String? by lazy { arguments!!.getString("extra_from_targetType") }
    private val mCouponStatus: String? by lazy { arguments!!.getString("extra_result_STATUS") }
    /**
     * setPageDatas sets flags on these items in place and hands this same list to the adapter.
     */
    private val mCoupons: ArrayList<Coupon>? by lazy { arguments!!.getParcelableArrayList<Coupon>("extra_obj") }
    val mAdapter: CouponPayAdapter by lazy { CouponPayAdapter(2) }

    override fun onResume() {
        super.onResume()
        initWhiteStatus(null)
    }


    override fun initView() {
            //主题颜色设置
            if (!TextUtils.isEmpty(Constant.mThemeBgColor)){
                mBtnChange.normalColor = "#" + Constant.mThemeBgColor
                mBtnChange.pressedColor = "#" + Constant.mThemeBgColor
            }
            if (!TextUtils.isEmpty(Constant.mThemeFontColor)){
                val color = Color.parseColor("#" + Constant.mThemeFontColor)
                mBtnChange.setTextColor(color)
            }
            // Default title; only "00" and "11" change it, and a USED status overrides all of
            // them.
            title = "通用提货券"
            // The right-hand text is passed to initBaseTitle and also decides whether title_right
            // gets its colour and click handler.
            var rightText = getString(R.string.txt_use_expired)
            when(mType){
                "00"->{
                    title = "通用提货券"
                }
                "11"->{
                    title = "定向提货券"
                }
            }
            // For the used list, the expired-text string becomes the title and the right action is
            // dropped, so that screen cannot open the used list again.
            if (mCouponStatus == CouponStatus.USED.status) {
                title = rightText
                rightText = ""
            }
            initBaseTitle(mRootView,R.drawable.bar_ic_back,title, rightText)
            if(rightText.isNotEmpty()){
                title_right.setTextColor(ContextCompat.getColor(mContext, R.color.black))
                title_right.setOnClickListener(this)
            }

            //每次进入，重新构建旧数据
            mOldDatas.addAll(CouponAmtHelper.assignList)
            mOldDatas.addAll(CouponAmtHelper.commonList)
            // Must run after the title is set, because filling the page ends in displayUsedTip,
            // which reads title.
            initRecyclerView()

    }
    private fun initRecyclerView() {
        // Refresh and load-more are both off because the whole list comes from the arguments.
        mSmartRefresh.setEnableRefresh(false)
        mSmartRefresh.setEnableLoadMore(false) //当前coupon没分页
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter
        // Only CompoundButton children change state; a tap on an ImageView is only logged.
        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            when (view) {
                is CompoundButton -> view.also {
                    Timber.e("setOnItemChildClickListener CompoundButton" + position)
                    val item = adapter.data[position] as Coupon
                    // item.selected follows the checkbox so that rebinding the row shows the same
                    // state.
                    item.selected = it.isChecked
                    if (it.isChecked) {
                        mSelectedDatas.add(item)
                    } else {
                        mSelectedDatas.remove(item)
                    }
                    // The listener is told before the amount check, so any change it makes in
                    // CouponAmtHelper is already visible to calculationCouponAmt.
                    mOnCouponCheckListener?.invoke(mSelectedDatas)
                    calculationCouponAmt(mSelectedDatas, position)
                }
                is ImageView -> view.also {
                    Timber.e("setOnItemChildClickListener ImageView" + position)
                }
            }
        }
        mAdapter.setLoadMoreView(CouponLoadMoreView())
        setPageDatas()
    }

    /**
     * 计算选中的优惠券面额大于订单面额时，未被选中的不可用
     *
     * @param selectDatas 选中的提货券
     */
    private fun calculationCouponAmt(selectDatas: List<Coupon>, position: Int) {
        // Example: with max_amt 100, picks that bring current_amt to 100 shade every unpicked row.
        // Dropping back to 80 clears the shade with a full refresh, because isShader was set. A
        // toggle that never reached the limit refreshes only the toggled row.
        if (CouponAmtHelper.current_amt >= CouponAmtHelper.max_amt) {
            //产生阴影
            isShader = true
            var data = mAdapter.data
            data.forEach {
                // contains relies on Coupon's equals. Selected rows are never touched here, so
                // they keep whatever shadow flag they already had.
                if (!selectDatas.contains(it)) {
                    it.shadowShow = true
                }
            }
            mAdapter.notifyDataSetChanged()

        } else {
            //取消阴影
            var data = mAdapter.data
            data.forEach {
                if (!selectDatas.contains(it)) {
                    it.shadowShow = false
                }
            }
            if (isShader) {
                isShader = false
                mAdapter.notifyDataSetChanged()
            } else {
                mAdapter.notifyItemChanged(position)
            }
        }
    }

    /**
     * Back discards this visit's toggles: the selection becomes the snapshot of both helper lists,
     * it is reported, and the fragment pops.
     */
    override fun onNavigationIconClicked() {
        mSelectedDatas.clear()
        if (mOldDatas.isNotEmpty()) {
            mSelectedDatas.addAll(mOldDatas)
        }
        mOnCouponCheckListener?.invoke(mSelectedDatas)
        popupTopFragment()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.title_right -> {
                // mType must be non-null here; newInstance always stores one.
                pushFragment(CouponChoiceFragment.newInstance(mType!!, 1, CouponStatus.USED.status))
            }
            R.id.mBtnChange -> {
                // An empty selection is reported and the fragment closes at once; a non-empty
                // selection goes through the confirmation dialog first.
                if (mSelectedDatas.isNotEmpty()) {
                    postCoupon()
                } else {
                    mOnCouponCheckListener?.invoke(mSelectedDatas)
                    popupTopFragment()
                }
            }
        }
    }

    private fun postCoupon() {
        TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.dialog_stand)
            .setScreenWidthAspect(baseActivity, 0.8f)
            .setDimAmount(0.3f)
            .setOnBindViewListener { viewHolder ->
                val title = viewHolder?.getView<TextView>(R.id.title)
                // This default text stays unless the first notice of buyTip type has non-null
                // content, which replaces it.
                title?.setText("使用提货券购买商品/服务时不找零不退换，请在有效期内使用")
                Constant.notices?.let { noticeList ->
                   if(noticeList.isNotEmpty()) {
                       val noticeContent = noticeList.find {
                           it.noticeType == Notice.NoticeType.buyTip.type
                       }
                       noticeContent?.noticeContent?.let {
                           title?.text = it
                       }
                   }
                }
                viewHolder?.getView<TextView>(R.id.btn_cancel).apply {
                    this?.text = "考虑一下"
                }
                viewHolder?.getView<TextView>(R.id.btn_confirm).apply {
                    this?.text = "我知道了"
                }


            }
            .addOnClickListener(R.id.btn_cancel, R.id.btn_confirm)
            .setOnViewClickListener { viewHolder, view, tDialog ->
                tDialog.dismiss()
                // Both buttons dismiss the dialog, but only confirm reports the selection and
                // leaves, so cancel keeps the user on the list.
                if (view.id == R.id.btn_confirm) {
                    mOnCouponCheckListener?.invoke(mSelectedDatas)
                    popupTopFragment()
                }
            }
            .create().show()
    }

    private fun setPageDatas() {
        // A null or empty list leaves the adapter empty, and the bottom button is never made
        // visible or given its click handler here.
        mCoupons?.let { coupons ->
            if (coupons.isNotEmpty()) {
                coupons.forEach { item ->
                    when (mType) {
                        "00" -> {
                            // On entry this applies the same rule as calculationCouponAmt: once
                            // the limit is reached, coupons not already in commonList are shaded;
                            // otherwise none are.
                            if (CouponAmtHelper.current_amt >= CouponAmtHelper.max_amt) {
                                //超过订单面额，阴影展示
                                item.shadowShow = !CouponAmtHelper.commonList.contains(item)
                                isShader = true
                            } else {
                                item.shadowShow = false
                            }
                            //选中的优惠券，页面要回显
                            item.selected = CouponAmtHelper.commonList.contains(item)
                            if (item.selected) {
                                mSelectedDatas.add(item)
                            }
                        }
                        "11" -> {
                            if (CouponAmtHelper.current_amt >= CouponAmtHelper.max_amt) {
                                // "11" mirrors "00" but checks against assignList. Any other mType
                                // leaves the item flags as they were and selects nothing.
                                item.shadowShow = !CouponAmtHelper.assignList.contains(item)
                                isShader = true
                            } else {
                                item.shadowShow = false
                            }
                            item.selected = CouponAmtHelper.assignList.contains(item)
                            if (item.selected) {
                                mSelectedDatas.add(item)
                            }
                        }
                    }
                }
                mAdapter.apply {
                    setNewData(coupons)
                    // Because there is no paging, the load-more footer is completed and ended
                    // right after the whole list is set.
                    loadMoreComplete()
                    loadMoreEnd()
                }
                // Called after setNewData because it checks the adapter's data.
                displayUsedTip()
                fl_button.visibility = View.VISIBLE
                mBtnChange.setOnClickListener(this)
            }
        }
    }


    private fun displayUsedTip() {
        if (mAdapter.data.isEmpty()) {
            layout_custom_tip.visibility = View.GONE
            return
        }
        layout_custom_tip.visibility = View.VISIBLE
        var usedTipText = ""
        // Only the unused list gets a tip, taken from the first couponBuy notice. Any other status
        // leaves the text empty, and the check below then hides the banner again, overriding the
        // VISIBLE just set.
        if (mCouponStatus == CouponStatus.UNUSED.status) {
            //1.先用后买提示
            Constant.notices?.let { noticeList ->
                 if(noticeList.isNotEmpty()){
                     val tipText = noticeList.find {
                         it.noticeType == Notice.NoticeType.couponBuy.type
                     }
                     tipText?.noticeContent?.let {
                         usedTipText = it
                     }
                 }
            }
        }
        layout_custom_tip.visibility = if (!TextUtils.isEmpty(usedTipText))
            View.VISIBLE else View.GONE
        // The title is placed in front of the notice text in the banner.
        mCustomTipTxt.text = title + usedTipText
        mCustomTipClose.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                layout_custom_tip.visibility = View.GONE
            }

        })
    }


    /**
     * Must be called before the user can toggle, go back or confirm, because every one of those
     * paths invokes the listener.
     */
    fun setOnCouponCheckListener(onCouponCheckListener: (List<Coupon>?) -> Unit) {
        this.mOnCouponCheckListener = onCouponCheckListener
    }

    lateinit var mOnCouponCheckListener: ((List<Coupon>?) -> Unit)

    companion object {
        fun newInstance(
            type: String,
            couponStatus: String,
            list: ArrayList<Coupon>
        ): CouponPayListFragment {
            var fg = CouponPayListFragment()
            var bundle = Bundle()
            // These keys match the ones the lazy fields read, so a fragment created any other way
            // has no arguments for them.
            bundle.putString("extra_from_targetType", type)
            bundle.putParcelableArrayList("extra_obj", list)
            bundle.putString("extra_result_STATUS", couponStatus)
            fg.arguments = bundle
            return fg
        }
    }


}
