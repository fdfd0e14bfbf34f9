/*
 * Builds a two-tab page of fuel card screens, with one OilCardFragment per provider, paged by a
 * ViewPager and labelled by a SlidingTabLayout. initView first styles the title bar from the theme
 * colours in Constant. It then wires the right title button to open a web page chosen by the
 * current tab. Finally it fills the page and title lists in matching order and hands both to
 * QuotaPagerAdapter.
 */
package com.weldefen.nypay.ui.convenience

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.weldefen.model.api.ApiGenerator
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.QuotaPagerAdapter
import com.weldefen.nypay.bean.WebInfo
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.ui.web.WebViewFragment
import com.weldefen.nypay.widget.tab.SlidingTabLayout

/**
 * Tabs for two fuel card providers; the ids are kept in arguments, so a recreated page has them.
 */
class FuelMainFragment : KtBaseFragment() {
    companion object {

        fun instance(sinopecId:String,cnpcId:String):KtBaseFragment{
            val fragment = FuelMainFragment()
            val bundle = Bundle()
            bundle.putString("extra_sinopec_id", sinopecId)
            bundle.putString("extra_cnpc_id", cnpcId)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getLayoutId(): Int = R.layout.fuel_fragment_main
    /**
     * The argument is read on every access, and an empty string is returned when the key is
     * missing; requireArguments throws if the fragment has no arguments.
     */
    val sinopecId:String get() = requireArguments().getString("extra_sinopec_id", "")
    val cnpcId:String get() = requireArguments().getString("extra_cnpc_id", "")
    /**
     * Index i in mFragments and index i in mTabTitles describe the same tab, so both lists must be
     * filled in the same order.
     */
    internal var mFragments: MutableList<Fragment> = ArrayList()
    internal var mTabTitles: MutableList<String> = ArrayList()
    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun initView() {
        initBaseTitle(mRootView!!, R.drawable.bar_ic_back, getString(R.string.fuel_title),getString(R.string.menu_recharge_name))
        title_right.setTextColor(ContextCompat.getColor(mContext,R.color.black))
        initBaseTitleBackground(R.color.transparent)
        // Theme colours are stored without a leading '#', which is added before parsing; an empty
        // value keeps the layout defaults.
        var fontColor = Constant.mThemeFontColor
        val bgColor = Constant.mThemeBgColor
        if (!TextUtils.isEmpty(bgColor)) {
            requireView().findViewById<View>(R.id.bg_view).setBackgroundColor(Color.parseColor("#" + bgColor))
            // This overrides the black right-title colour set above with the background colour.
            title_right.setTextColor(Color.parseColor("#" + bgColor))
        }
        if (!TextUtils.isEmpty(fontColor)) {
            fontColor = "#$fontColor"
            val color = Color.parseColor(fontColor)
            requireView().findViewById<SlidingTabLayout>(R.id.stl_layout).setIndicatorColor(color);
            requireView().findViewById<SlidingTabLayout>(R.id.stl_layout).setTextSelectColor(color);
            requireView().findViewById<SlidingTabLayout>(R.id.stl_layout).setTextUnselectColor(color);
            setStandToolbarTitleColor(color)
            // calculateLuminance returns 0 for black and 1 for white. For example, font colour
            // 000000 gives 0 < 0.5 and keeps the dark back icon, while FFFFFF gives 1 and switches
            // to the white one.
            if (ColorUtils.calculateLuminance(color) < 0.5) {
                //深色系
                setStandToolbarBackIcon(R.drawable.bar_ic_back)
            } else {
                setStandToolbarBackIcon(R.drawable.bar_ic_back_white)
            }
        }

        //注册点击按钮
        title_right.setOnClickListener({
            val bundle = WebInfo()
                // Page 0 is the first provider's tab and opens the first H5 page; any other page
                // opens the second.
                if(requireView().findViewById<ViewPager>(R.id.vp_fuel)!!.currentItem==0){
                    bundle.url = ApiGenerator.H5_SINOPEC
                }else{
                    bundle.url = ApiGenerator.H5_PETROCHINA
                }
                 pushFragment(WebViewFragment.newInstance(bundle))
        })

        // Each child receives its provider type and id, in the same order as the tab titles added
        // below.
        mFragments.add(OilCardFragment.getInstance("SINOPEC",sinopecId))
        mFragments.add(OilCardFragment.getInstance("CNPC",cnpcId))
        mTabTitles.add(getString(R.string.fuel_tab_sinopec))
        mTabTitles.add(getString(R.string.fuel_tab_cnpc))
        val quotaPagerAdapter = QuotaPagerAdapter(childFragmentManager, mFragments, mTabTitles)
        requireView().findViewById<ViewPager>(R.id.vp_fuel)!!.adapter = quotaPagerAdapter
        // The tab strip is bound only after the pager has its adapter, which supplies the titles
        // it shows.
        requireView().findViewById<SlidingTabLayout>(R.id.stl_layout)!!.setViewPager(requireView().findViewById<ViewPager>(R.id.vp_fuel))
    }

}
