/*
 * Shows the user's shopping cart as a pull-to-refresh list and totals the price of the rows the
 * user has selected. Selection is kept in three places that must agree: selectedCartIds, each
 * row's selected flag, and the select-all checkbox. A refresh fetches the list from the gateway
 * API and prunes selectedCartIds to the rows that came back. It then hands the rows to the adapter
 * and recomputes the total. Quantity edits and deletes call the API and then reload or patch the
 * list, and checkout turns the selected rows into Sku objects for the order-fill screen.
 */
package com.weldefen.nypay.ui.home

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.DoubleFormatTool
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.response.ShopListResponse
import com.weldefen.model.data.UserRepository
import com.weldefen.model.vo.MenuInfo
import com.weldefen.model.vo.ShopCartItem
import com.weldefen.model.vo.Sku
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.ShopCartListAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.framework.RxBus
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.listener.event.ShopCarEvent
import com.weldefen.nypay.ui.mall.ProductDetailFragment
import com.weldefen.nypay.ui.pay.MultipleOrderFillFragment
import com.weldefen.nypay.utils.DrawableUtils
import com.weldefen.nypay.utils.ImageLoadUtil
import com.weldefen.nypay.widget.NoticeWidget
import com.scwang.smartrefresh.layout.SmartRefreshLayout

import io.reactivex.disposables.Disposable

class ShopCartFragment : KtBaseFragment(), View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.mSmartRefresh)
    lateinit var mSmartRefresh: SmartRefreshLayout

    @BindView(R.id.mNotice)
    lateinit var mNotice: NoticeWidget

    @BindView(R.id.action_bottom)
    lateinit var mActionBottom: ConstraintLayout

    @BindView(R.id.mCheckBoxAll)
    lateinit var mCheckBoxAll: AppCompatCheckBox

    @BindView(R.id.mPriceTotal)
    lateinit var mPriceTotal: TextView

    @BindView(R.id.mClearing)
    lateinit var mClearing: Button

    private lateinit var adapter: ShopCartListAdapter
    /**
     * Ids of the checked cart rows. They survive reloads and are pruned in loadData to ids still
     * returned. The select-all box is set checked only when this set's size equals the row count.
     */
    public val selectedCartIds = mutableSetOf<Int>()

    /**
     * Last sum written by calculateTotal. The checkout branch passes this value on, so it reflects
     * the most recent recomputation rather than the label text.
     */
    private var totalPrice = 0.0
    /**
     * Starts true so the first resume with a token triggers one auto-refresh. Each ShopCarEvent
     * overwrites it with event.added.
     */
    private var needRefresh = true

    /**
     * Image for the selected state, taken from the template menus on every refresh. When it is
     * null or empty, the built-in icon_advance_selected drawable is used instead.
     */
    private var selectedImgUrl: String? = null

    /**
     * RxBus subscription created in initView and handed back to RxBus in onDestroy.
     */
    private var mSubscribe: Disposable? = null


    override fun onResume() {
        super.onResume()

        // Refresh is skipped without a non-empty token, but theme colors are reapplied on every
        // resume.
        if (!TextUtils.isEmpty(UserRepository.getToken(mContext))) {
            if (needRefresh) {
                mSmartRefresh.autoRefresh()
                needRefresh = false
            }
        }
        updateUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        RxBus.getInstance().destroy(mSubscribe)
    }

    override fun getLayoutId(): Int {
        return R.layout.fg_shop_cart
    }


    override fun initView() {
        // Any cart change announced on the bus only marks the list stale; the reload happens on
        // the next onResume.
        mSubscribe = RxBus.getInstance().toObserverable(ShopCarEvent::class.java)
                .subscribe { event -> needRefresh = event.added }
        mSmartRefresh.setEnableLoadMore(false)
        mSmartRefresh.setOnRefreshListener {
            // The selected-state image is the menuUrl of the template menu whose res1 matches the
            // couponSelected type. If no such menu exists, item is null and the default drawable
            // applies.
            var item = Constant.templateMenus?.find { it.res1 == MenuInfo.MenuItemType.couponSelected.type }
            selectedImgUrl = item?.menuUrl
            // The adapter receives an empty string rather than null when no image was found.
            adapter.selectedImgUrl = selectedImgUrl ?: ""
            // Only a checked select-all icon depends on the image URL, so only that case is
            // repainted here.
            if (mCheckBoxAll.isChecked) {
                if (TextUtils.isEmpty(selectedImgUrl)) {
                    requireView().findViewById<ImageView>(R.id.mCheckIvAll).setImageResource(R.drawable.icon_advance_selected)
                } else {
                    ImageLoadUtil.loadLowerImage(requireView().findViewById<ImageView>(R.id.mCheckIvAll), selectedImgUrl)
                }
            }
            loadData()
        }
        initBaseTitle(mRootView, -1, getString(R.string.text_tab_home_cart), getString(R.string.edit))
        title_right.setOnClickListener(this)
        mClearing.setOnClickListener(this)
        requireView().findViewById<View>(R.id.mDel).setOnClickListener(this)
        mCheckBoxAll.setOnCheckedChangeListener(this)

        //adapter
        adapter = ShopCartListAdapter()
        adapter.setEnableLoadMore(false)
        // Each quantity change is sent to the server, and a successful update reloads the whole
        // list.
        adapter.setOnNumChangedListener(object : ShopCartListAdapter.NumChangeListener {
            override fun onNumChanged(id: String, newNum: String) {
                updateNum(id, newNum)
            }
        })
        adapter.onItemChildClickListener = BaseQuickAdapter.OnItemChildClickListener { adapter, view, i ->
            val item = adapter.data[i] as ShopCartItem
            // The row checkbox toggles selection; any other clickable child is dispatched by its
            // view id.
            if (view is CompoundButton) {
                item.selected = view.isChecked
                if (view.isChecked) {
                    selectedCartIds.add(item.id)
                } else {
                    selectedCartIds.remove(item.id)
                }
                adapter.notifyItemChanged(i)

                // 计算总价
                calculateTotal()
                // The listener is detached while the box is set in code. Otherwise
                // onCheckedChanged would run and select or clear every row. Example: with 3 rows,
                // checking the third after the first two gives size 3 == 3, so the box turns
                // checked without touching the rows.
                mCheckBoxAll.setOnCheckedChangeListener(null)
                mCheckBoxAll.isChecked = selectedCartIds.size == adapter.data.size
                if (mCheckBoxAll.isChecked) {
                    if (TextUtils.isEmpty(selectedImgUrl)) {
                        requireView().findViewById<ImageView>(R.id.mCheckIvAll).setImageResource(R.drawable.icon_advance_selected)
                    } else {
                        ImageLoadUtil.loadLowerImage(requireView().findViewById<ImageView>(R.id.mCheckIvAll), selectedImgUrl)
                    }
                } else {
                    requireView().findViewById<ImageView>(R.id.mCheckIvAll).setImageResource(R.drawable.bg_coupon_choose_normal)
                }
                mCheckBoxAll.setOnCheckedChangeListener(this)
            } else {
                when (view.id) {
                    R.id.tv_del -> {
                        // The row leaves the adapter and the set only after the server confirms
                        // the delete. The total is recomputed from the adapter rows' selected
                        // flags, so the removed row is already excluded.
                        delItems(item.id.toString()) {
                            adapter.remove(i)
                            calculateTotal()
                            if (selectedCartIds.contains(item.id)) {
                                selectedCartIds.remove(item.id)
                            }
                        }
                    }
                    R.id.content -> {
                        val item1 = adapter.getItem(i)
                        // Opens the product page for the row's item_id.
                        pushFragment(ProductDetailFragment.newInstance((item1 as ShopCartItem).item_id, null))
                    }
                }
            }
        }
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
        mNotice.setMessage("空空如也")
    }

    /**
     * Runs when the user toggles select-all: every row's flag and the id set follow isChecked.
     * Unchecking writes 0.0 to the label directly instead of recomputing, and leaves totalPrice as
     * it was.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            if (TextUtils.isEmpty(selectedImgUrl)) {
                requireView().findViewById<ImageView>(R.id.mCheckIvAll).setImageResource(R.drawable.icon_advance_selected)
            } else {
                ImageLoadUtil.loadLowerImage(requireView().findViewById<ImageView>(R.id.mCheckIvAll), selectedImgUrl)
            }
        } else {
            mPriceTotal.text = mContext.resources.getString(R.string.format_money_space, "0.0")
            requireView().findViewById<ImageView>(R.id.mCheckIvAll).setImageResource(R.drawable.bg_coupon_choose_normal)
        }
        adapter.data.forEach {
            it.selected = isChecked
            if (isChecked) {
                selectedCartIds.add(it.id)
            } else {
                selectedCartIds.remove(it.id)
            }
        }
        adapter.notifyDataSetChanged()
        if (isChecked) {
            calculateTotal()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Toggles edit mode. While the delete button is visible, checkout is disabled and the
            // title reads finish; otherwise it reads edit.
            R.id.title_right -> {
                if (requireView().findViewById<TextView>(R.id.mDel).visibility == View.VISIBLE) {
                    requireView().findViewById<TextView>(R.id.mDel).visibility = View.GONE
                    title_right.text = mContext.getString(R.string.edit)
                    mClearing.isEnabled = true
                } else {
                    requireView().findViewById<TextView>(R.id.mDel).visibility = View.VISIBLE
                    title_right.text = mContext.getString(R.string.txt_finish)
                    mClearing.isEnabled = false
                }
            }
            R.id.mDel -> {
                if (selectedCartIds.size > 0) {
                    // Batch delete sends all selected ids joined by commas, e.g. {4, 9} becomes
                    // "4,9". On success the set is cleared and a reload starts. Unchecking the box
                    // then runs onCheckedChanged against the rows still shown, before the reload's
                    // response arrives.
                    delItems(selectedCartIds.joinToString(",") { it.toString() } ) {
                        selectedCartIds.clear()
                        loadData()
                        mCheckBoxAll.isChecked = false
                    }
                } else {
                    ToastUtil.toastLong(mContext, "未选择商品")
                }
            }
            R.id.mClearing -> {
                if (selectedCartIds.size > 0) {
                    // Builds one Sku per selected row, in adapter order, copying quantity, sku id,
                    // title, price, image, spec and coupon category.
                    var list = ArrayList<Sku>()
                    adapter.data.forEach {
                        if (selectedCartIds.contains(it.id)) {
                            var sku = Sku()
                            sku.num = it.nums
                            sku.sku_id = it.sku_id.toString()
                            sku.title = it.title
                            sku.price = it.price
                            sku.image_default_id = it.image_default_id
                            sku.spec_info = it.spec_info
                            sku.couponcate = it.couponcate
                            list.add(sku)
                        }
                    }
                    pushFragment(MultipleOrderFillFragment.getInstance(list, totalPrice))
                } else {
                    ToastUtil.toastLong(mContext, "未选择商品")
                }
            }
        }
    }


    /**
     * The token is checked for null here, while onResume checks for empty. Without a token, the
     * empty notice shows and the refresh indicator is stopped.
     */
    private fun loadData() {
        if (UserRepository.getToken(mContext) != null) {

            HttpConfigAppGw.getApiService()!!.myShopCartList()
                    .compose(RxUtils.main())
                    .subscribe(object : RxUtils.ObserverFragment<ShopListResponse?>(this, false) {
                        override fun onSuccess(it: ShopListResponse?) {
                            // The listener is still attached, so a state change here runs
                            // onCheckedChanged over the rows currently in the adapter, before
                            // setNewData replaces them.
                            if (it?.list?.size == 0) {
                                selectedCartIds.clear()
                                mCheckBoxAll.isChecked = false
                            } else {
                                // This compares the set's size before pruning against the new
                                // list's size.
                                mCheckBoxAll.isChecked = it != null && it.list != null && selectedCartIds.size == it.list.size
                            }

                            // Marks each returned row selected if its id is kept, then drops ids
                            // no longer present. Example: set {1, 2, 5} with returned ids 1, 5, 7
                            // gives rows 1 and 5 selected and the set {1, 5}.
                            if (selectedCartIds.size > 0) {
                                var ids = mutableSetOf<Int>()
                                it?.list?.forEach {
                                    it.selected = selectedCartIds.contains(it.id)
                                    if (it.selected) {
                                        ids.add(it.id)
                                    }
                                }
                                selectedCartIds.removeAll { !ids.contains(it) }
                            } else {
                                mPriceTotal.text = mContext.resources.getString(R.string.format_money_space, "0.0")
                            }

                            // The total is recomputed only while something is still selected;
                            // otherwise the label was already set to 0.0 above.
                            adapter.setNewData(it?.list)
                            if (selectedCartIds.size > 0) {
                                calculateTotal()
                            }

                            // The empty notice shows for an empty list; the bottom bar and
                            // checkout button appear only when rows exist.
                            mNotice.visibility = if (it?.list?.size!! < 1) View.VISIBLE else View.GONE
                            mActionBottom.visibility = if (it!!.list?.size!! > 0) View.VISIBLE else View.GONE
                            mClearing.isEnabled = it.list?.size!! > 0
                        }

                        override fun onComplete() {
                            // Ends the pull-to-refresh animation once the request stream
                            // completes.
                            mSmartRefresh.finishRefresh()
                        }
                    })
        } else {
            mNotice.visibility = View.VISIBLE
            mSmartRefresh.finishRefresh()
        }
    }

    /**
     * 更新数量
     */
    private fun updateNum(id: String?, num: String?) {
        // Sends the new quantity for one cart row. On success the list is reloaded, so the prices
        // and total come from the server's data.
        HttpConfigAppGw.getApiService()!!
                .updateShopCartNum(id, num)
                .compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<Any?>(this, true) {
                    override fun onSuccess(it: Any?) {
                        loadData()
                    }
                })
    }


    /**
     * 删除
     */
    private fun delItems(skuIds: String, cb: (() -> Unit)? = null) {
        // skuIds holds one cart row id or several joined by commas. The callback, if any, runs
        // only on a successful response.
        HttpConfigAppGw.getApiService()!!
                .delShopCart(skuIds)
                .compose(RxUtils.main())
                .subscribe(object : RxUtils.ObserverFragment<Any?>(this, true) {
                    override fun onSuccess(it: Any?) {
                        cb?.invoke()
                    }

                })
    }


    /**
     * Sums price × nums over the selected rows only. A selected row with price 12.5 and nums 2
     * adds DoubleFormatTool.multiply(12.5, 2), and unselected rows add 0.0. The result is stored
     * and formatted into the total label.
     */
    internal fun calculateTotal() {
        var total = 0.0
        adapter.data.forEach {
            total += if (it.selected) DoubleFormatTool.multiply(it.price.toDouble(), it.nums) else 0.0
        }
        totalPrice = total
        mPriceTotal.text = mContext.resources.getString(R.string.format_money_space, totalPrice.toString())
    }


    /**
     * Theme colors come from Constant as hex digits without '#'. The second text color prefixes 80
     * for a half-alpha variant, and the button background's second color prefixes 88. Empty theme
     * values fall back to resource colors, and the button's corner radius is 25dp converted to
     * pixels.
     */
    fun updateUI() {
        var borderColor = Constant.mThemeFontColor
        var bgColor = Constant.mThemeBgColor

        // main theme
        if (!TextUtils.isEmpty(Constant.mThemeFontColor)) {
            setStandToolbarTitleColor(Color.parseColor("#$borderColor"))
            mClearing.setTextColor(DrawableUtils.getTextColorStateList(
                    Color.parseColor("#$borderColor"),
                    Color.parseColor("#80$borderColor")
            ))
        } else {
            setStandToolbarTextColor(R.color.textColorPrimary)
            mClearing.setTextColor(DrawableUtils.getTextColorStateList(
                    Color.BLACK,
                    ContextCompat.getColor(mContext, R.color.textColorDisable)
            ))
        }
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            setToolbarBackground(Color.parseColor("#$bgColor"))
            mClearing.background = DrawableUtils.getBtnBgSelector("#" + bgColor, "#88$bgColor", DensityUtil.dip2px(mContext, 25f).toFloat()) as Drawable
        } else {
            mClearing.background = DrawableUtils.getBtnBgSelector(
                    ContextCompat.getColor(mContext, R.color.home_top_bg),
                    ContextCompat.getColor(mContext, R.color.color_yellow_half),
                    DensityUtil.dip2px(mContext, 25f).toFloat()
            ) as Drawable
            initBaseTitleBackground(R.color.home_top_bg)
        }
    }


    companion object {

        /**
         * Returns a fragment carrying an empty argument Bundle.
         */
        fun newInstance(): ShopCartFragment {

            val args = Bundle()

            val fragment = ShopCartFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
