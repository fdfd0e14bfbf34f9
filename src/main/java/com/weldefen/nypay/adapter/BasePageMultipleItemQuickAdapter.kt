/*
 * Adds page-by-page loading to a list adapter that shows several item types. Each server result
 * goes through disposeResult, which stores its PageInfo and either replaces the rows, appends
 * them, or shows an empty notice. When the list scrolls to its end, the load-more callback reads
 * that stored PageInfo to work out the next page number. It then either ends loading or passes the
 * number to the caller's listener. disposeResult must therefore run with every page's result, so
 * the next request is computed from the latest page.
 */
package com.weldefen.nypay.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.weldefen.commons.CommonUtils
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.NYApplication
import com.weldefen.nypay.R
import com.weldefen.nypay.widget.NoticeWidget

/**
 *  适用于分页查询的加载更多功能，实现了接口回调
 */
abstract class BasePageMultipleItemQuickAdapter<T : MultiItemEntity?, K : BaseViewHolder?>(list: List<T>?) :
    BaseMultiItemQuickAdapter<T, K>(list) {
    /**
     * Written only by disposeResult; while it is null, load-more requests are ignored.
     */
    private var pageInfo: PageInfo? = null

    private var listener: ((page:Int)->Unit)? = null

    constructor() : this(null) {}
    /**
     * 没有下一页时结束加载，否则以下一页的页码回调监听器
     */
    fun setOnLoadMorePageListener(listener:(page: Int)->Unit, recyclerView: RecyclerView) {
       super.setOnLoadMoreListener(
            object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // Until the first result arrives there is nothing to count from, so the
                    // request is dropped.
                    if (pageInfo == null) return
                    val next = pageInfo!!.pageNum + 1
                    // Example: pageNum 3 with totalPages 3 gives next 4, which exceeds the total,
                    // so loading is ended for good; pageNum 2 of 3 passes 3 to the listener.
                    if (next > pageInfo!!.totalPages) {
                        loadMoreComplete()
                        loadMoreEnd()
                        return
                    }
                    // Here listener is the function parameter, which shadows the field of the same
                    // name.
                    listener.let { l->
                        l(next)
                    }
                }
            }, recyclerView)

    }

    fun disposeResult(
        pageInfo: PageInfo?,
        list: List<T>,
        notice: NoticeWidget,
        noticeMsg: String? = null
    ) {
        this.pageInfo = pageInfo
        // Ends the pending load-more state on every result, empty or not.
        loadMoreComplete()
        // Only an empty first page counts as "no data"; an empty later page is appended as nothing
        // and the notice stays hidden.
        if (pageInfo != null && pageInfo.pageNum == 1 && CommonUtils.isEmpty(list)) {
            setNewData(null)
            notice.setMessage(
                noticeMsg ?: NYApplication.getInstance().getString(R.string.error_empty))
            notice.visibility = View.VISIBLE
        } else {
            notice.visibility = View.GONE
            // Page 1 is a refresh and replaces all rows; any other page, or a null pageInfo, is
            // appended.
            if (pageInfo != null && pageInfo.pageNum == 1) {
                setNewData(list)
            } else {
                addData(list)
            }
        }
    }
}
