/*
 * Shows the products for one tag in a two-column staggered grid that loads more items as the user
 * scrolls. getInstance puts the TagInfo into the arguments, and mTagInfo reads it back lazily the
 * first time loadData needs the tag id. fetchData loads page 1 and the load-more listener asks for
 * the following page. loadData records the page in mCurrentPage only when the response is a
 * success, and onSuccess then uses that counter to either replace or append the adapter data.
 * Tapping an item pushes its product detail page.
 */
package com.weldefen.nypay.ui.home

import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.weldefen.commons.util.ToastUtil
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.ProductItem
import com.weldefen.model.vo.TagInfo
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.HomePageAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.framework.BaseFragment
import com.weldefen.nypay.framework.KtBasePageFragment
import com.weldefen.nypay.http.HttpConfigAppGw
import com.weldefen.nypay.http.RxUtils
import com.weldefen.nypay.ui.mall.ProductDetailFragment
import kotlinx.android.synthetic.main.fragment_homepage.*
import org.json.JSONArray

class HomePageFragment : KtBasePageFragment() {

    private val layoutId: Int = R.layout.fragment_homepage

    /**
     * The fragment must be created through getInstance, because the value is read back from the
     * "extra_obj" argument and cast straight to TagInfo.
     */
    private val mTagInfo: TagInfo by lazy {
        arguments?.getSerializable("extra_obj") as TagInfo
    }

    override fun getLayoutId(): Int = layoutId

    companion object {
        fun getInstance(tag: TagInfo): BaseFragment {
            val fragment = HomePageFragment()
            val bundle = Bundle()
            bundle.putSerializable("extra_obj", tag)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Last page that loaded successfully. It starts at 1 and goes back to 1 only when a page-1
     * load from fetchData succeeds.
     */
    private var mCurrentPage: Int = 1

    val adapter = HomePageAdapter()

    override fun initView() {
        recycler.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        recycler.adapter = adapter
        // The clicked item's item_id opens its detail page on top of this fragment.
        adapter.setOnItemClickListener { adapter, view, position ->
            val item = adapter.getItem(position) as ProductItem
            pushFragment(ProductDetailFragment.newInstance(item.item_id, null))
        }

        adapter.setOnLoadMoreListener({
            // Requests the next page; the counter only advances once that load succeeds.
            loadData(mCurrentPage + 1)
        }, recycler)
    }

    override fun fetchData() {
        loadData(1)
    }

    private fun loadData(page: Int) {
        // The tag id, the requested page and Constant.PAGE_SIZE select the slice of results. The
        // channel filter is serialised as the JSON array ["app"].
        HttpConfigAppGw.apiService!!.homeTagItems("", "", "", "", "", "", mTagInfo.id, page, Constant.PAGE_SIZE, JSONArray(arrayOf("app")).toString(), "nuoyifu.item.search")
                .doOnNext {
                    // This runs before the result reaches onSuccess, so mCurrentPage already
                    // equals the requested page there. On a failed response it keeps its old
                    // value, so the next load-more asks for the same page again.
                    if (it.isSuccess) mCurrentPage = page
                }
                .compose(RxUtils.main<ApiResponse<ListResVo<ProductItem>>>())
                .subscribe(object : RxUtils.ObserverFragment<ListResVo<ProductItem>>(this@HomePageFragment, true) {
                    override fun onSuccess(res: ListResVo<ProductItem>?) {
                        res?.let {
                            // Page 1, whether a first load or a refresh, replaces the list, and
                            // any later page is appended.
                            if (mCurrentPage == 1) {
                                adapter.setNewData(res.list)
                            } else {
                                adapter.addData(res.list)
                            }
                            adapter.loadMoreComplete()
                            // count is compared with the items held so far. For example, with
                            // count 20 and two pages of 10 loaded, 20 <= 20, so load-more ends and
                            // no third request is made.
                            if (it.count <= adapter.data.size) adapter.loadMoreEnd()
                        }
                    }

                    override fun showErrorToast(e: Throwable): Boolean {
                        // Any request error is reported as "no more data" rather than a specific
                        // message, and load-more is marked failed so a tap retries the page.
                        ToastUtil.toastLong(mContext, "暂无更多数据")
                        adapter.loadMoreFail()
                        return false
                    }

                    // A response that arrives but is not a success is handled here only by marking
                    // load-more as failed.
                    override fun onNotSuccess(it: ApiResponse<out ListResVo<ProductItem>>) {
                        adapter.loadMoreFail()
                    }
                })
    }
}
