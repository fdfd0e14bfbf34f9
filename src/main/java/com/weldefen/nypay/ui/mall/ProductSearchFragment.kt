/*
 * Shows a product search screen. On setup it fetches hot keywords, shows them as wrapping chips
 * and puts the first one in the search box as its hint. A search starts from the keyboard's search
 * action or from a tapped chip. Each search queries products and fills a two-column grid, and
 * tapping a product opens its detail fragment. groupHot and rvProducts swap visibility on each
 * search response, so only one of them shows after a query.
 */
package com.weldefen.nypay.ui.mall

import android.text.TextUtils
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.weldefen.commons.util.AppUtil
import com.weldefen.commons.util.DensityUtil
import com.weldefen.commons.util.ToastUtil
import com.weldefen.commons.widget.ClearEditText
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.ProductItem
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.HomePageAdapter
import com.weldefen.nypay.adapter.HotSearchItemAdapter
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.ui.welfare.KeyboardUtil

class ProductSearchFragment : KtBaseFragment() {

    private val layoutId = R.layout.fg_product_search
    override fun getLayoutId(): Int = layoutId

    @BindView(R.id.cet_search)
    lateinit var cetSearch: ClearEditText

    lateinit var hotSearchItemAdapter: HotSearchItemAdapter

    @BindView(R.id.rv_hotSearch)
    lateinit var rvHotSearch: RecyclerView

    lateinit var productItemAdapter: HomePageAdapter

    @BindView(R.id.rv_products)
    lateinit var rvProducts: RecyclerView

    @BindView(R.id.group_hot)
    lateinit var groupHot: Group

    @BindView(R.id.ll_search)
    lateinit var llSearch: LinearLayout

    override fun initView() {
        loadData()
        // Pushes the search bar below the status bar: the top margin is the status bar height plus
        // 6dp converted to pixels.
        var lp  = llSearch.layoutParams as ConstraintLayout.LayoutParams
        lp.topMargin =  AppUtil.getStatusHeight(mContext) + DensityUtil.dip2px(mContext, 6f)
        llSearch.layoutParams = lp
        // Returns true only when a search was started; in every other case it returns false, so
        // the editor handles the action itself.
        cetSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏软键盘
                KeyboardUtil.hideKeyboard(baseActivity)
                var content = cetSearch.text.toString()
                // The hint holds the first hot keyword once loadData succeeds, so it becomes the
                // fallback query when the box is empty.
                var hint = cetSearch.hint.toString()
                if (!TextUtils.isEmpty(content)) {
                    searchData(cetSearch.text.toString())
                    return@setOnEditorActionListener true
                } else if (!TextUtils.isEmpty(hint)) {
                    // The hint is copied into the text so the box shows the term that was actually
                    // searched.
                    cetSearch.setText(hint)
                    searchData(hint)
                    return@setOnEditorActionListener true
                }
            }
            false
        }


        hotSearchItemAdapter = HotSearchItemAdapter()
        // With WRAP, keyword chips flow left to right and break onto new rows instead of staying
        // on one line.
        var fm = FlexboxLayoutManager(mContext)
        fm.flexWrap = FlexWrap.WRAP
        rvHotSearch.layoutManager = fm
        rvHotSearch.setNestedScrollingEnabled(false)
        rvHotSearch.adapter = hotSearchItemAdapter
        hotSearchItemAdapter.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The hot-search adapter is filled with the String list from loadData, so each
                // item casts to String.
                var tvContent = adapter.getItem(position) as String
                cetSearch.setText(tvContent)
                searchData(tvContent)
            }
        })

        productItemAdapter = HomePageAdapter()
        // Two columns scrolling vertically, and each column keeps its own item heights.
        rvProducts.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rvProducts.adapter = productItemAdapter
        productItemAdapter.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // Each item in this adapter comes from searchData, so it casts to ProductItem,
                // whose item_id selects the detail to open.
                pushFragment(ProductDetailFragment.newInstance((adapter.getItem(position) as ProductItem).item_id, null))
            }
        })


    }

    private fun searchData(content: String) {
        // The query sends the typed term along with the fixed "APP" value, and results are
        // delivered on the main thread through RxUtils.main().
        HttpConfigAppGw.apiService!!.queryProductItem(content, "APP").compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<ListResVo<ProductItem>>(this, true) {
            override fun onSuccess(it: ListResVo<ProductItem>?) {
                var goodsModels = it?.list!!
                // A non-empty result shows the grid and replaces its data. An empty result hides
                // the grid, brings the hot keywords back and shows a long toast.
                if (goodsModels.size > 0) {
                    groupHot.visibility = View.GONE
                    rvProducts.visibility = View.VISIBLE
                    productItemAdapter.setNewData(goodsModels)
                } else {
                    rvProducts.visibility = View.GONE
                    groupHot.visibility = View.VISIBLE
                    ToastUtil.toastLong(mContext, "查无结果")
                }


            }
        })
    }

    private fun loadData() {

        // Fetches the hot keyword list once per initView call and fills both the chips and the
        // search hint from it.
        HttpConfigAppGw.apiService!!.querySearchKeyWord().compose(RxUtils.main()).subscribe(object : RxUtils.ObserverFragment<List<String>>(this, true) {
            override fun onSuccess(it: List<String>?) {
                var hotSearches = it!!
                // An empty keyword list hides the hot group and leaves the hint unchanged.
                if (hotSearches.size > 0) {
                    groupHot.visibility = View.VISIBLE
                    hotSearchItemAdapter.setNewData(hotSearches)
                    cetSearch.hint = hotSearches[0]
                } else {
                    groupHot.visibility = View.GONE
                }


            }
        })


    }


    override fun onNavigationIconClicked() {
        // The navigation icon removes this fragment from the top of the fragment stack.
        popupTopFragment()
    }

    companion object {
        fun newInstance(): ProductSearchFragment {
            var fragment = ProductSearchFragment()
            return fragment
        }
    }
}
