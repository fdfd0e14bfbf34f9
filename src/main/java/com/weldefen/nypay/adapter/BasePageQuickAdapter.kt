/*
 * Gives a single-layout list adapter paging behaviour. Each page's result is handed to
 * disposeResult, which keeps its PageInfo and decides how the rows change. When the user reaches
 * the bottom, the load-more callback derives the next page number from that kept PageInfo. It
 * reports the number to the caller, or ends loading once the last page has been shown. Page 1
 * replaces the list, or shows the notice when it is empty, and later pages append.
 */
package com.weldefen.nypay.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.CommonUtils
import com.weldefen.model.vo.PageInfo
import com.weldefen.nypay.NYApplication
import com.weldefen.nypay.R
import com.weldefen.nypay.widget.NoticeWidget

/**
 * RecyclerView 分页通用adapter
 */
abstract class BasePageQuickAdapter<T, K : BaseViewHolder>(layoutResId: Int, data: List<T>?) :
    BaseQuickAdapter<T, K>(layoutResId, data) {
    //分页查询的信息
    private var pageInfo: PageInfo? = null
    //页数改变监听器
    private var listener: ((page:Int)->Unit)? = null

    /**
     * Starts with no data; rows arrive through disposeResult.
     */
    constructor(layoutResId: Int):this(layoutResId, null)

    /**
     * 没有下一页时结束加载，否则以下一页的页码回调监听器
     */
    fun setOnLoadMorePageListener(listener:(page: Int)->Unit, recyclerView: RecyclerView) {
        super.setOnLoadMoreListener(
            object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // Nothing has been loaded yet, so there is no page to advance from.
                    if (pageInfo == null) return
                    // Example: a stored pageNum of 1 with totalPages 5 requests page 2; at pageNum
                    // 5 next is 6 and the end view is shown instead.
                    val next = pageInfo!!.pageNum + 1
                    if (next > pageInfo!!.totalPages) {
                        loadMoreComplete()
                        loadMoreEnd()
                        return
                    }
                    // Calls the listener parameter passed to this method, not the field.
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
        // Clears the loading indicator before the rows change, whatever the result.
        loadMoreComplete()
        // An empty page 1 clears the list and shows noticeMsg, or the default empty string when
        // noticeMsg is null.
        if (pageInfo != null && pageInfo.pageNum == 1 && CommonUtils.isEmpty(list)) {
            setNewData(null)
            notice.setMessage(
                noticeMsg ?: NYApplication.getInstance().getString(R.string.error_empty))
            notice.visibility = View.VISIBLE
        } else {
            notice.visibility = View.GONE
            // A null pageInfo falls through to addData, so such a result is appended, not treated
            // as a refresh.
            if (pageInfo != null && pageInfo.pageNum == 1) {
                setNewData(list)
            } else {
                addData(list)
            }
        }
    }

}
