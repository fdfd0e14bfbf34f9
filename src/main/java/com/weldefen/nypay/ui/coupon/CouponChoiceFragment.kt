/*
 * Shows one type of coupon, filtered by status, in a paged list. The user can tick coupons into a
 * selection that is passed to a listener, and once the shared amount in CouponAmtHelper reaches
 * its maximum, every unticked coupon is shaded. Each resume calls autoRefresh, whose listener
 * calls loadData(1); the presenter then answers through responseSuccess, setPageInfo or showError,
 * which fill the adapter and drive load-more. A row's buttons either start a transfer or, for a
 * coupon that is on sale, open a dialog whose confirm button calls a cancel-publish request and
 * updates that row in place.
 */
package com.weldefen.nypay.ui.coupon

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import butterknife.BindView
import com.weldefen.model.api.Error
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.Coupon
import com.weldefen.model.vo.Notice
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.CouponChoiceAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.config.CouponStatus
import com.weldefen.nypay.contract.CouponContract
import com.weldefen.nypay.di.component.DaggerCouponComponent
import com.weldefen.nypay.di.module.CouponPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.presenter.CouponPresenter
import com.weldefen.nypay.ui.mall.ProductDetailFragment
import com.weldefen.nypay.ui.pay.CouponAmtHelper
import com.weldefen.nypay.ui.welfare.TransferAwayMainFragment
import com.weldefen.nypay.widget.CouponLoadMoreView
import com.weldefen.nypay.widget.NoticeWidget
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener
import com.weldefen.commons.util.ToastUtil
import kotlinx.android.synthetic.main.coupon_fg_choise.*
import org.json.JSONArray
import timber.log.Timber

/**
 * Implementing CouponContract.View lets the presenter built in mPresenter call back into
 * responseSuccess, setPageInfo and showError.
 */
class CouponChoiceFragment: KtBaseFragment(), View.OnClickListener, CouponContract.View {
    /**
     * Set while unticked coupons carry shadows, so calculationCouponAmt knows whether one redraw
     * is needed when the shadows are cleared.
     */
    private var isShader: Boolean = false

    /**
     * When this equals the USED status, the list queries invalid and used coupons; any other value
     * queries unused and on-sale coupons.
     */
    private val mCouponStatus by lazy { arguments!!.getString("extra_result_STATUS") }

    /**
     * Holds the page last passed to loadData; responseSuccess and showError read it to choose
     * between replacing the list and appending to it.
     */
    private var mCurrentPage: Int = 1

    @BindView(R.id.mSmartRefresh)
    lateinit var mSmartRefresh: SmartRefreshLayout

    @BindView(R.id.notice)
    lateinit var notice: NoticeWidget

    private lateinit var title: String

    /**
     * "00" and "11" pick the title here and, in responseSuccess, whether
     * CouponAmtHelper.commonList or assignList supplies the preselection.
     */
    private val mType by lazy { arguments!!.getString("extra_from_targetType") }
    /**
     * It is invoked with mSelectedDatas itself, so later ticks change the list the receiver
     * already holds.
     */
    lateinit var mOnCouponCheckListener: ((List<Coupon>) -> Unit)

    /**
     * Built through Dagger on first use, which is the first loadData; the module receives this
     * fragment as the view.
     */
    private val mPresenter: CouponPresenter by lazy {
        val component = DaggerCouponComponent.builder()
                .applicationComponent(appComponent)
                .couponPresenterModule(CouponPresenterModule(this)).build()
        component.couponPresenter
    }

    /**
     * Compared with from_list and from_edit; only from_edit makes responseSuccess preselect and
     * shade coupons from CouponAmtHelper.
     */
    private val mFromType by lazy { arguments!!.getInt("extra_from_type") }

    val mAdapter: CouponChoiceAdapter by lazy { CouponChoiceAdapter(mFromType) }

    /**
     * Ticked coupons, in tick order; filled by checkbox clicks and by the from_edit preselection
     * in responseSuccess.
     */
    private val mSelectedDatas: MutableList<Coupon> = arrayListOf()

    private val layoutId: Int = R.layout.coupon_fg_choise
    val from_list = 1  //券选择界面跳转券选择
    val from_edit = 2  //卡券编辑界面跳转券选择

    fun setOnCouponCheckListener(onCouponCheckListener: (List<Coupon>) -> Unit) {
        mOnCouponCheckListener = onCouponCheckListener
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    /**
     * Every resume reloads from page 1, because autoRefresh fires the refresh listener set in
     * initRecyclerView.
     */
    override fun onResume() {
        super.onResume()
        initWhiteStatus(null)
        mSmartRefresh.autoRefresh()
    }

    override fun initView() {
        title = "通用提货券"
        // The right-hand title text links to the used list; it is emptied for the used list
        // itself, so that page offers no link to itself.
        var str4Right = getString(R.string.txt_use_expired)
        when(mType){
            "00" -> title = "通用提货券"
            "11" -> title = "定向提货券"
        }
        if( mCouponStatus == CouponStatus.USED.status ){
            title = str4Right
            str4Right = ""
        }
        initBaseTitle(mRootView, R.drawable.bar_ic_back, title, str4Right)
        // The click handler is attached only when a right-hand text exists, so the used list's
        // empty title_right does nothing.
        if( str4Right.isNotEmpty() ) {
            title_right.setTextColor(ContextCompat.getColor(mContext, R.color.black))
            title_right.setOnClickListener(this)
        }
        initRecyclerView()
    }

    private fun initRecyclerView(){
        // Paging goes through the adapter's own load-more listener, so the refresh layout only
        // handles pull-to-refresh.
        mSmartRefresh.setEnableLoadMore(false);
        mRecyclerView.layoutManager = LinearLayoutManager(mContext)
        mRecyclerView.adapter = mAdapter

        // Tapping a coupon that is not on sale opens its product, when it has a goodsId; tapping
        // an on-sale coupon does nothing.
        mAdapter.setOnItemClickListener { mAdapter, _, position ->
            val coupon = mAdapter.getItem(position) as Coupon
            if( coupon.status != CouponStatus.ONSALE.status ) {
                if (!TextUtils.isEmpty(coupon.goodsId)) {
                    pushFragment(ProductDetailFragment.newInstance(coupon.goodsId, null, true))
                }
            }
        }

        mAdapter.setOnItemChildClickListener { mAdapter, view, position ->
            if (view is CompoundButton) {
                val coupon = mAdapter.data[position] as Coupon
                // The coupon's flag follows the checkbox, so the adapter shows the right state
                // when rows are rebound.
                coupon.selected = view.isChecked
                if (view.isChecked) {
                    mSelectedDatas.add(coupon)
                } else {
                    mSelectedDatas.remove(coupon)
                }
                if (mOnCouponCheckListener != null) {
                    mOnCouponCheckListener?.invoke(mSelectedDatas)
                }

                // Shading is recomputed after each tick, so a coupon just ticked is never shaded.
                calculationCouponAmt(mSelectedDatas)

            } else if (view.id == R.id.mBtnTransAndSend) {
                var coupon = mAdapter.data[position] as Coupon

                // The transfer button checks in order for a trade password, then a bound bank
                // card; only then is an on-sale coupon offered delisting, and any other coupon
                // goes to the transfer screen.
                if (!UserRepository.hasTradePwd(activity)) {
                    showPayPwdDialog()
                } else if (!UserRepository.hasBindBank(mContext)) {
                    showBindBankDialog()
                } else if (coupon.status == CouponStatus.ONSALE.status) {
                    showBanDialog(coupon.couponCode,position)
                } else {
                    pushFragment(TransferAwayMainFragment.getInstance(0, coupon))
                }
            }
        }

        // Asks for the page after mCurrentPage; setPageInfo then ends or completes this load-more.
        mAdapter.setOnLoadMoreListener({ loadData(mCurrentPage + 1) }, mRecyclerView)
        mAdapter.setLoadMoreView(CouponLoadMoreView())
        mSmartRefresh.setOnRefreshListener {
            loadData(1)
        }

    }

    private fun loadData(page: Int) {
        mCurrentPage = page
        // For example, the USED status sends the INVALID and USED statuses as a JSON array string
        // along with the page and Constant.PAGE_SIZE.
        val statusArr = if(mCouponStatus == CouponStatus.USED.status) {
            arrayOf(CouponStatus.INVALID.status, CouponStatus.USED.status)
        }else{
            arrayOf(CouponStatus.UNUSED.status, CouponStatus.ONSALE.status)
        }
        mPresenter?.queryCoupons(mType, JSONArray(statusArr).toString(), mCurrentPage, Constant.PAGE_SIZE)
    }

    /**
     * Compares CouponAmtHelper.current_amt with max_amt rather than adding up selectedDatas; the
     * list only decides which coupons stay unshaded. With current 100 and max 100, every unticked
     * coupon is shaded and redrawn; if current later drops to 80, the shadows are cleared, and the
     * redraw happens only because isShader was true.
     */
    private fun calculationCouponAmt(selectedDatas: List<Coupon>) {
        Timber.d("currentAmt = ${CouponAmtHelper.current_amt} , maxAmt = ${CouponAmtHelper.max_amt}, isShader = $isShader")
        if (CouponAmtHelper.current_amt >= CouponAmtHelper.max_amt) {
            isShader = true
            for (coupon in mAdapter.data) {
                if (!selectedDatas.contains(coupon)) coupon.shadowShow = true
            }
            mAdapter.notifyDataSetChanged()
        } else {
            for (coupon in mAdapter.data) {
                if (!selectedDatas.contains(coupon)) coupon.shadowShow = false
            }
            if (isShader) {
                isShader = false
                mAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    /**
     * Opens the used and invalid list of the same type as a from_edit screen.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.title_right) {
            //go list
            pushFragment(CouponChoiceFragment.newInstance(mType!!, from_edit, CouponStatus.USED.status))
        }
    }

    /**
     * With 20 rows loaded and a totalCount of 20, loading stops for good; with fewer rows loaded,
     * the adapter may ask for another page.
     */
    override fun setPageInfo(pageInfo: PageInfo?) {
        if (pageInfo == null) return
        if (mAdapter.data.size >= pageInfo.totalCount) {
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.loadMoreComplete()
        }
    }

    override fun responseSuccess(type: Int, result: Any?) {
        displayLoading(false)
        // Results arrive with a type code, and 55 is the only one handled; others are ignored
        // apart from hiding the loading view.
        when (type) {
            55 -> {
                val datas = result as MutableList<Coupon>
                if (mFromType == from_edit){
                    // Preselection runs only when a helper list has entries, and it relies on
                    // Coupon equality in contains. When the amount is at its maximum, coupons
                    // outside the chosen helper list are shaded.
                    if (CouponAmtHelper.commonList.isNotEmpty() || CouponAmtHelper.assignList.isNotEmpty()) {
                        for (coupon in datas) {
                            if (mType == "00") {
                                if (CouponAmtHelper.current_amt >= CouponAmtHelper.max_amt) {
                                    coupon.shadowShow = !CouponAmtHelper.commonList.contains(coupon)
                                    isShader = true
                                }else{
                                    coupon.shadowShow = false
                                }
                                coupon.selected = CouponAmtHelper.commonList.contains(coupon)
                                if (coupon.selected) mSelectedDatas.add(coupon)
                            } else if (mType == "11") {
                                if (CouponAmtHelper.current_amt >= CouponAmtHelper.max_amt) {
                                    coupon.shadowShow = !CouponAmtHelper.assignList.contains(coupon)
                                    isShader = true
                                }else{
                                    coupon.shadowShow = false
                                }
                                coupon.selected = CouponAmtHelper.assignList.contains(coupon)
                                if (coupon.selected) mSelectedDatas.add(coupon)
                            }
                        }
                    }
                }

                // The first page replaces the data and refreshes the tip, while later pages are
                // appended to the rows already shown.
                if (mCurrentPage == 1) {
                    mAdapter.setNewData(datas)
                    displayUsedTip()
                } else {
                    mAdapter.addData(datas)
                }
            }
        }
    }

    override fun showError(error: Error?) {
        mSmartRefresh.finishRefresh()
        displayLoading(false)
        // A null error still shows the notice but offers no retry.
        if (error == null) {
            notice.displayError(error, null)
        } else {
            // Only a first-page failure clears the list and offers a retry that reloads page 1; a
            // failed later page leaves the loaded rows in place.
            if (mCurrentPage == 1) {
                mAdapter.setNewData(null)
                notice.displayError(error) {
                    loadData(1)
                }
            }
        }
    }

    /**
     * The dialog asks whether to delist the coupon at position; confirm dismisses it before
     * calling couponUpdate with the coupon's code.
     */
    private fun showBanDialog(code: String,position: Int) {
        TDialog.Builder(childFragmentManager)
                .setLayoutRes(R.layout.dialog_stand)
                .setScreenWidthAspect(baseActivity!!, 0.9f)
                .setDimAmount(0.3f)
                .setOnBindViewListener(object : OnBindViewListener {
                    override fun bindView(viewHolder: BindViewHolder) {
                        viewHolder.setText(R.id.btn_confirm, R.string.sure)
                        // The name is read from the adapter row when the dialog binds, not when it
                        // is built.
                        viewHolder.setText(R.id.title, "是否下架" + (mAdapter.data[position] as Coupon).name + "?")

                    }
                })
                .addOnClickListener(R.id.btn_confirm, R.id.btn_cancel)
                .setOnViewClickListener { viewHolder, view, tDialog ->
                    when (view.id) {
                        R.id.btn_confirm -> {
                            tDialog.dismiss()
                            couponUpdate(code,position)
                        }
                        R.id.btn_cancel -> {
                            tDialog.dismiss()
                        }
                        else -> {
                        }
                    }

                }.create().show()
    }

    /**
     * Sends the coupon code with 1 to couponPublishCancel. On success, the row is marked UNUSED
     * locally and only that item is redrawn, with no reload.
     */
    private fun couponUpdate(publishId: String,position:Int) {
        HttpConfigAppGw.apiService!!.couponPublishCancel(publishId,1).compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<Any>(this,true){
                    override fun onSuccess(it: Any?) {
                        ToastUtil.toastLong(mContext, "下架成功")
                        (mAdapter.data[position] as Coupon).status = CouponStatus.UNUSED.status
                        mAdapter.notifyItemChanged(position)
                    }
                })
    }

    private fun displayUsedTip(){
        // Without notices the method returns at once and leaves the tip's visibility unchanged.
        if (Constant.notices == null || Constant.notices.isEmpty()) return
        if (mAdapter.data.isEmpty()){
            layout_custom_tip.visibility = View.GONE
            return
        }else{
            layout_custom_tip.visibility = View.VISIBLE
        }
        var strTip = ""
        // Only the unused list shows the couponBuy notice; for other statuses the tip text stays
        // empty, so the tip is hidden.
        if (mCouponStatus == CouponStatus.UNUSED.status) {
            val noticeBuy = Constant.notices?.find { it -> it.noticeType ==  Notice.NoticeType.couponBuy.type}
            if (noticeBuy?.noticeContent != null){
                strTip = noticeBuy.noticeContent
            }
        }

        layout_custom_tip.visibility = if (!TextUtils.isEmpty(strTip)) View.VISIBLE else View.GONE
        // The tip text is prefixed with the title chosen in initView.
        mCustomTipTxt.text = "${title}${strTip}"
        mCustomTipClose.setOnClickListener {
            layout_custom_tip.visibility = View.GONE
        }

    }

    companion object {

        /**
         * These keys must match the ones read by the lazy mType, mFromType and mCouponStatus
         * properties.
         */
        fun newInstance(type: String, fromType: Int, couponStatus: String): CouponChoiceFragment {
            val fragment = CouponChoiceFragment()
            val bundle = Bundle()
            bundle.putString("extra_from_targetType", type)
            bundle.putInt("extra_from_type", fromType)
            bundle.putString("extra_result_STATUS", couponStatus)
            fragment.arguments = bundle
            return fragment
        }
    }

}
