/*
 * Shows the user's welfare balance at the top and three nested list pages below, in tabs with a
 * pull-to-refresh around them. onCreate builds the presenter through Dagger. onResume and each
 * pull-to-refresh call beanGet on it. The reply comes back through responseSuccess or showError,
 * and both stop the refresh spinner. childIndex is written by the ViewPager listener and read by
 * the refresh listener, so a refresh reloads only the list page the user is looking at, along with
 * the balance.
 */
package com.weldefen.nypay.ui.details

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckedTextView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.google.android.material.appbar.CollapsingToolbarLayout
import com.weldefen.commons.CommonUtils
import com.weldefen.commons.util.AppUtil
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.api.Error
import com.weldefen.model.vo.Notice
import com.weldefen.model.vo.NuoDou
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.BeanLogAdapter
import com.weldefen.nypay.adapter.TabPagerAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.MyOrderContract
import com.weldefen.nypay.contract.UserContract
import com.weldefen.nypay.di.component.DaggerUserComponent
import com.weldefen.nypay.di.module.UserPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.UserPresenter
import com.weldefen.nypay.ui.integral.IntegralTransFragment
import com.weldefen.nypay.ui.user.WelfarePopupHelper
import com.weldefen.nypay.ui.welfare.CouponWelfareListFragment
import com.weldefen.nypay.widget.NoticeWidget
import com.weldefen.nypay.widget.refresh.MaterialHeader
import kotlinx.android.synthetic.main.fragment_detail_coupon_welfare.*

/**
 * 福利明细
 *    + 顶部显示福利余额，可跳转转福利
 *    + 下方嵌套 Tab 列表 Fragment（全部 / 增加 / 减少）
 */
class CouponWelfareDetailFragment : KtBaseFragment(), View.OnClickListener, UserContract.View, MyOrderContract.View {
    @BindView(R.id.tv_welfare_value)
    lateinit var tv_welfare_value: TextView
    @BindView(R.id.notice)
    lateinit var notice: NoticeWidget

    // Built once in onCreate, and the null check skips rebuilding it if onCreate runs again on
    // this instance. It is detached in onDestroy and used only through ?. calls in between.
    private var mUserPresenter: UserPresenter? = null
    private var mCurrentPage = 0
    private var mWelfareAdapter: BeanLogAdapter? = null

    private var mStartDate: String? = null
    private var mEndDate: String? = null
    private var mDict: String? = null

    // 嵌套tab页面
    private val fragments = ArrayList<Fragment>()
    companion object {

        // The bundle is empty, so the fragment takes no arguments and reads its theme and notices
        // from Constant.
        fun newInstance(): CouponWelfareDetailFragment {
            val fragment = CouponWelfareDetailFragment()
            val bundle = Bundle()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId() = R.layout.fragment_detail_coupon_welfare

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (mUserPresenter == null) {
            val component = DaggerUserComponent.builder()
                    .applicationComponent(appComponent)
                    .userPresenterModule(UserPresenterModule(this))
                    .build()
            mUserPresenter = component.userPresenter
        }
    }

    override fun initView() {
        // 主题色 修改
        val mThemeFontColor = Constant.mThemeFontColor
        val mThemeBgColor = Constant.mThemeBgColor
        // Constant stores the colours as hex without the '#', which is added here.
        // Color.parseColor throws IllegalArgumentException if the stored text is not a valid
        // colour.
        if (!TextUtils.isEmpty(mThemeBgColor)) {
            cl_top.setBackgroundColor(Color.parseColor("#$mThemeBgColor"))
            mToolbar.setBackgroundColor(Color.parseColor("#$mThemeBgColor"))
        }
        if (!TextUtils.isEmpty(mThemeFontColor)) {
            // 根据前景色亮度选择返回图标
            val parseColor = Color.parseColor("#$mThemeFontColor")
            tv_welfare_value.setTextColor(parseColor)
            tv_welfare_label.setTextColor(parseColor)
            tv_toolbar_title.setTextColor(parseColor)
            // Dark text gets the dark back icon and light text gets the white one. For example,
            // font colour 333333 has a luminance of about 0.03, so bar_ic_back is used.
            if (ColorUtils.calculateLuminance(parseColor) < 0.5) {
                mToolbar.setNavigationIcon(activity!!.getDrawable(R.drawable.bar_ic_back))
            } else {
                mToolbar.setNavigationIcon(activity!!.getDrawable(R.drawable.bar_ic_back_white))
            }
        }
        mToolbar.title = ""
        mToolbar.setNavigationOnClickListener { onNavigationIconClicked() }

        // 工具栏高度与顶部内边距加上状态栏高度
        mToolbar.post {
            val params = mToolbar.layoutParams as CollapsingToolbarLayout.LayoutParams
            params.height = DensityUtil.dip2px(mContext, 48f) + AppUtil.getStatusHeight(mContext)
            mToolbar.setPadding(0, AppUtil.getStatusHeight(mContext), 0, 0)
            mToolbar.layoutParams = params
        }

        val tabTitle = resources.getStringArray(R.array.my_welfare_list_tab)

        // The order of these three pages has to match the order of the titles in
        // my_welfare_list_tab, because the tab titles, the ViewPager positions and childIndex all
        // use the same index.
        fragments.add(CouponWelfareListFragment.getInstance(""))
        fragments.add(CouponWelfareListFragment.getInstance("add"))
        fragments.add(CouponWelfareListFragment.getInstance("sub"))

        val adapter = TabPagerAdapter(childFragmentManager, fragments, tabTitle)
        mViewPager.adapter = adapter
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Updated only when a page is selected. It starts at 0, which matches the page the
                // ViewPager shows first.
                childIndex = position
            }

            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        })
        mPageTab.setViewPager(mViewPager)

        mSmartRefresh.setRefreshHeader(MaterialHeader(baseActivity as Context).setShowBezierWave(false))
        // Reloads the balance and the list of the visible tab. The cast holds because only
        // CouponWelfareListFragment instances are added to fragments.
        mSmartRefresh.setOnRefreshListener {
            loadBen()
            (fragments[childIndex] as CouponWelfareListFragment).fetchData()
        }

        btn_welfare.setOnClickListener(this)
        mFilterText.setOnClickListener(this)
        displayUsedTip()
    }

    // Property initializers run when the fragment is constructed, so this is already 0 before
    // initView installs the listeners that use it.
    private var childIndex:Int = 0

    override fun onResume() {
        super.onResume()
        initWhiteStatus(null)
        // Runs on every resume, so the balance is fetched again when the user comes back, for
        // example from the transfer screen.
        loadBen()
    }

    override fun onDestroy() {
        super.onDestroy()
        mUserPresenter?.detachView()
    }

    private fun loadBen() {
        mUserPresenter?.beanGet()
    }

    override fun showError(error: Error?) {
        // Called before any other check so that the refresh spinner stops whatever the error is.
        mSmartRefresh.finishRefresh()
        if (error == null) {
            notice.displayError(error, null)
            return
        }
        val errorCode = error.errorCode()
        if (errorCode == 1011) {
            if (mCurrentPage != 1) {
                mWelfareAdapter!!.loadMoreEnd(if (mWelfareAdapter!!.itemCount > Constant.PAGE_SIZE) false else true)
            } else {
                notice.displayError(error, object : NoticeWidget.OnErrorClickedListener {
                    override fun handleErrorClick() {}
                })
            }
        } else if (mCurrentPage == 1) {
            mWelfareAdapter!!.setNewData(null)
            notice.displayError(error, object : NoticeWidget.OnErrorClickedListener {
                override fun handleErrorClick() {}
            })
        }
    }

    override fun responseSuccess(type: Int, result: Any?) {
        // Only replies of type 29 are handled here; all other types are ignored. A missing result,
        // a non-NuoDou result or null nums all show "0" after formatting.
        if (type == 29) {
            mSmartRefresh.finishRefresh()
            if (!CommonUtils.isEmpty(result) && result is NuoDou) {
                tv_welfare_value.text = DoubleFormatTool.valueFormatWithIntegerTwo(result.nums ?: "0")
            } else {
                tv_welfare_value.text = DoubleFormatTool.valueFormatWithIntegerTwo("0")
            }
        }
    }

    override fun displayLoading(active: Boolean) {
        // The isAdded guard keeps the loading dialog from being shown for a fragment that is no
        // longer attached to its activity.
        if (this.isAdded) displaySimpleLoading(active, 0f, active)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_welfare -> pushFragment(IntegralTransFragment.newInstance())
            R.id.mFilterText -> {
                // Flips the checked state of the filter label before the popup opens, so the label
                // reflects the open state.
                mFilterText.toggle()
                mWelfarePopupHelper.show()
            }
        }
    }

    // Built lazily on the first filter tap. By then the view exists, so detail_layout and
    // mFilterText resolve to real views.
    private val mWelfarePopupHelper by lazy {

        val mFilterLayout: LinearLayout = detail_layout
        val mFilterText: CheckedTextView = mFilterText

        val mWelfarePopupHelper = WelfarePopupHelper(mFilterLayout, mFilterText)
        mWelfarePopupHelper.setOnAccountDetailQueryListener(object : WelfarePopupHelper.OnAccountDetailQueryListener {
            // The query callback has no body, so choosing dates in the popup triggers no reload
            // from this fragment.
            override fun query(startDate: String?, endDate: String?, dict: String, currentPage: Int) {
            }
        })

        mWelfarePopupHelper
    }

    // custom tip 自定义提示
    private fun displayUsedTip() {
        // Shows the first notice whose type equals the bean notice type. It returns without
        // showing anything if there are no notices, no notice of that type, or the notice has null
        // content.
        val notices: List<Notice>? = Constant.notices
        if (notices == null || notices.isEmpty()) return
        val notice: Notice? = notices.firstOrNull { item -> item.noticeType == Notice.NoticeType.bean.type }
        if (notice == null) {
            return
        } else {
            if (notice.noticeContent == null) return
            layout_custom_tip.visibility = ConstraintLayout.VISIBLE
            mCustomTipTxt.text = notice.noticeContent
            // Hides the tip only until the view is rebuilt, because displayUsedTip runs again from
            // initView.
            mCustomTipClose.setOnClickListener {
                layout_custom_tip.visibility = ConstraintLayout.GONE
            }
        }
    }

    override fun actionLogin() {
    }

    override fun displayPageInfo(pageInfo: PageInfo?) {
    }

    // Always reports the view as active to the presenter.
    override fun isInactive(): Boolean {
        return false
    }

    // The toolbar navigation listener set in initView also leads here, so the back arrow pops this
    // fragment off the stack.
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }
}
