/*
 * Builds a themed toolbar and a pager of child fragments for one Coupon passed in the arguments.
 * initView first applies the theme colors from Constant, then picks the title and child fragments
 * by the coupon's type code, then attaches them to vp_ta through QuotaPagerAdapter and links the
 * stl_ta tab strip. Types "00", "11" and "22" give a single page with the tab strip hidden. Type
 * "33" gives two pages, TransferFragment then AwayFragment, in the same order as the two tab
 * titles.
 */
package com.weldefen.nypay.ui.welfare

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.weldefen.model.vo.Coupon
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.QuotaPagerAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import kotlinx.android.synthetic.main.fg_transfer_away.*

class TransferAwayMainFragment : KtBaseFragment() {

    companion object {
        /**
         * The tab index and coupon are stored under the keys that tabIndex and initView read back.
         */
        fun getInstance(tab: Int, coupon: Coupon): BaseFragment {
            val mFragment = TransferAwayMainFragment()
            val bundle = Bundle()
            bundle.putInt("extra_tab_index", tab)
            bundle.putParcelable("extra_obj", coupon)
            mFragment.arguments = bundle
            return mFragment
        }
    }

    override fun getLayoutId() = R.layout.fg_transfer_away

    // Filled in initView, and its order sets the page order in vp_ta.
    val fragments: ArrayList<Fragment> = ArrayList()

    private val tabIndex: Int? by lazy {
        arguments?.getInt("extra_tab_index", 0)
    }

    override fun initView() {

        setStandAloneToolbar(mRootView, R.drawable.bar_ic_back)

        val colorFont = Constant.mThemeFontColor
        val colorBg = Constant.mThemeBgColor// 主题背景色

        // The theme colors are hex digits without '#'. An empty value keeps the default look.
        if (!TextUtils.isEmpty(colorBg)) {
            val themeColor = Color.parseColor("#$colorBg")  // 设置主题背景色
            setToolbarBackground(themeColor)
            stl_ta.setBackgroundColor(themeColor)
            stl_ta.setUnderlineColor(themeColor)
        }

        // 主题文字色
        if (!TextUtils.isEmpty(colorFont)) {
            val themeFontColor = Color.parseColor("#$colorFont")

            setStandToolbarTitleColor(themeFontColor)
            stl_ta.setTextSelectColor(themeFontColor)
            // Putting 90 in front gives an eight-digit ARGB string when the font color has six
            // digits, so unselected tabs use the same color at partial opacity.
            stl_ta.setTextUnselectColor(Color.parseColor("#90$colorFont"))
            stl_ta.setIndicatorColor(themeFontColor)

            // A luminance below 0.5 picks bar_ic_back and any other picks bar_ic_back_white, so
            // the back icon follows the brightness of the text color.
            if (ColorUtils.calculateLuminance(themeFontColor) < 0.5) {
                setStandToolbarBackIcon(R.drawable.bar_ic_back)
            } else {
                setStandToolbarBackIcon(R.drawable.bar_ic_back_white)
            }
        }
        initBaseStatusFont(true)

        val quota = arguments?.getParcelable<Coupon>("extra_obj")
        // 代付
        if (quota?.type == "00" || quota?.type == "11") {
            setStandaloneToolbarTitle(R.string.title_away)
            fragments.add(AwayFragment.getInstance(quota))
            stl_ta.visibility = View.GONE
        } else if (quota?.type == "22") {
            // 赊销
            setStandaloneToolbarTitle(R.string.title_consignment)
            fragments.add(TransferFragment.getInstance(quota))
            stl_ta.visibility = View.GONE
        } else if (quota?.type == "33") {
            // 转赠代付
            setStandaloneToolbarTitle(getString(R.string.title_transfter_away))
            fragments.add(TransferFragment.getInstance(quota))
            fragments.add(AwayFragment.getInstance(quota))
        }

        // Both titles are always passed. With a single fragment the tab strip is hidden, so only
        // the page itself shows.
        vp_ta.adapter = QuotaPagerAdapter(
                childFragmentManager
                , fragments
                , arrayListOf(getString(R.string.title_consign), getString(R.string.title_away))
        )
        stl_ta.setViewPager(vp_ta)

        // Only an index of 1 moves the pager, jumping to the second page without animation. Any
        // other value stays on the first page.
        tabIndex?.let {
            if (it == 1) {
                vp_ta.setCurrentItem(it, false)
            }
        }
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }


}
