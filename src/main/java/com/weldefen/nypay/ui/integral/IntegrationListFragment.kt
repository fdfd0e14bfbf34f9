/*
 * Shows a pull-to-refresh list of payment types, keeping only entries whose attr is "jf", and
 * opens IntegralTransFragment when an item is tapped. Each refresh calls the presenter's
 * paymentList, and the answer comes back through responseSuccess or showError. On a successful,
 * non-empty answer the list and an optional tip from Constant.notices are shown. Otherwise a
 * notice view replaces the list and offers a retry.
 */
package com.weldefen.nypay.ui.integral

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.weldefen.model.api.Error
import com.weldefen.model.api.response.ApiResponse
import com.weldefen.model.resultVo.ListResVo
import com.weldefen.model.vo.Notice
import com.weldefen.model.vo.PayTypeBean
import com.weldefen.nypay.R
import com.weldefen.nypay.adapter.IntegrationCardAdapter
import com.weldefen.nypay.config.Constant
import com.weldefen.nypay.contract.BaseInfoContract
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent
import com.weldefen.nypay.di.module.BaseInfoPresenterModule
import com.weldefen.nypay.framework.KtBaseFragment
import com.weldefen.nypay.presenter.BaseInfoPresenter
import com.weldefen.nypay.widget.NoticeWidget
import kotlinx.android.synthetic.main.layout_integration_list.*

/** 积分卡列表 */
class IntegrationListFragment : KtBaseFragment(), View.OnClickListener, BaseInfoContract.View {

  private val layoutId = R.layout.layout_integration_list

  // Built on first use, which comes from the refresh started in initView, so the presenter is
  // created once this fragment is attached to the app component.
  private val mBasePresenter: BaseInfoPresenter by lazy {

    DaggerBaseInfoComponent.builder()
        .applicationComponent(appComponent)
        .baseInfoPresenterModule(BaseInfoPresenterModule(this))
        .build()
        .baseInfoPresenter
  }

  val mAdapter: IntegrationCardAdapter by lazy { IntegrationCardAdapter() }


  override fun getLayoutId() = layoutId


  companion object {
    fun newInstance(): IntegrationListFragment {
      return IntegrationListFragment().apply {
        arguments = Bundle().apply {
        }
      }
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }

  override fun onResume() {
    super.onResume()
    initWhiteStatus(null)
  }

  override fun initView() {

    initBaseTitle(mRootView,R.drawable.bar_ic_back,getString(R.string.account_my))
    smartRefresh.setEnableLoadMore(false)
    smartRefresh.setOnRefreshListener {
      mBasePresenter.paymentList()
    }

    mRecyclerView.layoutManager = LinearLayoutManager(mContext)
    mRecyclerView.adapter = mAdapter
    mAdapter.setOnItemClickListener { adapter, view, position ->
      pushFragment(IntegralTransFragment.newInstance())
    }

    // The request returns the whole list at once, so any load-more request is ended straight away
    // and no further pages are fetched.
    mAdapter.setOnLoadMoreListener({
      mAdapter.loadMoreEnd(false)
    }, mRecyclerView)
    // Starts the refresh animation and fires the listener above, which performs the first load.
    smartRefresh.autoRefresh()
  }

  override fun onNavigationIconClicked() {
    popupTopFragment()
  }

  override fun onClick(v: View) {
  }

  private fun displayEmptyView() {
    // Tapping the error notice retries the same request, and its answer arrives in responseSuccess
    // like a pull refresh.
    notice.displayError(Error(Error.ERROR_EMPTY_ACCOUNT), object : NoticeWidget.OnErrorClickedListener {
      override fun handleErrorClick() {
        mBasePresenter.paymentList()
      }

    })
    notice.visibility = View.VISIBLE
    mRecyclerView.visibility = View.GONE
  }

  override fun responseSuccess(type: Int, result: Any) {
    when (type) {
      91 -> {
        // The spinner is stopped before the result is checked, so it stops on both the success
        // path and the failure path.
        smartRefresh?.finishRefresh()
        result as ApiResponse<*>
        if (result.isSuccess) {
          val listResVo = result.t as ListResVo<PayTypeBean>?
          val payList = listResVo?.list?.filter { it.attr == "jf" }
          if (payList.isNullOrEmpty()) {
            displayEmptyView()
          } else {
            mAdapter.setNewData(payList)
            notice.visibility = View.GONE
            mRecyclerView.visibility = View.VISIBLE
            displayUsedTip()
          }
        } else {
          displayEmptyView()
        }

      }
    }
  }

  /** 有提示，显示 */
  private fun displayUsedTip() {
    val notices = Constant.notices
    notices?.let {
      // Only the first notice of the point type is used, and the tip stays hidden if that notice
      // has no content.
      notices.filter { it.noticeType == Notice.NoticeType.point.type }.firstOrNull()?.let {
        it.noticeContent?.let {
          layout_custom_tip.visibility = View.VISIBLE
          mCustomTipTxt.text = it
          mCustomTipClose.setOnClickListener {
            layout_custom_tip.visibility = View.GONE
          }
        }
      }

    }
  }

  // Only the spinner is stopped, so whatever the list or notice showed before stays on screen.
  override fun showError(error: Error) {
    smartRefresh?.finishRefresh()
  }

}
