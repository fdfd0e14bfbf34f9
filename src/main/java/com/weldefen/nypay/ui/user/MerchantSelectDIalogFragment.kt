/*
 * A bottom dialog listing MerInfoBean items in a RecyclerView, with single selection and a confirm
 * button. Tapping an item unchecks the previous one, checks the tapped one and enables the button.
 * Pressing the button dismisses the dialog and passes the bean at mPos to the registered listener.
 * showAllowingStateLoss puts the list and the cancelable flag into the arguments, which the lazy
 * list and onViewCreated read back. Theme colours from Constant tint the button when set.
 */
package com.weldefen.nypay.ui.user

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.weldefen.commons.widget.KTBaseDialogFragment
import com.weldefen.model.vo.MerInfoBean
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.MerSelectAdapter
import com.weldefen.nypay.config.Constant
import com.lai.library.ButtonStyle
import kotlinx.android.synthetic.main.fragment_merchant_select_dialog.*

import java.io.Serializable

/**
 * 商户选择
 */
class MerchantSelectDIalogFragment : KTBaseDialogFragment(), View.OnClickListener {

    override fun getLayoutRes(): Int {
        return R.layout.fragment_merchant_select_dialog
    }

    /**
     * Set through setMerSelectListener; if never set, the confirmed selection is discarded.
     */
    private var listener: OnMerSelectListener? = null

    private val mAdapter: MerSelectAdapter by lazy { MerSelectAdapter() }
    /**
     * Read lazily, first in initView; the unchecked cast checks only that the object is a List, so
     * wrong element types fail later at the item casts.
     */
    private val mMerInfoList: List<MerInfoBean> by lazy {
        arguments!!.getSerializable("extra_obj") as List<MerInfoBean>
    }
    /**
     * Starts at 0, so the first tap clears item 0's checked flag before checking the tapped item.
     */
    private var mPos = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        gravity = Gravity.BOTTOM
        // Reads "result_clear", which showAllowingStateLoss defaults to false; isCancelable false
        // blocks back-press and outside-touch dismissal.
        isCancelable = arguments!!.getBoolean("result_clear")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initView() {
        // Stored colours get a "#" prefix, so "FF8800" becomes "#FF8800"; Color.parseColor throws
        // IllegalArgumentException for a malformed value.
        if (!Constant.mThemeBgColor.isNullOrEmpty()) {
            mBtnPay.setNormalColor("#${Constant.mThemeBgColor!!}")
            mBtnPay.setPressedColor("#${Constant.mThemeBgColor!!}")
        }
        if (!Constant.mThemeFontColor.isNullOrEmpty()) {
            mBtnPay.setTextColor(Color.parseColor("#${Constant.mThemeFontColor!!}"))
        }
        mPayTypeRecyclerView.layoutManager = LinearLayoutManager(context)
        mPayTypeRecyclerView.adapter = mAdapter
        mBtnPay.setOnClickListener(this)
        mAdapter.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<Any, BaseViewHolder>,
                view: View,
                i: Int
            ) {
                // Example: with mPos 2, tapping row 5 unchecks row 2, sets mPos to 5, checks row 5
                // and redraws the whole list.
                val bean = mAdapter.data[i] as MerInfoBean
                if (mPos != -1) {
                    (mAdapter.data[mPos] as MerInfoBean).isChecked = false
                }
                mPos = i
                bean.isChecked = true
                mAdapter.notifyDataSetChanged()
                mBtnPay.isEnabled = true
            }
        }
        // An empty list leaves the adapter without data.
        if (mMerInfoList.isNotEmpty()) {
            mAdapter.setNewData(mMerInfoList)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.mBtnPay -> {
                // Dismisses first, then hands the bean at mPos to the listener.
                dismiss()
                listener?.finishSelect(mAdapter.data[mPos] as MerInfoBean)
            }
            else -> {
            }
        }
    }

    fun setMerSelectListener(listener: OnMerSelectListener) {
        this.listener = listener
    }

    interface OnMerSelectListener {
        fun finishSelect(merInfoBean: MerInfoBean)
    }

    companion object {
        fun showAllowingStateLoss(
            fm: FragmentManager,
            list: List<MerInfoBean>,
            isCancelableOutside: Boolean = false
        ): MerchantSelectDIalogFragment {
            val fragment = MerchantSelectDIalogFragment()
            val bundle = Bundle()
            // The cast throws ClassCastException if the List implementation is not Serializable.
            bundle.putSerializable("extra_obj", list as Serializable)
            bundle.putBoolean("result_clear", isCancelableOutside)
            fragment.arguments = bundle
            fm.beginTransaction()
                .add(fragment, MerchantSelectDIalogFragment::class.java.simpleName)
                .commitAllowingStateLoss()
            return fragment
        }
    }
}
