package com.weldefen.nypay.ui.boss

import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.weldefen.commons.SharedPreferencesManager
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.api.response.FlowerCustomerResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.BonusAndThanksDetailsVO
import com.weldefen.model.vo.Category
import com.weldefen.model.vo.RewardListVO
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.TabPagerAdapter
import com.weldefen.nypay.config.BannerImageLoader
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.BossContract
import com.weldefen.nypay.di.component.DaggerBossComponent
import com.weldefen.nypay.di.module.BossPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.listener.event.FlowerPostEvent
import com.weldefen.nypay.presenter.BossPresenter
import com.weldefen.nypay.track.FlowerPostTrack
import com.weldefen.nypay.widget.refresh.MaterialHeader
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.timmy.tdialog.TDialog
import com.timmy.tdialog.base.BindViewHolder
import com.timmy.tdialog.listener.OnBindViewListener
import com.timmy.tdialog.listener.OnViewClickListener

import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.flower_fragment_main.*

/**
 * 红花主页面
 *
 */
class FlowerMainFragment : KtBaseFragment() ,View.OnClickListener,BossContract.View{

    var mPresenter: BossPresenter? = null

    private var mSubscribe: Disposable? = null

    private var mFragments: ArrayList<Fragment>? = null

    //是否从发布页面返回，回来后刷新一下数据
    private var mPostRefresh = false

    private var mFlowerCustomerResponse: FlowerCustomerResponse? = null

    override fun getLayoutId(): Int = R.layout.flower_fragment_main

    companion object {

        fun newInstance(): FlowerMainFragment{
            val args = Bundle()
            val fragment = FlowerMainFragment()
            fragment.arguments = args
            return fragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = DaggerBossComponent.builder().applicationComponent(appComponent)
            .bossPresenterModule(BossPresenterModule(this)).build()
        // The presenter is built with this fragment as its view, so responseSuccess and showError
        // are called back here.
        mPresenter = component.bossPresenter!!
    }

    override fun initView() {
        initBaseTitle(mRootView, R.drawable.bar_ic_back, getString(R.string.boss_title))
        btnRightImage.visibility = View.VISIBLE
        mHelp.setOnClickListener(this)
        btnRightImage.setOnClickListener(this)
        mRewardBtn.setOnClickListener(this)
        moreTopListImage.setOnClickListener(this)
        mMyTopListText.setOnClickListener(this)
        mFlowerCountText.setOnClickListener(this)
        updateBtnView()
        loadBanner()
        initTabView()
        // The counters start at "0" and are replaced by formatted values after a successful load.
        mFlowerGetValueText.text = "0"
        mFlowerRewardValueText.text = "0"
        mFlowerThinkValueText.text = "0"
        mRefreshLayout.setRefreshHeader(MaterialHeader(baseActivity).setShowBezierWave(false))
        mRefreshLayout.setOnRefreshListener {
            loadData()
            loadBanner()

            //刷新列表数据
            val fragment = mFragments?.get(mViewPager.currentItem) as FlowerRewardListFragment
            fragment.fetchData(1, false)
        }
        mSubscribe?.dispose()
        mSubscribe = RxBus.getInstance().toObserverable(FlowerPostEvent::class.java)
            .subscribe {
                // The event only sets a flag. The reload happens in onResume, once this page is
                // visible again after posting.
                mPostRefresh = true
            }
        loadData()
    }

    /**
     * 初始化轮播数据
     *
     * @param banners banners
     */
    private fun initBannerView(banners: List<Category>) {
        if (banners.isEmpty()) return

        mFlowerBanner.setImageLoader(BannerImageLoader())
        mFlowerBanner.setOnBannerListener { position ->
            if (!banners.isEmpty()) {
                val category = banners[position]
                router(category)
            }
        }

        val list = ArrayList<String>()
        for (category in banners) {
            list.add(category.picUrl)
        }
        //防止异常处理
        mFlowerBanner?.let{
            it.setImages(list)
            it.start()
        }
    }

    private fun loadBanner() {
        // A locally configured banner source is shown immediately, before the remote banner list
        // arrives. An empty source leaves the banner untouched.
        if (!TextUtils.isEmpty(Constant.mRedFlowerBannerSrc)) {
            mFlowerBanner.setImageLoader(BannerImageLoader())
            val list = ArrayList<String>()
            list.add(Constant.mRedFlowerBannerSrc)
            //防止异常处理
            mFlowerBanner?.let{
                it.setImages(list)
                it.start()
            }
        }
    }

    //加载数据
    private fun loadData(){
        //请求鲜花列表数据
        if(mRefreshLayout.state != RefreshState.Refreshing) {
            displayLoading(true)
        }
        mPresenter!!.queryCustomerFlowerData()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Showing the guide is deferred to onActivityCreated, after the view hierarchy and
        // childFragmentManager are ready.
        showGuidePage(false)
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared after loadData, so one post event causes exactly one reload, however
        // many events arrived.
        if(mPostRefresh){
            loadData()
            mPostRefresh = false
        }
    }

    private fun initTopView(flowerCustomerResponse: FlowerCustomerResponse) {
        //获赠鲜花
        mFlowerGetValueText.text = DoubleFormatTool.valueFormatWithIntegerTwo(flowerCustomerResponse.getfCount())
        //打赏鲜花
        mFlowerRewardValueText.text = DoubleFormatTool.valueFormatWithIntegerTwo(flowerCustomerResponse.rewardCount)
        //思恩鲜花
        mFlowerThinkValueText.text = DoubleFormatTool.valueFormatWithIntegerTwo(flowerCustomerResponse.gratefulCount)
    }

    //初始化tab部分
    private fun initTabView() {
        val tabArray = resources.getStringArray(R.array.tab_flower_main)
        val tabList = ArrayList<String>()
        mFragments = ArrayList()
        // The tab order must match tab_flower_main and the index checks elsewhere: index 0 is
        // "0101" (reward) and index 1 is "0102" (thanks).
        mFragments!!.add(FlowerRewardListFragment.newInstance("0101"))
        tabList.add(tabArray[0])
        mFragments!!.add(FlowerRewardListFragment.newInstance("0102"))
        tabList.add(tabArray[1])
        val myAdapter = TabPagerAdapter(childFragmentManager, mFragments, tabList.toTypedArray())
        mViewPager.adapter = myAdapter
        mViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
            override fun onPageSelected(position: Int) {
                //更新按钮样式
                updateBtnView()
            }
            override fun onPageScrollStateChanged(state: Int) {

            }
        })
        mPageTab.setViewPager(mViewPager)
        if(!UserRepository.isBossFlag(mContext)) {
            // Non-boss users open on the second tab ("0102"). On the first tab their post button
            // is hidden by updateBtnView.
            mViewPager.currentItem = 1
        }
    }

    override fun showError(error: Error?) {
        displayLoading(false)
        // On error the loading view and refresh header are both closed. Otherwise pull-to-refresh
        // would spin forever.
        mRefreshLayout.finishRefresh()
    }

    override fun responseSuccess(methodCode: Int, extras: Any?) {
        when(methodCode){
            // Method code 88 carries the banner list. Every other code is treated as the customer
            // flower data response, and it is the only branch that closes the loading view and the
            // refresh.
            88 -> {
                // An empty banner list leaves whatever loadBanner has already shown.
                val banners = extras as List<Category>
                initBannerView(banners)
            }
            else -> {
                displayLoading(false)
                mRefreshLayout.finishRefresh()
                val response = extras as ApiResponse<FlowerCustomerResponse>
                // When the response is not successful, the top counters keep their previous values
                // ("0" on first load), and the detail page stays unreachable until a successful
                // load.
                if (response.isSuccess) {
                    mFlowerCustomerResponse = response.getT()
                    initTopView(mFlowerCustomerResponse!!)
                    val unReadList = mFlowerCustomerResponse!!.unReadList
                    if(unReadList.isNotEmpty()){
                        for(item in unReadList){
                            if(item.subjectType == "0101"){
                                showRewardDialog(item)
                            }else{
                                showDialogCommon(item)
                            }
                            // Only the first unread item is shown each time data loads. Its type
                            // picks the dialog: "0101" shows the reward dialog and any other type
                            // shows the common dialog.
                            break
                        }
                    }
                }
            }
        }
    }

    private fun updateBtnView(){
        if(mViewPager.currentItem == 0){
            mRewardBtn.text = getString(R.string.flower_btn_reward)
        }else{
            mRewardBtn.text = getString(R.string.flower_btn_think)
        }
        // Only boss users may post on the reward tab, while the thanks tab always shows the
        // button.
        if(!UserRepository.isBossFlag(mContext) && mViewPager.currentItem == 0){
            mRewardBtn.visibility = View.GONE
        }else {
            mRewardBtn.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.mHelp ->{
                showGuidePage(true)

            }
            R.id.btnRightImage->{
                //鲜花排行榜
                pushFragment(BossMainListFragment.getInstance())
            }
            R.id.mRewardBtn->{
                //发布
                if(mViewPager.currentItem == 0){
                    pushFragment(CommendMsgEditFragment.newInstance("0101"))
                    FlowerPostTrack.postReward(mContext)
                }else{
                    pushFragment(CommendMsgEditFragment.newInstance("0102"))
                    FlowerPostTrack.postThank(mContext)
                }

            }
            R.id.mMyTopListText ,R.id.mFlowerCountText ,R.id.moreTopListImage->{
                //查看鲜花明细
                mFlowerCustomerResponse?.let {
                    pushFragment(MyRewardHistoryFragment.newInstance(it))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        //轮播
        mFlowerBanner?.startAutoPlay()
    }


    private fun showRewardDialog(unread: RewardListVO.UnReadListBean){
        TDialog.Builder(childFragmentManager)
            .setScreenWidthAspect(mContext, 1.0f)
            .setScreenHeightAspect(mContext, 1.0f)
            .setLayoutRes(R.layout.dialog_reward_flower)
            .setCancelableOutside(false)
            .setDimAmount(0.5f)
            .addOnClickListener(R.id.mShininessBtn, R.id.mRewardOpenBtn)
            .setOnBindViewListener(object : OnBindViewListener {
                override fun bindView(holder: BindViewHolder) {
                    val btn: ImageView = holder.getView(R.id.mRewardOpenBtn)
                    btn.visibility = View.VISIBLE
                }
            })
            .setOnViewClickListener(object: OnViewClickListener {
                override fun onViewClick(viewHolder: BindViewHolder,
                                         view: View, tDialog: TDialog) {
                    when (view.id) {
                        R.id.mRewardOpenBtn  -> {
                            //翻开按钮
                            val btn: ImageView = viewHolder.getView(R.id.mRewardOpenBtn)
                            btn.visibility = View.GONE
                            val rewardView: RewardAnimView = viewHolder.getView(R.id.mWidgetReward)
                            rewardView.visibility = View.VISIBLE
                            val vo: BonusAndThanksDetailsVO = BonusAndThanksDetailsVO()
                            vo.receiveName = unread.receiveName
                            vo.sendName = unread.sendName
                            vo.content = unread.content
                            vo.position = unread.position
                            vo.logoUrl = unread.logoUrl
                            vo.createTime = unread.createTime
                            vo.goodsAmt = unread.goodsAmt
                            //赋值，并启动动画
                            rewardView.setData(vo)
                            // The animation starts 100 ms after the view is made visible, posted
                            // through a Handler on the main looper.
                            Handler().postDelayed( { rewardView.startAnim {  }}, 100)
                        }
                        R.id.mShininessBtn -> {
                            //下一步按钮
                            pushFragment(CommendDetailFragment.newInstance(unread.subjectId,true))
                            tDialog.dismiss()
                        }
                    }
                }
            })
            .create()
            .show()
    }

    private fun showDialogCommon(unread: RewardListVO.UnReadListBean){
        TDialog.Builder(childFragmentManager)
            .setLayoutRes(R.layout.boss_dialog_common_one)
            .setCancelableOutside(false)
            .setDimAmount(0.5f)
            .addOnClickListener(R.id.iv_common)
            .setOnViewClickListener(object: OnViewClickListener {
                override fun onViewClick(viewHolder: BindViewHolder,
                                         view: View, tDialog: TDialog) {
                    TDialog.Builder(childFragmentManager)
                        .setLayoutRes(R.layout.boss_dialog_common_two)
                        .setCancelableOutside(false)
                        .setDimAmount(0.5f)
                        .setOnBindViewListener(object : OnBindViewListener {
                            override fun bindView(holder: BindViewHolder) {
                                holder.getView<TextView>(R.id.boss_red_packet).text = getString(R.string.boss_red_packet,DoubleFormatTool.valueFormatWithIntegerTwo(unread.goodsAmt))
                            }
                        })
                        .addOnClickListener(R.id.btn)
                        .setOnViewClickListener(object: OnViewClickListener {
                            override fun onViewClick(viewHolder: BindViewHolder,
                                                     view: View, tDialog: TDialog) {
                                tDialog.dismiss()
                                pushFragment(CommendCommonFragment.newInstance(unread.subjectId,true))
                            }
                        })
                        .create()
                        .show()
                    // The first dialog is dismissed right after the second one is shown, so the
                    // two dialogs replace each other with no gap. Tapping the button in the second
                    // dialog dismisses it before pushing the detail page.
                    tDialog.dismiss()
                }
            })
            .create()
            .show()


    }

    private fun showGuidePage(showForce: Boolean){
        //showForce 为 true 时忽略本地记录，强制显示引导页
        if(showForce || !SharedPreferencesManager.getFlowerGuide(mContext)){
            FlowerGuideFragment.newInstance().show(childFragmentManager,"flower_guide")
            SharedPreferencesManager.putFlowerGuide(mContext,true)
        }
    }


    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun onStop() {
        super.onStop()
        mFlowerBanner?.stopAutoPlay()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter's subscriptions are released here, along with mSubscribe from RxBus.
        mPresenter?.onUnSubscribe()
        mSubscribe?.dispose()
    }

    // This page always reports itself as active.
    override fun isInactive(): Boolean {
        return false
    }
}
