package com.weldefen.nypay.ui.home

import android.annotation.SuppressLint
import android.graphics.Outline
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldefen.commons.CommonUtils
import com.weldefen.commons.ext.onClick
import com.weldefen.commons.util.EncodeUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.Category
import com.weldefen.model.vo.Notice
import com.weldefen.model.vo.TagInfo
import com.weldefen.model.vo.WhetherReadInfoVO
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.HomeGoodsAdapter
import com.weldefen.nypay.adapter.HomeMenuAdapter
import com.weldefen.nypay.adapter.TabPagerAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.presenter.MainHomePresenter
import com.weldefen.nypay.ui.boss.FlowerMainFragment
import com.weldefen.nypay.ui.mall.ProductSearchFragment
import com.weldefen.nypay.ui.set.SetFragment
import com.weldefen.nypay.ui.user.LoginActivity
import com.weldefen.nypay.utils.jpush.TagAliasOperatorHelper
import com.weldefen.nypay.view.MenuView
import com.weldefen.nypay.widget.refresh.MaterialHeader
import com.weldefen.nypay.widget.tab.SlidingTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.to.aboomy.banner.Banner
import com.to.aboomy.banner.HolderCreator
import com.to.aboomy.banner.IndicatorView

import io.reactivex.functions.Consumer

class HomeNewFragment : KtBaseFragment() {

    companion object {

        fun getInstance(): BaseFragment {
            return HomeNewFragment()
        }
    }

    @BindView(R.id.banner)
    lateinit var banner: Banner


    @BindView(R.id.menu_recycler)
    lateinit var menu_recycler: androidx.recyclerview.widget.RecyclerView


    @BindView(R.id.menu_title)
    lateinit var menu_title: TextView

    @BindView(R.id.red_flower)
    lateinit var redFlower: MenuView


    @BindView(R.id.goods_recycler)
    lateinit var goods_recycler: androidx.recyclerview.widget.RecyclerView

    @BindView(R.id.iv_discount)
    lateinit var ivDiscount: ImageView

    @BindView(R.id.iv_lekou)
    lateinit var ivLekou: ImageView


    @BindView(R.id.mPageTab)
    lateinit var mPageTab: SlidingTabLayout

    @BindView(R.id.smart_refresh)
    lateinit var smart_refresh: SmartRefreshLayout

    @BindView(R.id.search_layout)
    lateinit var searchLayout: LinearLayout

    @BindView(R.id.mViewPager)
    lateinit var mViewPager: ViewPager

    @BindView(R.id.layout_custom_tip)
    lateinit var layoutCustomTip: androidx.constraintlayout.widget.ConstraintLayout

    var menuAdapter = HomeMenuAdapter()

    var goodsAdapter = HomeGoodsAdapter()

    var fragments = ArrayList<Fragment>()
    val mTabTitles = ArrayList<String>()

    private val tabAdapter by lazy {
        TabPagerAdapter(childFragmentManager, fragments, mTabTitles.toTypedArray())
    }

    private val mHomePresenter : MainHomePresenter by lazy {
        MainHomePresenter(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fg_home
    }

    override fun onResume() {
        super.onResume()
        var tvUnitName: TextView = view!!.findViewById(R.id.companyName)
        if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            tvUnitName.text = "Hi！欢迎来到星河钱包"
        } else {
            // Only organType "01" shows the unit name; every other type, and the logged-out state,
            // shows the default greeting.
            if (UserRepository.getGlobalCustomer(mContext).organType == "01") {
                tvUnitName.text = UserRepository.getGlobalCustomer(mContext).unitName
            } else {
                tvUnitName.text = "Hi！欢迎来到星河钱包"
            }
        }

        initJpushAlis()

        // REFRESH_HOME is a global flag; it is reset after reloading, so one request from
        // elsewhere causes exactly one reload on the next resume.
        if (Constant.REFRESH_HOME) {
            updateUI()

            loadData()
            Constant.REFRESH_HOME = false
        }
    }

    private fun initJpushAlis() {
        // The push alias is registered only when both a token and a mobile number are stored, so
        // logged-out users get no alias.
        if (!TextUtils.isEmpty(UserRepository.getToken(mContext)) && !TextUtils.isEmpty(UserRepository.getMobile(mContext))) {

            var alias = TagAliasOperatorHelper.TagAliasBean()

            // set alias
            alias.action = TagAliasOperatorHelper.ACTION_SET

            val globalCustomer = UserRepository.getGlobalCustomer(mContext)
            // The alias is a hash of the customer's mobile number, so the same number always maps
            // to the same alias.
            alias.alias = EncodeUtil.mmd5(globalCustomer.mobile)

            alias.isAliasAction = true
            // The application context is passed so the helper does not hold on to the activity.
            TagAliasOperatorHelper.getInstance().handleAction(baseActivity!!.applicationContext, TagAliasOperatorHelper.sequence, alias)

        }
    }

    private fun initBanner() {

        val indicator = IndicatorView(mContext)
                .setIndicatorStyle(3)
                .setIndicatorSelectorColor(ContextCompat.getColor(mContext, android.R.color.holo_blue_dark))
                .setIndicatorColor(ContextCompat.getColor(mContext, R.color.white))

        banner.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                // Clips the banner to a rectangle with 20-pixel rounded corners, applied through
                // clipToOutline below.
                outline?.setRoundRect(0, 0, view!!.width, view!!.height, 20f)
            }
        }
        banner.clipToOutline = true
        banner.setIndicator(indicator).holderCreator = object : HolderCreator<GlideImageHolder> {
            override fun createHolder(): GlideImageHolder {
                return GlideImageHolder()
            }
        }

    }

    override fun initView() {
        showUpdateDialog()
        updateUI()

        setTitlePaddingStatusBarHeight(requireView().findViewById(R.id.companyName_ll))
        initBaseStatusFont(true)
        var btnPayStting = requireView().findViewById<Button>(R.id.btn_pay_setting)
        btnPayStting.setOnClickListener {
            pushFragment(SetFragment.getInstance())
        }
        redFlower.setOnClickListener(View.OnClickListener {
            // Checks run in order: login first, then trade password, then whether the company has
            // the business enabled.
            if (TextUtils.isEmpty(UserRepository.getToken(mContext))) { //没有登录
                toLoginPage()
                return@OnClickListener
            }
            if (!UserRepository.hasTradePwd(mContext)) {
                showPayPwdDialog()
                return@OnClickListener
            }
            if (UserRepository.isRedFlag(mContext)) {
                pushFragment(FlowerMainFragment.newInstance())
            } else {
                ToastUtil.toastShort(mContext, "贵司尚未开通该业务")
            }
        })

        smart_refresh.setEnableLoadMore(false)

        smart_refresh.setOnRefreshListener {
            loadData()
        }
        // autoRefresh triggers the refresh listener, so the first loadData on view creation comes
        // from here.
        smart_refresh.autoRefresh()
        var tvUnitName: TextView = view!!.findViewById(R.id.companyName)
        tvUnitName.setOnClickListener(View.OnClickListener {
            if (TextUtils.isEmpty(UserRepository.getToken(mContext))) {
                LoginActivity.show(baseActivity, 1)
            }
        })

        menuAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position)
            val menu = item as Category
            router(menu)
        })

        var layoutManager = androidx.recyclerview.widget.LinearLayoutManager(mContext)
        layoutManager.orientation = androidx.recyclerview.widget.RecyclerView.HORIZONTAL
        menu_recycler.layoutManager = layoutManager
        menu_recycler.adapter = menuAdapter

        // Goods are laid out four per row.
        var layoutGridManager = androidx.recyclerview.widget.GridLayoutManager(mContext, 4)

        goods_recycler.layoutManager = layoutGridManager
        goods_recycler.adapter = goodsAdapter

        goodsAdapter.setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { adapter, view, position ->
            if (TextUtils.isEmpty(UserRepository.getToken(mContext))) { //没有登录
                LoginActivity.show(baseActivity, 1)
                return@OnItemClickListener
            }
            val item = adapter.getItem(position)
            val goods = item as Category
            // Goods without a menuId are not routed, so clicking them does nothing after the login
            // check.
            if (!TextUtils.isEmpty(goods.menuId)) {
                router(goods)
            }
        })

        mViewPager.setAdapter(tabAdapter)
        mPageTab.setViewPager(mViewPager)

        initBanner()

        ivDiscount.onClick {
        }

        searchLayout.onClick {
            pushFragment(ProductSearchFragment.newInstance())
        }
    }

    @SuppressLint("CheckResult")
    private fun loadData() {

        mHomePresenter.queryBankMessage()
        val advert = HttpConfigAppGw.apiService!!.queryTemplate(Constant.mTemplateId)
        val tag = HttpConfigAppGw.apiService!!.homeTags("Android", "nuoyifu.tag.list")

        val queryUnReadData = HttpConfigAppGw.apiService!!.queryUnReadData()


        advert.compose(RxUtils.main()).doOnNext {
            if (it.isSuccess) {
                var subArea = it.t.subArea
                // On success with an empty or null subArea the banner is left as it was; only a
                // failed response hides it through displayBanner(null).
                if (subArea != null && subArea.size > 0) {
                    displayBanner(subArea)
                }
            } else {
                displayBanner(null)
            }
        }.flatMap {
            // The tag request is chained after the banner request, so tabs are built only after
            // the banner step has run, and the refresh spinner stops only when this chain
            // completes.
            return@flatMap tag
        }.compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<ListResVo<TagInfo>>(this, false) {
            override fun onComplete() {
                super.onComplete()
                smart_refresh.finishRefresh()
            }

            override fun onSuccess(response: ListResVo<TagInfo>?) {
                response?.let {
                    // Tags are ordered by numeric sortCode; a missing or non-numeric code maps to
                    // null, and sortedBy puts null keys first.
                    var sorted = it.list.sortedBy { info -> info.sortCode?.toIntOrNull() }
                    initTableView(sorted)
                }
            }
        })
        // Unread counts are queried only when logged in; otherwise the red dot on the flower menu
        // is cleared.
        if (!CommonUtils.isEmpty(UserRepository.getToken(mContext))) {

            queryUnReadData.compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<WhetherReadInfoVO>(this, false) {
                override fun onSuccess(response: WhetherReadInfoVO?) {
                    response?.run {
                        // The red dot shows only when there is at least one unread item.
                        redFlower.isBossNew(this.haveNotReadNum > 0)
                    }
                }

                override fun onNotSuccess(it: ApiResponse<out WhetherReadInfoVO>) {
                    redFlower.isBossNew(false)
                }
            })
        }else{ //未登录
            redFlower.isBossNew(false)
        }
        // This checks for null only, so an empty token still sends the notice request, unlike the
        // isEmpty checks above.
        if (UserRepository.getToken(mContext) != null) {
            HttpConfigAppGw.apiService!!.queryMsgNotice().compose(RxUtils.main()).subscribe(Consumer {
                if (it.isSuccess) {
                    if (it.t.isNotEmpty()) {
                        // The whole notice list is kept in Constant.notices, not only the home
                        // notice, so other screens can read the rest.
                        Constant.notices = it.t
                        // first throws if no notice of the home type is present, even when the
                        // list is non-empty; that exception goes to the error consumer, so the tip
                        // is not shown.
                        val content = it.t.first{
                            it.noticeType == Notice.NoticeType.home.type
                        }.noticeContent
                        displayNotice(content)
                    }
                }
            }, Consumer<Throwable> { it.printStackTrace() })
        } else {
            displayNotice("")
        }
    }

    private fun displayNotice(noticeContent: String?) {
        if (!TextUtils.isEmpty(noticeContent)) {
            val mCustomTipTxt = requireView().findViewById<TextView>(R.id.mCustomTipTxt)
            mCustomTipTxt.text = noticeContent
            layoutCustomTip.visibility = View.VISIBLE
            val mCustomTipClose = requireView().findViewById<ImageButton>(R.id.mCustomTipClose)
            // The close button only hides the tip for now; the next loadData with a home notice
            // shows it again.
            mCustomTipClose.setOnClickListener { layoutCustomTip.visibility = View.GONE }
        } else {
            layoutCustomTip.visibility = View.GONE
        }
    }


    private fun initTableView(tags: List<TagInfo>) {
        // Both lists are cleared and rebuilt together so titles and fragments stay index-aligned,
        // one tab per TagInfo.
        fragments.clear()
        mTabTitles.clear()

        tags.forEach {
            // Only the text before the first "|" is shown as the tab title; a name without "|" is
            // used whole.
            var name = it.name.substringBefore("|")
            mTabTitles.add(name)
            fragments.add(HomePageFragment.getInstance(it))
        }

        // The lazy adapter was created with the lists as they were at first access, so the new
        // fragments and titles are handed to it again here.
        tabAdapter.setFragments(fragments, mTabTitles.toTypedArray())
        mPageTab.notifyDataSetChangedNormal()
    }

    /**
     *  获取到菜单结果，进行轮播图展示
     */
    fun displayBanner(menus: List<Category>?) {
        // Null and empty are treated alike and hide the banner; the two image views are only ever
        // made visible here, never hidden again.
        if (menus == null || menus.isEmpty()) {
            banner.visibility = View.GONE
        } else {
            banner.visibility = View.VISIBLE
            banner.setPages(menus)

            ivLekou.visibility = View.VISIBLE
            ivDiscount.visibility = View.VISIBLE
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    fun updateUI() {
        // The safe call allows this to run before the view is bound, when smart_refresh may not be
        // set yet.
        smart_refresh?.setRefreshHeader(MaterialHeader(baseActivity).setShowBezierWave(false))
    }

}
