/*
 * Shows the user's invite statistics and a paged list of invited customers. Each refresh sends two
 * presenter queries. The volume query is answered with code 65 and fills the header texts. The
 * invite-page query is answered with code 66 and fills or extends the list through
 * ShareListAdapter. mCurrentPage and mTotalPage are set from each page reply; they drive the
 * adapter's load-more callback and decide whether a reply replaces or appends rows.
 * Pull-to-refresh resets to page one, and the share button opens CustomerShareFragment.
 */
package com.weldefen.nypay.ui.share;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.VolumeBusiness;
import com.weldefen.model.vo.WelfCustInviteInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.ShareListAdapter;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.widget.NoticeWidget;
import com.weldefen.nypay.widget.refresh.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ShareListFragment extends BaseFragment implements BaseInfoContract.View {

    /**
     * Returns a new fragment with no arguments; all data is loaded after creation.
     */
    public static BaseFragment getInstance() {
        return new ShareListFragment();
    }

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.share_recycle)
    RecyclerView share_recycle;
    @BindView(R.id.yesterdayVol)
    TextView yesterdayVol;
    @BindView(R.id.thisMonthVol)
    TextView thisMonthVol;
    @BindView(R.id.lastMonthVol)
    TextView lastMonthVol;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.share_total)
    TextView share_total;
    @BindView(R.id.notice)
    NoticeWidget notice;
    @BindView(R.id.format_myday)
    TextView format_myday;
    @BindView(R.id.layout_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Kept so the layout is inflated and bound only once; later onCreateView calls return the same
     * view.
     */
    private View mRootView;
    private BaseInfoPresenter baseInfoPresenter;
    private ShareListAdapter adapter;

    /**
     * 1-based page last received from the server, overwritten by each code 66 reply.
     */
    private int mCurrentPage = 1;
    /**
     * Total pages from the last page reply; it is 0 before any reply, which makes load-more end at
     * once.
     */
    private int mTotalPage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        baseInfoPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(getAppComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build()
                .getBaseInfoPresenter();
        // Queries start in onCreate; the dialog is closed by the code 66 reply or by showError,
        // not by the code 65 reply.
        displayLoading(true);
        refresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_share_list, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back_black);
            setStandaloneToolbarTitle(R.string.share_list_title);
            // The title bar is made transparent and its title white.
            rl_title.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.transparent));
            title_center.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_primary));
            initView();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Immersion bar settings are reset and applied again on every resume.
        getBaseActivity().getmImmersionBar().reset().init();
    }

    private void initView() {
        mSmartRefreshLayout.setRefreshHeader(new MaterialHeader(getBaseActivity()).setShowBezierWave(false));

        mSmartRefreshLayout.setOnRefreshListener((refreshLayout) -> {
            //重置分页
            mCurrentPage = 1;
            // Both queries run again; the page 1 reply then replaces the list instead of appending
            // to it.
            refresh();
        });
        //隐藏上拉加载
        mSmartRefreshLayout.setEnableLoadMore(false);

        // Paging is driven by the adapter's load-more callback rather than by the refresh layout.
        adapter = new ShareListAdapter();
        share_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        share_recycle.setAdapter(adapter);

        adapter.setOnLoadMoreListener(() -> {
            // For example, with mTotalPage 3 and mCurrentPage 3, the list ends; with current page
            // 2, page 3 is requested, Constant.PAGE_SIZE rows per page.
            if (mTotalPage <= mCurrentPage) {
                //数据全部加载完毕
                adapter.loadMoreEnd();
            } else {
                //请求下一页
                baseInfoPresenter.queryCustInviteInfo(mCurrentPage + 1, Constant.PAGE_SIZE);
            }
        }, share_recycle);
        //头像
        ImageLoadUtil.loadPlaceImage(iv_head, R.drawable.ic_head_wb, UserRepository.getGlobalCustomer(mContext).avatar);
    }

    /**
     * Always asks for the volume figures plus the page in mCurrentPage, so callers set the page
     * first.
     */
    private void refresh() {
        baseInfoPresenter.queryVolumeBusiness();
        baseInfoPresenter.queryCustInviteInfo(mCurrentPage, Constant.PAGE_SIZE);
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        // Ends both the pull-to-refresh and the load-more spinners, whichever request failed.
        mSmartRefreshLayout.finishRefresh();
        adapter.loadMoreComplete();
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @OnClick(R.id.share_friend)
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_friend:
                // getActivity() must be a BaseActivity for CustomerShareFragment.show to cast it.
                CustomerShareFragment.show(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void responseSuccess(int what, Object data) {
        if (what == 65) {
            ApiResponse<VolumeBusiness> response = (ApiResponse<VolumeBusiness>) data;
            if (response.isSuccess()) {
                VolumeBusiness result = response.getT();
                // Amounts are formatted with two decimal places.
                yesterdayVol.setText(DoubleFormatTool.valueFormatWithTwo(result.getYesterdayVol()));
                thisMonthVol.setText(DoubleFormatTool.valueFormatWithTwo(result.getThisMonthVol()));
                lastMonthVol.setText(DoubleFormatTool.valueFormatWithTwo(result.getLastMonthVol()));
                String temp = String.format(mContext.getString(R.string.share_last_day_get_nuodou), DoubleFormatTool.valueFormatWithTwo(result.getMyYesterdayVol()));
                SpannableStringBuilder builder = new SpannableStringBuilder(temp);
                ForegroundColorSpan span1 = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.yellow_primary));
                // Colors from character 4 up to, but not including, the last two characters, so
                // the highlight relies on the resource's fixed text around the amount; for a
                // 20-character string the span covers indices 4 to 17.
                builder.setSpan(span1, 4, temp.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                format_myday.setText(builder);
                //已实名显示姓名，否则显示隐藏后的手机号
                if (result.getCertStatus().equals("Y")) {
                    userName.setText(result.getUserName());
                } else {
                    userName.setText(RegexUtil.phoneNoHide(UserRepository.getMobile(mContext)));
                }

            } else {
                // A failed volume reply only shows a toast; the loading dialog and refresh state
                // are left to the code 66 reply.
                ToastUtil.toastShort(getActivity(), response.getMsg());
            }
        } else if (what == 66) {
            // Only the invite-page reply closes the loading dialog and ends the refresh, on
            // success or failure.
            displayLoading(false);
            mSmartRefreshLayout.finishRefresh();
            ApiResponse<WelfCustInviteInfo> response = (ApiResponse<WelfCustInviteInfo>) data;
            if (!response.isSuccess()) {
                adapter.loadMoreComplete();
                ToastUtil.toastShort(getActivity(), response.getMsg());
                return;
            }
            WelfCustInviteInfo result = response.getT();
            // Taking the page number from the reply keeps mCurrentPage on the page actually
            // returned; for example, a load-more request for page 2 answers with pageNum 2, which
            // then counts as current.
            mTotalPage = result.getPageInfo().getTotalPages();
            mCurrentPage = result.getPageInfo().getPageNum();
            // The total comes from the page info, not from the size of the loaded list.
            share_total.setText(String.valueOf(result.getPageInfo().getTotalCount()) + "人");
            // The list shows only with a non-null inviter list and a positive total; otherwise the
            // notice widget shows error 1104 instead.
            if (result.getInviters() != null && result.getPageInfo().getTotalCount() > 0) {
                share_recycle.setVisibility(View.VISIBLE);
                notice.setVisibility(View.GONE);

                if (mTotalPage <= mCurrentPage) {
                    //数据全部加载完毕
                    adapter.loadMoreEnd();
                } else {
                    //还有更多数据
                    adapter.loadMoreComplete();
                }
                // Page 1, from onCreate or pull-to-refresh, replaces the rows; later pages are
                // appended.
                if (mCurrentPage != 1) {
                    adapter.addData(result.getInviters());
                } else {
                    adapter.setNewData(result.getInviters());
                }
            } else {
                share_recycle.setVisibility(View.GONE);
                notice.setVisibility(View.VISIBLE);
                notice.displayError(new com.weldefen.model.api.Error(1104), null);
            }
        }

    }

    @Override
    public void actionLogin() {

    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    protected void onNavigationIconClicked() {
        // The back icon pops the top fragment.
        popupTopFragment();
    }
}
