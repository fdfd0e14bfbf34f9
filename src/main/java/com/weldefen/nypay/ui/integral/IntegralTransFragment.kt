/*
 * Builds the points-conversion screen. Its title bar can take theme colors from Constant, and it
 * holds a single-tab ViewPager with an ExchangeCouponsFragment. A filter menu forwards a chosen
 * price to the fragment on the current page. The right title action opens
 * IntegralExchangeRecordsFragment, and a dismissible exchange notice appears when one is
 * configured. initView runs these setups in order, and tabQuery needs initTab to have run first,
 * since it reads mAdapter and mViewPager.
 */
package com.weldefen.nypay.ui.integral

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.weldefen.model.vo.Notice
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TabPagerAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.widget.custom.WelfareSearchMenuView
import kotlinx.android.synthetic.main.fragment_integral_trans.*

/**
 * 积分转换列表页面
 **/
class IntegralTransFragment : KtBaseFragment(), View.OnClickListener {
   
    private val layoutId = R.layout.fragment_integral_trans
    private var mAdapter: TabPagerAdapter? = null
    private var mFragments: ArrayList<Fragment>? = null
    
    override fun getLayoutId(): Int {
        return layoutId
    }
    
    override fun initView() {
        // Passes the title and the right-action text, both used below.
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.title_integral_trans),
            getString(R.string.title_integral_list))
        initBaseTitleBackground(R.color.color_yellow)
        // Black is the default right-text color, and a non-empty theme background color overrides
        // it below.
        title_right.setTextColor(ContextCompat.getColor(mContext, R.color.black))

        val mThemeFontColor = Constant.mThemeFontColor
        val mThemeBgColor = Constant.mThemeBgColor
        // Theme colors are stored as hex without the leading '#', which is added before parsing.
        // An empty value keeps the defaults set above.
        if (!TextUtils.isEmpty(mThemeBgColor)) {
            setToolbarBackground(Color.parseColor("#$mThemeBgColor"))
            title_right.setTextColor(Color.parseColor("#$mThemeBgColor"))
        }
        if (!TextUtils.isEmpty(mThemeFontColor)) {
            val parseColor = Color.parseColor("#$mThemeFontColor")
            setStandToolbarTitleColor(parseColor)
            // A dark font color keeps bar_ic_back, and a light one switches to the white icon. For
            // example, 000000 has luminance 0 and picks bar_ic_back, while FFFFFF has luminance 1
            // and picks bar_ic_back_white.
            if (ColorUtils.calculateLuminance(parseColor) < 0.5) {
                setStandToolbarBackIcon(R.drawable.bar_ic_back)
            } else {
                setStandToolbarBackIcon(R.drawable.bar_ic_back_white)
            }
        }
        
        title_right.setOnClickListener(this)
        initTab()
        initOrderTab()

        displayUsedTip()
    }

    private fun initTab() {
        val titles = resources.getStringArray(R.array.tab_trans_coupon)
        val tabTitleList = ArrayList<String>()
        
        mFragments = ArrayList()
        // Only one tab is created, using titles[0], so any further entries in the title array go
        // unused.
        mFragments!!.add(ExchangeCouponsFragment.newInstance("00"))
        tabTitleList.add(titles[0])
        // The fragments and titles are paired by index, so both lists must be kept the same length
        // and order.
        mAdapter = TabPagerAdapter(childFragmentManager, mFragments, tabTitleList.toTypedArray())
        mViewPager!!.adapter = mAdapter

        // Runs after the adapter is set, so the tab strip can read the pager's pages and titles.
        mPageTab.setViewPager(mViewPager)
    }

    private fun initOrderTab() {
        mCouponTabView.setOnQueryItemClickListener(object : WelfareSearchMenuView.OnQueryItemClickListener {
            override fun queryItemClick(tab: Int, params: Map<String, String>) {
                tabQuery(tab, params)
            }
        })
    }

    private fun tabQuery(tab: Int, params: Map<String, String>) {
        mAdapter?.let {
            // The cast holds as long as every fragment added in initTab is an
            // ExchangeCouponsFragment. A null mAdapter skips the query.
            val fragment = it.getItem(mViewPager.currentItem) as ExchangeCouponsFragment
            // Only the "price" entry is forwarded, and both the tab index and any other params are
            // ignored. If no price is given, nothing is queried.
            val price = params["price"]
            if (price != null) {
                fragment.tabQuery(price)
            }
        }
    }
    
    override fun onClick(v: View) {
        if (R.id.title_right == v.id) {
            pushFragment(IntegralExchangeRecordsFragment.newInstance())
        }
    }

    /**
     * 兑换提示信息
     */
    private fun displayUsedTip() {
        val notices = Constant.notices
        // Picks the first notice of the exchange type. When there is no match or the content is
        // null, the tip's visibility is left unchanged.
        if (notices != null && !notices.isEmpty()) {
            val notice = notices.firstOrNull { it.noticeType == Notice.NoticeType.exchange.type }
            if (notice != null) {
                val noticeContent = notice.noticeContent
                if (noticeContent != null) {
                    layout_custom_tip.visibility = View.VISIBLE
                    mCustomTipTxt.text = noticeContent
                    mCustomTipClose.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Hides the tip only for this view, and the next initView shows it
                            // again if the notice still exists.
                            layout_custom_tip.visibility = View.GONE
                        }
                    })
                }
            }
        }
    }

    @Override
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    companion object {

        /**
         * Starts the fragment with an empty arguments bundle.
         */
        fun newInstance(): IntegralTransFragment {
            val fragment = IntegralTransFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }
}
