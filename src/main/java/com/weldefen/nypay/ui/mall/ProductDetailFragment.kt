/*
 * Shows one product's detail page: it loads the product, fills the banner, title, subtitle, prices
 * and an HTML description, then lets the user add a chosen SKU to the cart or go on to order
 * filling. initView applies theme colours, registers the JavaScript bridge, starts loading and
 * listens for ProductDetailEvent; onResume reloads whenever that event has set mRefresh. A click
 * records buyType and opens ProductCheckDialogFragment, whose callback goes to confirmOrder, which
 * checks login and then calls addShopCart or pushes OrderFillFragment. Clicking an image in the
 * description opens it full screen through JSNative.showPhoto. onDestroy disposes the subscription
 * and tears down the WebView.
 */
package com.weldefen.nypay.ui.mall

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentManager

import butterknife.BindView

import com.github.chrisbanes.photoview.PhotoView
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.StringUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.Product
import com.weldefen.model.vo.Sku
import com.weldefen.nypay.R
import com.weldefen.nypay.config.ApproveStatus
import com.weldefen.nypay.config.BannerImageLoader
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.BaseActivity
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.listener.event.ProductDetailEvent
import com.weldefen.nypay.listener.event.ShopCarEvent
import com.weldefen.nypay.ui.pay.OrderFillFragment
import com.weldefen.nypay.ui.pay.ProductOrderType
import com.weldefen.nypay.utils.DrawableUtils
import com.weldefen.nypay.utils.ImageLoadUtil
import com.lai.library.ButtonStyle
import com.timmy.tdialog.TDialog
import com.youth.banner.Banner

import io.reactivex.disposables.Disposable

import timber.log.Timber

/**
 * 商品介绍
 */
class ProductDetailFragment : KtBaseFragment(), View.OnClickListener {

    @BindView(R.id.webview)
    lateinit var webview: WebView

    @BindView(R.id.mBanner)
    lateinit var mBanner: Banner

    @BindView(R.id.mProductTitleText)
    lateinit var mProductTitleText: TextView

    @BindView(R.id.mProductInfoTxt)
    lateinit var mProductInfoTxt: TextView

    @BindView(R.id.mGoodsPriceText)
    lateinit var mGoodsPriceText: TextView

    @BindView(R.id.mBottomAction)
    lateinit var mBottomAction: LinearLayout

    @BindView(R.id.nsv_content)
    lateinit var nsv_content:NestedScrollView

    //底部固定的确认兑换按钮
    @BindView(R.id.mBtnChange)
    lateinit var mBtnChange: ButtonStyle

    //底部固定的加入购物车和兑换的容器
    @BindView(R.id.fl_button)
    lateinit var fl_button:FrameLayout

    @BindView(R.id.mPriceText)
    lateinit var mPriceText: TextView

    /**
     * Holds the RxBus subscription made in initView so onDestroy can pass it to RxBus destroy.
     */
    private var subscribe: Disposable? = null

    /**
     * Setting price only updates mPriceText. The value is formatted to two decimals inside
     * format_money, and range 0..1 of that text is passed to setSpannableTextSize with size 14.
     */
    var price: String? = null
        set(value) {
            val tempTitle = getString(R.string.format_money, DoubleFormatTool.valueFormatWithTwo(value))
            val builder = SpannableStringBuilder(tempTitle)
            val titleSpan = StringUtil.setSpannableTextSize(context, builder, 0, 1, 14)
            mPriceText.text = titleSpan
        }

    override fun getLayoutId() = R.layout.fragment_product_detail

    /**
     * Set from ProductDetailEvent.isRefresh and never reset here, so once it is true every
     * onResume reloads until another event sets it false.
     */
    private var mRefresh: Boolean = false

    /**
     * Read lazily from the arguments that newInstance writes; loadData uses mPid when it is
     * non-empty and goodsId otherwise.
     */
    private val goodsId: String? by lazy { arguments?.getString("extra_obj") }

    private val mPid: String? by lazy { arguments?.getString("extra_obj_two") }

    /**
     * newInstance always stores this flag, defaulting to true, and onSuccess reads it with !! to
     * choose whether the bottom buttons are shown.
     */
    private val isShowBuyBtn:Boolean?by lazy {  arguments?.getBoolean("extra_result_STATUS") }

    /**
     * Appended after the description HTML so it runs once the img tags exist. It stretches each
     * image to full width with automatic height and sends clicks to window.android, the name
     * registered in initView.
     */
    private val autoImg = """
        <script type="text/javascript">
            var imgs = document.getElementsByTagName('img');
            for(var i = 0; i<imgs.length; i++){ 
                imgs[i].style.width = '100%';
                imgs[i].style.height = 'auto';
                imgs[i].onclick = function(e) {
                    window.android.showPhoto(this.src);
                }
            }
        </script>
    """

    /**
     * Setting goodsPrice shows the formatted market price struck through. Assigning paint.flags
     * replaces every other paint flag with STRIKE_THRU_TEXT_FLAG.
     */
    var goodsPrice: String? = null
        set(value) {
            mGoodsPriceText.apply {
                paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
                text = getString(R.string.format_money, DoubleFormatTool.valueFormatWithTwo(value))
            }
        }

    override fun initView() {
        // The theme constants are hex without '#', so it is prefixed here. For a six-digit colour,
        // "#88" plus the colour gives the pressed state an alpha of 0x88.
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            val bgColor = "#" + Constant.mThemeBgColor
            mBtnChange.normalColor = bgColor
            mBtnChange.pressedColor = bgColor
            val roundRadius = DensityUtil.dip2px(mContext, 25f).toFloat()
            view?.let {
            val mExchange: TextView = it.findViewById(R.id.mExchange)
            mExchange.background = DrawableUtils.getBtnBgSelector(bgColor, "#88" + Constant.mThemeBgColor,
                floatArrayOf(0f, 0f, roundRadius, roundRadius, roundRadius, roundRadius, 0f, 0f)) }
        }
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            val tempColor = Color.parseColor("#" + Constant.mThemeFontColor)
            mBtnChange.setTextColor(tempColor)
            view?.let {
            val mExchange: TextView = it.findViewById(R.id.mExchange)
            mExchange.setTextColor(tempColor) }
        }
        initBaseTitle(mRootView, R.drawable.bar_ic_back, "")
        // The toolbar and title start fully transparent, and the scroll listener below fades them
        // in.
        setToolbarBackground(ContextCompat.getColor(mContext,R.color.transparent))
        setStandToolbarTitleColor(ContextCompat.getColor(mContext,R.color.transparent))


        mBtnChange.setOnClickListener(this)
        view?.let{
            it.findViewById<TextView>(R.id.mAddShopCart).setOnClickListener(this)
            it.findViewById<TextView>(R.id.mExchange).setOnClickListener(this)
        }

        //支持javascript
        webview.settings.javaScriptEnabled = true;
        // The bridge name "android" must match window.android in autoImg, or image clicks do
        // nothing.
        webview.addJavascriptInterface(JSNative(childFragmentManager,getBaseActivity()), "android")
        initBanner()
        loadData()
        subscribe = RxBus.getInstance().toObserverable(ProductDetailEvent::class.java).subscribe({
            mRefresh = it.isRefresh
        })

        // topHeight is 100dp in pixels. Below it, alpha rises linearly: with topHeight 300 and
        // scrollY 150, 0xFF*0.5 gives 127. Past it, the toolbar switches to solid white with black
        // text.
        var topHeight = DensityUtil.dip2px(mContext, 100f)
        nsv_content.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY > topHeight) {
                setStandaloneToolbarBackground(R.color.white)
                setStandToolbarTextColor(R.color.black)
            } else {
                var calAlpha = (0xFF * (scrollY.toDouble() /  topHeight)).toInt().coerceAtMost(255)
                setToolbarBackground(Color.argb(calAlpha, 0xFF, 0xFF, 0xFF))
                setStandToolbarTitleColor(Color.argb(calAlpha, 0, 0, 0))
            }
        })
    }

    override fun onResume() {
        super.onResume()
        initWhiteStatus(null)
        if (mRefresh) {
            loadData()
        }
    }

    private fun initBanner() {
        //设置banner样式
        mBanner.setBannerStyle(2)
        mBanner.setIndicatorGravity(7)
        //设置图片加载器
        mBanner.setImageLoader(BannerImageLoader())
    }

    var product: Product? = null

    /**
     * Fetches the product with mPid or goodsId plus a fixed method name, and fills every view on
     * success.
     */
    private fun loadData() {
        HttpConfigAppGw.getApiService()!!
            .queryCatInfo(if (mPid?.length?:0 > 0) mPid else goodsId, "nuoyifu.item.getInfo")
            .compose(RxUtils.main())
            .subscribe(object :
                RxUtils.ObserverFragment<Product>(this,true) {
                override fun onSuccess(it: Product?) {
                    nsv_content.visibility =View.VISIBLE
                    // Shows the cart and exchange container only when the caller asked for buy
                    // buttons.
                    fl_button.visibility =if(isShowBuyBtn!!)View.VISIBLE else View.GONE
                    product = it
                    // Products with stype "1" show only the single exchange button and hide
                    // mBottomAction.
                    if (product?.stype == "1") {
                        mBtnChange.visibility =View.VISIBLE
                        mBottomAction.visibility =View.GONE
                    }
                    price = it?.price
                    goodsPrice = it?.mkt_price
                    // The market price appears only when it differs from the selling price;
                    // INVISIBLE keeps its space in the layout.
                    mGoodsPriceText.visibility = if(it?.price != it?.mkt_price) View.VISIBLE else View.INVISIBLE
                    mProductTitleText.text = it?.title
                    // Turns the literal two-character sequence backslash-n in the subtitle into
                    // real line breaks.
                    mProductInfoTxt.text = it?.sub_title?.replace("\\n", "\n")
                    mBanner.setImages(it?.image_list)
                    mBanner.start()
                    // Loads the description with a null base URL, followed by the image script.
                    webview.loadDataWithBaseURL(null, "${it?.wap_desc}$autoImg", "text/html", "UTF-8", null)
                    // When approve_status equals the INSTOCK status, the exchange button is
                    // disabled.
                    if (product?.approve_status == ApproveStatus.INSTOCK.getStatus()) {
                        mBtnChange.isEnabled = false
                    }
                    setStandaloneToolbarTitle(it?.title?:"")
                }
            })
    }

    /**
     * 0 means add to cart, 1 means buy now, and -1 means any other view. confirmOrder reads it
     * later, when the dialog confirms.
     */
    var buyType = -1

    override fun onClick(v: View) {
        buyType = when (v.id) {
            R.id.mAddShopCart -> 0
            R.id.mBtnChange, R.id.mExchange -> 1
            else -> -1
        }
        // Needs product to be loaded, because of the !!, so clicks before loadData succeeds throw.
        val dialog = ProductCheckDialogFragment.newInstance(childFragmentManager, product!!)
        dialog.setOnButtonClickListener {
            Timber.d(it.price + " ---- " + it.num)
            confirmOrder(it)
        }
    }

    private fun confirmOrder(sku: Sku) {
        // With no token the user is sent to login and the selected SKU is dropped.
        if (null == UserRepository.getToken(mContext)) {
            toLoginPage()
            return
        }
        if (buyType == 0) {
            addShopCart(sku)
        } else if (buyType == 1) {
            // Copies the product's type fields onto the SKU before it goes to OrderFillFragment,
            // which gets only the SKU.
            sku.skuType = ProductOrderType.PRODUCT.type
            sku.vType = product!!.vType
            sku.type = product!!.type
            sku.stype = product!!.stype
            sku.jtype = product!!.jtype
            sku.spec_info = sku.spec_info
            pushFragment(OrderFillFragment.getInstance(sku))
        }
    }

    private fun addShopCart(sku: Sku) {
        HttpConfigAppGw.getApiService()!!
            .addShopCart((sku.num.toString()), sku.sku_id)
            .compose(RxUtils.main())
            .subscribe(object :
                RxUtils.ObserverFragment<Any>(this,true) {
                override fun onSuccess(it: Any?) {
                    // Posts ShopCarEvent(true) so cart subscribers can react to the new item.
                    RxBus.getInstance().post(ShopCarEvent(true))
                    ToastUtil.toastLong(mContext, "添加购物车成功")
                }
            })
    }

    override fun onNavigationIconClicked() {
        popupTopFragment()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().destroy(subscribe)
        // Detaches the WebView from its parent before stopping and destroying it. Any throwable
        // from destroy is swallowed.
        val parent = webview.parent
        if (parent != null) {
            (parent as ViewGroup).removeView(webview)
        }
        webview.stopLoading()
        webview.settings.javaScriptEnabled = false
        webview.clearHistory()
        webview.clearView()
        webview.removeAllViews()
        try {
            webview.destroy()
        } catch (ex: Throwable) {
        }
    }

    companion object {
        /**
         * Packs the ids and the button flag under the keys that the lazy properties read back.
         */
        fun newInstance(goodsId: String?, pid: String?,isShowBuyBtn:Boolean=true) =
            ProductDetailFragment().apply {
                arguments = Bundle().apply {
                    putString("extra_obj", goodsId)
                    putString("extra_obj_two", pid)
                    putBoolean("extra_result_STATUS", isShowBuyBtn)
                }
            }
    }

    /**
     * Exposed to page JavaScript. showPhoto is invoked by the WebView from its own bridge thread,
     * not the main thread. It opens a full-screen TDialog with full dim that loads the url into a
     * PhotoView, and tapping the photo dismisses it.
     */
    class JSNative(val childFragmentManager: FragmentManager,val baseActivity: BaseActivity) {

        @JavascriptInterface
        fun showPhoto(url: String) {
            TDialog.Builder(childFragmentManager)
                .setLayoutRes(R.layout.dialog_show_photo)
                .setScreenWidthAspect(baseActivity, 1.0f)
                .setScreenHeightAspect(baseActivity, 1.0f)
                .setDimAmount(1.0f)
                .addOnClickListener(R.id.photoview)
                .setOnViewClickListener { v, view, tDialog ->  tDialog.dismiss() }
                .setOnBindViewListener { viewHolder ->
                    viewHolder.getView<PhotoView>(R.id.photoview).let{
                        ImageLoadUtil.loadImage(it, url)
                    }
                }
                .create()
                .show()
        }
    }

}
