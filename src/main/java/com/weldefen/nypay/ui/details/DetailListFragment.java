/*
 * Shows a paged list of balance flow records for one account type, loaded through a presenter and
 * drawn by a nested adapter. onAttach reads the account type from the arguments and builds the
 * presenter with this fragment as its view. load stores the query and the page and then asks the
 * presenter. The presenter answers through responseSuccess, displayPageInfo, displayLoading and
 * showError, which use mCurrentPage to choose between replacing and appending rows and to decide
 * how load-more ends. Pull-to-refresh and fetchData start again at page 1, while the adapter's
 * load-more callback moves on to the next page.
 */
package com.weldefen.nypay.ui.details;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.api.Error;
import com.weldefen.model.vo.BalanceFlow;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.MyOrderContract;
import com.weldefen.nypay.di.component.DaggerMyOrderComponent;
import com.weldefen.nypay.di.module.MyOrderPresenterModule;
import com.weldefen.nypay.framework.BasePageFragment;
import com.weldefen.nypay.presenter.MyOrderPresenter;
import com.weldefen.nypay.widget.NoticeWidget;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

public class DetailListFragment extends BasePageFragment implements MyOrderContract.View {
    @BindView(R.id.rv_detail) RecyclerView mRecyclerView;
    @BindView(R.id.refresh) SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.notice) NoticeWidget mNotice;
    private View mRootView;
    private DetailAdapter mWelfareAdapter;
    private MyOrderPresenter mPresenter;
    private String mAccType;
    private String mStartDate;
    private String mEndDate;
    /**
     * Last known page count, set by displayPageInfo; it stays 0 until a page info arrives.
     */
    private int mTotalPage;
    /**
     * Page of the request in flight; every presenter callback branches on whether it is 1.
     */
    private int mCurrentPage;
    /**
     * Fee filter of the last query, kept so that refresh and load-more repeat it.
     */
    private String mDict = null;

    public static DetailListFragment getInstance(String type) {
        DetailListFragment fragment = new DetailListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_from_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The arguments must come from getInstance; the account type is read before the presenter
        // is built, and load passes it with every query.
        mAccType = getArguments().getString("extra_from_type");
        mPresenter = DaggerMyOrderComponent.builder()
                .applicationComponent(getAppComponent())
                .myOrderPresenterModule(new MyOrderPresenterModule(this))
                .build()
                .getMyOrderPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        initWhiteStatus(null);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.detail_fragment_list, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // The refresh layout's own load-more is turned off because paging runs through the
        // adapter's load-more listener.
        mSmartRefreshLayout.setEnableLoadMore(false);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(getBaseActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        manager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with no data and gets the account type, which decides how it formats
        // amounts.
        mWelfareAdapter = new DetailAdapter(null, mAccType);
        mRecyclerView.setAdapter(mWelfareAdapter);
        mWelfareAdapter.setOnItemClickListener((adapter, view, position) -> {

        });
        // The pre-increment moves mCurrentPage forward before load stores it, so load-more asks
        // for the next page with the last filters.
        mWelfareAdapter.setOnLoadMoreListener(() -> load(mStartDate, mEndDate, mDict, ++mCurrentPage), mRecyclerView);
        // Refresh repeats the last filters from page 1, so responseSuccess replaces the list.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> load(mStartDate, mEndDate, mDict, 1));
    }


    /**
     * Stores every argument before the request, so later refresh and load-more calls repeat this
     * query; the page size always comes from Constant.PAGE_SIZE.
     */
    public void load(String startDate, String endDate, String feeSymbol, int page) {
        mCurrentPage = page;
        mStartDate = startDate;
        mEndDate = endDate;
        mDict = feeSymbol;
        mPresenter.queryFlowBalance(mAccType, startDate, endDate, mCurrentPage, Constant.PAGE_SIZE, mDict);
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void responseSuccess(int bizTag, @Nullable Object source) {
        // A null result changes nothing.
        if (source == null) return;
        // Unchecked cast: the presenter's result for this view is taken to be a list of
        // BalanceFlow.
        List<BalanceFlow> flows = (List<BalanceFlow>) source;
        // Page 1 replaces the rows; later pages append theirs and end the pending load-more.
        if (mCurrentPage == 1) {
            mWelfareAdapter.setNewData(flows);
        } else {
            mWelfareAdapter.addData(flows);
            mWelfareAdapter.loadMoreComplete();
        }
    }

    @Override
    public void displayLoading(boolean isLoading) {
        // The refresh indicator is stopped on every loading change for page 1; the isAdded check
        // keeps the loading UI from being touched while the fragment is detached.
        if (mCurrentPage == 1) mSmartRefreshLayout.finishRefresh(true);
        if (isAdded()) {
            displaySimpleLoading(isLoading, 0.0f, isLoading);
        }
    }

    @Override
    public void displayPageInfo(PageInfo pageInfo) {
        // The total is taken from each page info so a new query replaces the earlier total.
        if (pageInfo != null) {
            mTotalPage = pageInfo.totalPages;
        }
        // Example: with totalPages 3 and mCurrentPage 3, load-more ends, with true passed when the
        // adapter holds no more than one page of items; if no page info ever came, mTotalPage is 0
        // and load-more ends at once.
        if (mCurrentPage >= mTotalPage) {
            mWelfareAdapter.loadMoreEnd(mWelfareAdapter.getItemCount() <= Constant.PAGE_SIZE);
        } else {
            mWelfareAdapter.loadMoreComplete();
        }
    }

    @Override
    public void showError(@Nullable Error error) {
        if (error == null) {
            mNotice.displayError(error, null);
            return;
        }
        // Code 1011 on a later page ends load-more like a last page; on page 1 it shows the notice
        // with fetchData as retry but keeps the current rows, unlike the default case.
        switch (error.errorCode()) {
            case 1011:
                if (mCurrentPage != 1) {
                    mWelfareAdapter.loadMoreEnd(!(mWelfareAdapter.getItemCount() > Constant.PAGE_SIZE));
                } else {
                    mNotice.displayError(error, this::fetchData);
                }
                break;
            default:
                // Errors on later pages mark load-more as failed; only a first-page failure clears
                // the list and shows the notice.
                if (mCurrentPage == 1) {
                    // 首页报错需要销毁adapter的所有项
                    mWelfareAdapter.setNewData(null);
                    mNotice.displayError(error, this::fetchData);
                } else {
                    // Going back one page makes the next load-more ask for the failed page again:
                    // a failure on page 3 sets it to 2, and the pre-increment in the listener
                    // requests 3 again.
                    mCurrentPage--;
                    mWelfareAdapter.loadMoreFail();
                }
        }
    }

    @Override
    public void fetchData() {
        // Unlike refresh, this clears the date and fee filters and starts at page 1.
        load(null, null, null, 1);
    }


    /**
     * Draws one balance flow per row; the account type passed in picks the amount format.
     */
    private static class DetailAdapter extends BaseQuickAdapter<BalanceFlow, BaseViewHolder> {
        private String mAccType; 
        DetailAdapter(List<BalanceFlow> data, String accType) {
            super(R.layout.list_item_detail_rd, data);
            mAccType = accType;
        }

        @Override
        protected void convert(BaseViewHolder helper, BalanceFlow item) {
            helper.setText(R.id.tv_name, item.transName);
            // Date and time are joined with a space, parsed as yyyyMMdd HHmmss, and shown with
            // dots and seconds.
            helper.setText(R.id.tv_time,
                    DateTimeUtil.formatDateAndTime(TextUtils.concat(item.transDateStr, " ", item.transTimeStr).toString(),
                            "yyyyMMdd HHmmss", "yyyy.MM.dd HH:mm:ss"));
            // The balance line appears only when chgAmt is non-empty, formatted through the
            // detail_balance string.
            if (!TextUtils.isEmpty(item.chgAmt)) {
                helper.setText(R.id.tv_balance,
                        String.format(mContext.getString(R.string.detail_balance), item.chgAmt)
                ).setVisible(R.id.tv_balance, true);
            } else {
                helper.setVisible(R.id.tv_balance, false);
            }
            // Account type "100007" uses valueFormatWithIntegerTwo and every other type uses
            // valueFormatWithTwo; a result that does not start with "-" gets a "+" prefix, so "-3"
            // stays as it is while "3" becomes "+3".
            if (TextUtils.equals(mAccType, "100007")) {
                String result = DoubleFormatTool.valueFormatWithIntegerTwo(item.transAmt);
                if (!result.startsWith("-")) {
                    result = TextUtils.concat("+", result).toString();
                }
                helper.setText(R.id.tv_money, result);
            } else {
                String result = DoubleFormatTool.valueFormatWithTwo(item.transAmt);
                if (!result.startsWith("-")) {
                    result = TextUtils.concat("+", result).toString();
                }
                helper.setText(R.id.tv_money, result);
            }

        }

        private SpannableStringBuilder getSB(String str) {
            SpannableStringBuilder builder = new SpannableStringBuilder(str);
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.black_hint_and_disable)), 0, 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            return builder;
        }
    }

    @Override
    protected void pageStart(String... names) {
        // The names passed in are ignored; tracking always uses the class name and the tag for the
        // account type.
        super.pageStart(getClass().getCanonicalName(), getPageTag());
    }

    @Override
    protected void pageEnd(String... names) {
        super.pageEnd(getClass().getCanonicalName(), getPageTag());
    }

    private String getPageTag() {
        String tag = null;
        // mAccType must be non-null here, since a switch on a null String throws
        // NullPointerException; account types not listed give a null tag.
        switch (mAccType) {
            case "100007":
                tag = "account_jf";
                break;
            case "100002":
                tag = "account_nd";
                break;
            case "100001":
                tag = "account_original_nd";
                break;
        }
        return tag;
    }
}
