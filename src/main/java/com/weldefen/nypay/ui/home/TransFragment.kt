/*
 * Hosts the two coupon-listing tabs of the trans page under a themed title bar, with a help icon
 * and a record link. initTab builds two TransCouponsFragment pages in a ViewPager tied to the
 * mPageTab strip, and the TransCouponTabView above them sends sort and price choices through
 * tabQuery. tabMap keeps the last query map for each page index. Whenever a page is selected or
 * childRefresh is called, updateTabView restores that page's tab view and pushes its price and
 * discount into the page's fragment. onResume reacts to flags in Constant, re-applying the theme
 * when REFRESH_TRANS_NAV is set and jumping to mTransTabIndex when it is non-zero, and clears each
 * flag after use.
 */
package com.weldefen.nypay.ui.home

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.weldefen.model.api.ApiGenerator
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.MenuInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TabPagerAdapter
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.ui.coupon.TransCouponsFragment
import com.weldefen.nypay.ui.order.MyOrderListFragment
import com.weldefen.nypay.ui.web.WebViewFragment
import com.weldefen.nypay.utils.ImageLoadUtil
import com.weldefen.nypay.widget.custom.TransCouponTabView
import com.weldefen.nypay.widget.custom.WelfareSearchMenuView
import kotlinx.android.synthetic.main.fragment_home_tab_trans.*

class TransFragment : KtBaseFragment(), View.OnClickListener {

    @BindView(R.id.mTabView)
    lateinit var mTabView: TransCouponTabView

    @BindView(R.id.mViewPager)
    lateinit var mViewPager: ViewPager

    // Holds the page fragments in tab order, so index i matches the ViewPager position and tabMap
    // key i.
    private var mFragments: ArrayList<Fragment>? = null

    private var mAdapter: TabPagerAdapter? = null

    private val layoutId: Int = R.layout.fragment_home_tab_trans

    // 记录 界面各自 的查询条件
    private val tabMap = SparseArray<Map<String, String>>()

    override fun getLayoutId(): Int = layoutId

    override fun initView() {
        initBaseTitle(mRootView, -1, getString(R.string.text_tab_home_trans), getString(R.string.detail_title_record))
        // Clicks on the record link and the help icon both go to onClick, which tells them apart
        // by view id.
        title_right.setOnClickListener(this)
        btnRightImage.apply {
            visibility = View.VISIBLE
            setOnClickListener(this@TransFragment)
        }

        // initTab must run before any tabQuery or updateTabView call, since both read mAdapter
        // pages by the pager's current position.
        updateUI()
        initTab()
        initOrderTab()

        // Both pages start with an ascending discount sort and no price key. updateTabView
        // therefore passes price "" and discount "asc" until the user picks another query.
        tabMap.put(0, mutableMapOf("discount" to "asc"))
        tabMap.put(1, mutableMapOf("discount" to "asc"))
    }

    private fun initTab() {
        val arrays = resources.getStringArray(R.array.tab_trans_coupon)
        val tabTitles = arrayListOf<String>()
        mFragments = ArrayList()

        // The two pages differ only in the code given to newInstance. Their order must match the
        // first two entries of the tab_trans_coupon title array.
        mFragments!!.add(TransCouponsFragment.newInstance("00"))
        tabTitles.add(arrays[0])

        mFragments!!.add(TransCouponsFragment.newInstance("11"))
        tabTitles.add(arrays[1])

        mAdapter = TabPagerAdapter(childFragmentManager, mFragments, tabTitles.toTypedArray())
        mViewPager.adapter = mAdapter
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Switching pages restores the newly shown page's saved query into the shared tab view
            // and into that page's fragment.
            override fun onPageSelected(position: Int) {

                updateTabView()

            }

        })
        val slidingTabLayout = mPageTab
        slidingTabLayout.setViewPager(mViewPager)
    }

    private fun initOrderTab() {
        mTabView.setOnQueryItemClickListener(object : WelfareSearchMenuView.OnQueryItemClickListener {
            override fun queryItemClick(tabIndex: Int, map: Map<String, String>) {
                tabQuery(tabIndex, map)
            }
        })
    }

    private var isMarquee: Boolean = false

    companion object {
        fun newInstance(): TransFragment {
            val fragment = TransFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before updateUI, so the theme is rebuilt once each time the flag is
        // set.
        if (Constant.REFRESH_TRANS_NAV) {
            Constant.REFRESH_TRANS_NAV = false
            updateUI()
        }
        // The value 0 means no pending switch. A non-zero index moves the pager once and is then
        // reset.
        if (Constant.mTransTabIndex != 0) {
            mViewPager.currentItem = Constant.mTransTabIndex
            Constant.mTransTabIndex = 0
        }
    }

    private fun updateUI() {
        val fontColor = Constant.mThemeFontColor
        val bgColor = Constant.mThemeBgColor
        var imgUrl = ""
        // The loop keeps overwriting imgUrl, so the last menu whose res1 matches the questionMark
        // type wins.
        Constant.templateMenus?.forEach {
            if (it.res1 == MenuInfo.MenuItemType.questionMark.type) imgUrl = it.menuUrl
        }

        // With no such menu, or a null templateMenus, the bundled question icon is shown instead.
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoadUtil.loadLowerImageWithGlide(btnRightImage, imgUrl)
        } else {
            ImageLoadUtil.loadLowerImageWithGlide(btnRightImage, R.drawable.vec_ic_question)
        }

        if (!TextUtils.isEmpty(bgColor)) {
            // Theme colours are stored without the leading '#', so "FFCC00" becomes "#FFCC00"
            // before parsing. An empty background colour falls back to the yellow title
            // background.
            setToolbarBackground(Color.parseColor("#" + bgColor))
        } else {
            initBaseTitleBackground(R.color.color_yellow)
        }
        // An empty font colour falls back to textColorPrimary for the title text.
        if (!TextUtils.isEmpty(fontColor)) {
            setStandToolbarTitleColor(Color.parseColor("#" + fontColor))
        } else {
            setStandToolbarTextColor(R.color.textColorPrimary)
        }
    }

    // The listener's tabIndex is not used. The map is stored and applied to whichever page the
    // pager currently shows, and a missing "price" or "discount" key is sent as an empty string.
    private fun tabQuery(tabIndex: Int, map: Map<String, String>) {
        tabMap.put(mViewPager.currentItem, map)
        mAdapter?.let {
            val item = it.getItem(mViewPager.currentItem) as TransCouponsFragment
            item.tabQuery(map["price"] ?: "", map["discount"] ?: "")
        }
    }

    // Public way to re-sync the current page's tab view and query; it does the same work as a page
    // selection.
    fun childRefresh() {
        updateTabView()
    }

    private fun updateTabView() {
        val defSearchMap = tabMap.get(mViewPager.currentItem)
        mTabView.displayCurrentTabView(defSearchMap)
        // The page fragment is taken from the adapter by the current position, so this needs
        // initTab to have set mAdapter.
        val transCouponsFragment = (mAdapter!!.getItem(mViewPager.currentItem)) as TransCouponsFragment
        // A page with no saved map gets empty price and discount values.
        if (defSearchMap == null) {
            transCouponsFragment.setQueryParams("", "")
        } else {
            transCouponsFragment.setQueryParams(defSearchMap?.get("price") ?: "", defSearchMap?.get("discount") ?: "")
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btnRightImage -> {
                val webInfo = WebInfo()
                // The help icon opens the H5_CONGISN_EXPLAIN page in a web view.
                webInfo.url = ApiGenerator.H5_CONGISN_EXPLAIN
                pushFragment(WebViewFragment.newInstance(webInfo))
            }
            R.id.title_right -> {
                // The record link needs a login. With no stored token the user is sent to the
                // login page and the order list is not opened.
                if (UserRepository.getToken(mContext) == null) {
                    toLoginPage()
                    return
                }
                pushFragment(MyOrderListFragment.getInstance(3))
            }
        }
    }

    override fun onStop() {
        super.onStop()
    }
}
