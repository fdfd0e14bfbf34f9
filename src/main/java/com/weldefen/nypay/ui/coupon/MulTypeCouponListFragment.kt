/*
 * Lists the coupons passed in through the fragment arguments, lets the user tick them, and reports
 * the ticked set to the callback registered with setOnCouponCheckListener. Initial ticks come from
 * CouponAmtHelper.commonList for type "00" or CouponAmtHelper.assignList for type "11", and a
 * snapshot of both lists is kept so that the back icon can restore the earlier choice. Each tick
 * updates mSelectedDatas, invokes the callback, then recalculates which unselected coupons get a
 * shadow once a face-value limit from CouponAmtHelper is reached. The callback is a lateinit
 * property, so it must be set before any tick, confirm or back action.
 */
package com.weldefen.nypay.ui.coupon

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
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
import com.timmy.tdialog.listener.OnBindViewListener
import kotlinx.android.synthetic.main.coupon_fg_pay_list.*

/**
 * 支持通用提货券和其他类型提货券同时选择
 * */
class MulTypeCouponListFragment : KtBaseFragment(), View.OnClickListener {

    override fun getLayoutId(): Int = R.layout.coupon_fg_pay_list
    override fun onResume() {
        super.onResume()
        initWhiteStatus(null)
    }
    private lateinit var title: String
    companion object {
        /**
         * Stores the type, the status and the full coupon list under the argument keys that the
         * lazy properties below read back.
         */
        fun newInstance(type: String, couponStatus: String, list: ArrayList<Coupon>): MulTypeCouponListFragment {
            val fragment = MulTypeCouponListFragment()
            val bundle = Bundle()
            bundle.putString("extra_from_targetType", type)
            bundle.putParcelableArrayList("extra_obj", list)
            bundle.putString("extra_result_STATUS", couponStatus)
            fragment.arguments = bundle
            return fragment
        }
    }
    // Receives the current selection. Because it is lateinit, invoking it before
    // setOnCouponCheckListener has run throws UninitializedPropertyAccessException.
    lateinit var mOnCouponCheckListener: (list: List<Coupon>) -> Unit

    @BindView(2131297143)
    lateinit var mSmartRefresh: SmartRefreshLayout
    @BindView(2131297210)
    lateinit var notice: NoticeWidget

    // Lazy, so the arguments are read on first access. That works only on an instance built by
    // newInstance, which sets them.
    private val mType by lazy {
        arguments!!.getString("extra_from_targetType")
    }
    private val mCouponStatus by lazy {
        arguments!!.getString("extra_result_STATUS")
    }
    private val mCoupons by lazy {
        arguments!!.getParcelableArrayList<Coupon>("extra_obj")
    }
     val mAdapter: CouponPayAdapter by lazy  { CouponPayAdapter(2) }

    // The one mutable list handed to the callback each time, so a listener that keeps the
    // reference sees later ticks as well.
    private val mSelectedDatas:MutableList<Coupon> = mutableListOf()
    // Snapshot taken in initView, holding the assign entries first and the common entries after
    // them. onNavigationIconClicked uses it to undo any ticks made on this screen.
    private val mOldDatas:MutableList<Coupon> = mutableListOf() // CouponAmtHelper.assignList CouponAmtHelper.commonList
    override fun initView() {

        // Theme colours are stored without the leading '#', so it is prepended here.
        // Color.parseColor throws IllegalArgumentException for a malformed value.
        if(!TextUtils.isEmpty(Constant.mThemeBgColor)){
            val colors:String = "#"+Constant.mThemeBgColor
            mBtnChange.setNormalColor(colors)
            mBtnChange.setPressedColor(colors)
        }
        if(!TextUtils.isEmpty(Constant.mThemeFontColor)){
            val colors:String = "#"+Constant.mThemeFontColor
            mBtnChange.setTextColor(Color.parseColor(colors))
        }

        // This default covers a null type and any type other than "00" or "11".
        title             = "通用提货券"
        if (mType != null) {
            when (mType) {
                "00" -> {
                    title = "通用提货券"
                }
                "11" -> {
                    title = "定向提货券"
                }
            }
        }
        var rightTitle = getString(R.string.txt_use_expired)
        // For used coupons the right-hand label becomes the main title and the right action is
        // cleared, so the click listener below is never attached.
        if(mCouponStatus == CouponStatus.USED.status){
            title = rightTitle
            rightTitle = ""
        }
        initBaseTitle(mRootView, R.drawable.bar_ic_back, title, rightTitle)
        if(rightTitle.isNotEmpty()){
            title_right.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            title_right.setOnClickListener(this)
        }
        mOldDatas.addAll(CouponAmtHelper.assignList)
        mOldDatas.addAll(CouponAmtHelper.commonList)

        initRecyclerView()
    }
    // Set when a pass shaded coupons. The next pass under the limit then refreshes the whole list
    // to clear those shadows, instead of only the toggled row.
    private var isShader = false
    private fun initRecyclerView() {
        mSmartRefresh.setEnableRefresh(false)
        mSmartRefresh.setEnableLoadMore(false)
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter
        // Reacts only to clicks on a CompoundButton child. It reads isChecked after the button has
        // already toggled.
        mAdapter.onItemChildClickListener =
            BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
                if (view is CompoundButton) {
                    val checkedView = view as CompoundButton
                    val coupon = adapter.data[i] as Coupon
                    // The selected flag must match the checkbox, because the "11" branch of
                    // calculationCouponAmt sums by this flag rather than by mSelectedDatas.
                    coupon.selected = checkedView.isChecked
                    // 勾选操作
                    if (checkedView.isChecked) {
                        mSelectedDatas.add(coupon)
                    }  else { // 取消勾选
                        mSelectedDatas.remove(coupon)
                    }

                    mOnCouponCheckListener.invoke(mSelectedDatas)
                    // The callback runs before the shadow pass, so calculationCouponAmt reads
                    // CouponAmtHelper values after the listener has seen the new selection.
                    calculationCouponAmt(mSelectedDatas,i,coupon.couponcate)
                }
            }
        mAdapter.setLoadMoreView(CouponLoadMoreView())
        setPageDatas()
    }

    /**
     * 已选面额达到上限时，给未选中的提货券加上遮罩，否则去掉遮罩
     * */
    private fun calculationCouponAmt(mSelectedDatas:MutableList<Coupon>, position: Int, couponcate: String) {

        // For "00" there is one global limit. For example, with max_amt 100 and current_amt 100,
        // every coupon not in mSelectedDatas is shaded, while selected coupons keep their flag.
        if(mType == "00"){
            if(CouponAmtHelper.current_amt >= CouponAmtHelper.max_amt){
                isShader = true
                mAdapter.data.forEach { coupon: Coupon ->
                    if (!mSelectedDatas.contains(coupon)) {
                        // false 表示不显示
                        coupon.shadowShow = true
                    }
                }
                mAdapter.notifyDataSetChanged()
            }else{
                mAdapter.data.forEach { coupon: Coupon ->
                    if (!mSelectedDatas.contains(coupon)) {
                        // false 表示不显示
                        coupon.shadowShow = false
                    }
                }
                // A whole-list refresh is needed only if an earlier pass shaded other rows.
                // Otherwise, redrawing the clicked position is enough.
                if(isShader){
                    isShader = false
                    mAdapter.notifyDataSetChanged()
                }else{
                    mAdapter.notifyItemChanged(position)
                }
            }
        }else if(mType == "11"){
            //couponcate 当前提货券对应的几级类目
            if(CouponAmtHelper.maxAmtForType.containsKey(couponcate)){
                // For "11" the limit is per category. If the coupon's category has no entry in
                // maxAmtForType, this method changes no shadow.
                val maxAmt:Double? = CouponAmtHelper.maxAmtForType[couponcate]
                // Each discountFee is truncated to Int before summing. For example, two selected
                // coupons in category A worth 30.5 and 20.9 give 30 + 20 = 50. Against a limit of
                // 50.0 that reaches the cap, so only the unselected coupons of category A are
                // shaded.
                val selectedCateAmt : Int = mAdapter.data.sumBy { coupon:Coupon ->
                    if(coupon.couponcate == couponcate && coupon.selected){
                        coupon.discountFee.toInt()
                    }else{0}
                }
                if( selectedCateAmt >= maxAmt!!){
                    isShader = true
                    mAdapter.data.forEach { coupon: Coupon ->
                        if (!mSelectedDatas.contains(coupon)) {
                            // false 表示不显示
                            if(coupon.couponcate == couponcate){
                                coupon.shadowShow = true
                            }
                        }
                    }
                    mAdapter.notifyDataSetChanged()
                }else{
                    mAdapter.data.forEach { coupon: Coupon ->
                        if (!mSelectedDatas.contains(coupon)) {
                            // false 表示不显示
                            if(coupon.couponcate == couponcate){
                                coupon.shadowShow = false
                            }
                        }
                    }
                    if(isShader){
                        isShader = false
                        mAdapter.notifyDataSetChanged()
                    }else{
                        mAdapter.notifyItemChanged(position)
                    }
                }
            }
        }
    }

    override fun onNavigationIconClicked() {
        // Back discards this screen's ticks. The snapshot, which may hold coupons of both types,
        // is restored and reported before the fragment is popped.
        mSelectedDatas.clear()
        if(!mOldDatas.isEmpty()){
            mSelectedDatas.addAll(mOldDatas)
        }
        mOnCouponCheckListener.invoke(mSelectedDatas)
        popupTopFragment()
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.mBtnChange -> {
                // An empty selection is reported straight away with no dialog. A non-empty one
                // must pass the notice dialog first.
                if(!mSelectedDatas.isEmpty()){
                    postCoupon()
                }else{
                    mOnCouponCheckListener.invoke(mSelectedDatas)
                    popupTopFragment()
                }
            }
            R.id.title_right -> {
                // Reachable only when the right title was kept, that is, when the status is not
                // USED.
                pushFragment(CouponChoiceFragment.newInstance(mType!!,1,CouponStatus.USED.status))
            }
        }
    }

    // Shows a confirmation dialog. Its fixed text is replaced by the content of the first buyTip
    // notice, if one exists. Both buttons dismiss the dialog, but only confirm reports
    // mSelectedDatas and leaves the screen. Cancel keeps the current ticks.
    private fun postCoupon() {
        TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.dialog_stand)
            .setScreenWidthAspect(getBaseActivity() as Context?, 0.8f) //按屏幕宽度比例
            .setDimAmount(0.3f) //调节灰色背景透明度[0-1]
            .setOnBindViewListener(OnBindViewListener { viewHolder ->
                val title = viewHolder.getView<TextView>(R.id.title)
                title.text = "使用提货券购买商品/服务时不找零不退换，请在有效期内使用"
                val notices = Constant.notices
                if (notices != null && !notices.isEmpty()) {
                    val noticeOptional = notices.stream().filter { notice:Notice->notice.noticeType  == Notice.NoticeType.buyTip.type }.findFirst()
                    if(noticeOptional.isPresent){
                        noticeOptional.get().noticeContent?.let { title.text = it }
                    }
                }
                val cancel = viewHolder.getView<TextView>(R.id.btn_cancel)
                cancel.text = "考虑一下"
                val confirm = viewHolder.getView<TextView>(R.id.btn_confirm)
                confirm.text = "我知道了"
            })
            .addOnClickListener(R.id.btn_cancel, R.id.btn_confirm)
            .setOnViewClickListener { viewHolder, view, tDialog ->
                tDialog.dismiss()
                when (view.id) {
                    R.id.btn_confirm -> {
                        mOnCouponCheckListener.invoke(mSelectedDatas)
                        popupTopFragment()
                    }
                }
            }
            .create()
            .show()
    }

    // Does nothing when the argument list is null or empty. fl_button is made visible and
    // mBtnChange gets its listener only in the non-empty branch.
    private fun setPageDatas(){
        mCoupons?.apply {
            if(!isEmpty()){
                if(mType == "00"){
                    forEach {
                        // While loading with the global limit already reached, coupons that were
                        // chosen earlier (those in commonList) stay unshaded and all others are
                        // shaded.
                        if(CouponAmtHelper.current_amt >= CouponAmtHelper.max_amt){  // 超了值，但是在原始值中 false 表示不显示
                            it.shadowShow = !CouponAmtHelper.commonList.contains(it)
                            isShader = true
                        } else{
                            it.shadowShow = false
                        }
                        // 值得注意的是，这两个文件的前面一个List代表的全部数据源，后面CouponAmtHelper的List代表选中数据源
                        it.selected = CouponAmtHelper.commonList.contains(it)
                        if(it.selected){
                            mSelectedDatas.add(it)
                        }
                    }
                }else if(mType == "11"){
                    // 第一个蛋疼的作用，就是为了获取assignList中提货券总面额，目的是对比时间面额
                    val currentAmtMap : MutableMap<String,Int> = mutableMapOf()
                    CouponAmtHelper.assignList.forEach {
                        if(currentAmtMap.containsKey(it.couponcate)){
                            currentAmtMap[it.couponcate] = currentAmtMap[it.couponcate]!! + it.discountFee.toInt()
                        }else{
                            currentAmtMap[it.couponcate] = it.discountFee.toInt()
                        }
                    }
                    forEach {
                        if(currentAmtMap.containsKey(it.couponcate)){
                            if(currentAmtMap[it.couponcate]!!.toDouble() >= CouponAmtHelper.maxAmtForType[it.couponcate]!!.toDouble()){  // 超了值，但是在原始值中 false 表示不显示
                                it.shadowShow = !CouponAmtHelper.assignList.contains(it)
                                isShader = true
                            }else { it.shadowShow = false   }
                        }else {
                            // Categories with no earlier assign selection start unshaded, whatever
                            // their limit.
                            it.shadowShow = false }
                        it.selected = CouponAmtHelper.assignList.contains(it)
                        if(it.selected){
                            mSelectedDatas.add(it)
                        }
                    }
                }
                // The adapter takes the argument list itself, so the selected and shadowShow flags
                // set above are what the rows display.
                mAdapter.setNewData(this)
                // The whole list is one page, so load-more is completed and ended at once. The
                // refresh layout also has load-more disabled.
                mAdapter.loadMoreComplete()
                mAdapter.loadMoreEnd()
                displayUsedTip()
                fl_button.visibility = View.VISIBLE
                mBtnChange.setOnClickListener(this@MulTypeCouponListFragment)

            }
        }

    }

    // Shows the tip bar only for unused coupons that have a couponBuy notice with non-empty
    // content. An empty list hides the bar and returns early.
    private fun displayUsedTip() {
        if (mAdapter.data.isEmpty()) {
            layout_custom_tip.visibility = View.GONE
            return
        }
        layout_custom_tip.visibility = View.VISIBLE
        var contentTip = ""
        if (mCouponStatus == CouponStatus.UNUSED.status) {
            val notices = Constant.notices
            if (notices != null && !notices.isEmpty()) {
                val couponBuyNotice = notices.stream().filter { notice: Notice -> notice.noticeType == Notice.NoticeType.couponBuy.type }.findFirst()
                if (couponBuyNotice.isPresent) {
                    couponBuyNotice.get().noticeContent?.let { contentTip = it }
                }
            }
        }
        // This overrides the VISIBLE set above, so an empty tip still hides the bar.
        layout_custom_tip.visibility = if (TextUtils.isEmpty(contentTip)) View.GONE else View.VISIBLE
        // The tip text is prefixed with the title chosen in initView.
        mCustomTipTxt.text = title + contentTip
        mCustomTipClose.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                layout_custom_tip.visibility = View.GONE
            }
        })
    }

    // Must be called before the user can tick, confirm or go back, since every one of those paths
    // invokes mOnCouponCheckListener.
    fun setOnCouponCheckListener(onCouponCheckListener: (list: List<Coupon>) -> Unit) {
        mOnCouponCheckListener = onCouponCheckListener
    }
}
