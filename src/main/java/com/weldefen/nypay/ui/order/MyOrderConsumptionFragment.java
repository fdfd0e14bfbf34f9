/*
 * Shows the user's consumption orders as a paged list under the status and time tabs of its base
 * class. Pull-to-refresh, a filter pick from the tab menu, fetchData and a ConsumptionOrderEvent
 * asking for refresh all reload page 1, and scrolling to the end asks for the next page. Results
 * come back through the presenter's callbacks: responseSuccess replaces or appends items,
 * displayPageInfo decides whether more pages exist, and showError either shows a retryable notice
 * or marks load-more failed. Tapping an order opens its detail page in a web view.
 */
package com.weldefen.nypay.ui.order;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.ConsumptionOrderEvent;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.widget.NoticeWidget;
import com.weldefen.nypay.widget.OrderTabMenu;

import io.reactivex.disposables.Disposable;

import java.util.List;

import timber.log.Timber;

/**
 * @Description: 消费订单列表
 */
public class MyOrderConsumptionFragment extends BaseOrderTabFragment {

    @BindView(R.id.rv_order)
    RecyclerView mRecyclerView;
    @BindView(R.id.notice)
    NoticeWidget mNoticeWidget;

    private WelfareAdapter mWelfareAdapter;
    /**
     * The root view is kept across view recreation, so binding and setup run once per fragment
     * instance.
     */
    private View mRootView;

    /**
     * Subscription to refresh events, which onDestroy disposes.
     */
    private Disposable mOrderRefreshSubscribe;

    public static MyOrderConsumptionFragment getInstance() {
        MyOrderConsumptionFragment gift = new MyOrderConsumptionFragment();
        return gift;
    }

    @Override
    protected int getFragmentTab() {
        return OrderTabMenu.FG_CONSUMPTION;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view gets the cached root back instead of a new inflation, so listeners and
        // the event subscription are not set up twice.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.order_fragment_mime_gift, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        initSmartRefresh();

        // 中间checkBox居中显示
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mStatusRadio.getLayoutParams();
        // The left margin is half of what the display width leaves after 116 dp. For a 1080 px
        // wide display where dip2px gives 348 px, it is (1080 - 348) / 2 = 366 px.
        int halfMargin = (DensityUtil.getDisplayWidth(mContext) - DensityUtil.dip2px(mContext, 116)) / 2;
        params.leftMargin = halfMargin;
        mStatusRadio.setLayoutParams(params);

        initRecyclerView();

        // Only events whose isRefresh() is true reload; null events and events with isRefresh()
        // false are ignored.
        mOrderRefreshSubscribe = RxBus.getInstance().toObserverable(ConsumptionOrderEvent.class).subscribe(event -> {
            if (event != null) {
                if (event.isRefresh()) {
                    onRefresh();
                }
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // The adapter starts with no data, and the first successful page 1 response supplies its
        // list.
        mWelfareAdapter = new WelfareAdapter(null);
        mRecyclerView.setAdapter(mWelfareAdapter);
        mWelfareAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 跳转到详情
            OrderDetailEntity orderDetail = (OrderDetailEntity) adapter.getItem(position);

            String userInfo = UserRepository.getToken(mContext);
            // H5_ORDER_DETAIL is filled with the login token, the tapped order's number and the
            // current time in milliseconds, in that order.
            String url = String.format(ApiGenerator.H5_ORDER_DETAIL, userInfo, orderDetail.orderNo, System.currentTimeMillis());
            WebInfo webInfo = new WebInfo();
            webInfo.url = url;
            webInfo.cardType = "order";
            pushFragment(WebViewFragment.newInstance(webInfo));
        });
        mWelfareAdapter.setOnLoadMoreListener(() -> {
            // The counter is advanced before the request, and loadMoreFailed steps it back if that
            // page fails, e.g. 2 becomes 3 and returns to 2.
            int pageNum = ++mCurrentPage;
            loadData(pageNum, null, null, null);
        }, mRecyclerView);
    }

    @Override
    protected String[] getTypes() {
        // These type codes go out with every query this list makes through loadData.
        return new String[]{"01", "04", "10", "11", "15"};
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void onRefresh() {
        // This loads page 1 with whatever filters the menu last set; refreshing never clears them.
        loadData(1);
    }

    private void loadData(int page) {
        loadData(page, null, null, null);
    }

    @Override
    public void responseSuccess(int code, Object object) {
        // The refresh spinner stops for every response, whatever its code.
        mSmartRefreshLayout.finishRefresh();
        // A response with any other code, or with a null list, leaves the list untouched.
        if (code == 50) {
            displaySimpleLoading(false, 0, false);
            if (object != null) {
                mNoticeWidget.setVisibility(View.GONE);
                List<OrderDetailEntity> respList = (List<OrderDetailEntity>) object;

                // loadData set mCurrentPage, so a refresh replaces the items while a load-more
                // appends them, e.g. page 3 adds its rows after those of pages 1 and 2.
                if (mCurrentPage == 1) {
                    mWelfareAdapter.setNewData(respList);
                } else {
                    mWelfareAdapter.addData(respList);
                }
            }
        }
    }


    @Override
    public void displayLoading(boolean show) {
        // Showing the loader is skipped for pages after the first, but hiding it still goes
        // through for any page.
        if (show && mCurrentPage > 1) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        displaySimpleLoading(show, 0, true);
    }

    @Override
    public void displayPageInfo(PageInfo pageInfo) {
        if (pageInfo != null) {
            // The reported page number overrides the local counter. With a null pageInfo, the
            // previous counter and total are kept.
            mCurrentPage = pageInfo.pageNum;
            mTotalPage = pageInfo.totalPages;
        }
        mWelfareAdapter.loadMoreComplete();
        // Load-more ends once the current page reaches the total, e.g. page 3 of 3. While the
        // total is still 0, the first check already ends it.
        if (mCurrentPage >= mTotalPage) {
            mWelfareAdapter.loadMoreEnd();
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        mSmartRefreshLayout.finishRefresh();
        if (error == null) {
            mNoticeWidget.displayError(error, null);
            return;
        }
        // Errors on later pages keep the loaded items and mark load-more failed so it can be retried.
        if (mCurrentPage == 1) {
            // A failed first page clears the list and offers a retry of page 1 through the notice.
            mWelfareAdapter.setNewData(null);
            mNoticeWidget.displayError(error, () -> loadData(1));
        } else {
            loadMoreFailed(mWelfareAdapter);
        }
    }

    @Override
    public void actionLogin() {
        // 登录成功回调
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    protected void menuClick(int fg, int tabType, String tabValue, int position) {
        // The base updates the filters and closes the menu before the reload below, so the reload
        // uses the new filters.
        super.menuClick(fg, tabType, tabValue, position);
        Timber.d(fg + "/" + tabType + "/" + tabValue);

        // 重新请求数据
        onRefresh();
    }

    @Override
    public void fetchData() {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Disposing keeps refresh events from reaching a destroyed fragment.
        if (mOrderRefreshSubscribe != null && !mOrderRefreshSubscribe.isDisposed()) {
            mOrderRefreshSubscribe.dispose();
        }
    }

    /**
     * Static, so it holds no reference to the fragment. It binds one order per row and uses the
     * adapter's own context for strings.
     */
    private static class WelfareAdapter extends BaseQuickAdapter<OrderDetailEntity, BaseViewHolder> {

        WelfareAdapter(List<OrderDetailEntity> data) {
            super(R.layout.order_list_item_consumption, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, OrderDetailEntity item) {
            helper.setText(R.id.tv_status_value, item.orderStateText);
            helper.setText(R.id.tv_coupon_name, item.orderName);
            helper.setText(R.id.tv_coupon_time, DateTimeUtil.formatDateAndTime(item.tranDate, item.tranTime));
            // sendAmt goes through valueFormatWithTwo and then into the format_money string.
            String price = String.format(mContext.getString(R.string.format_money), DoubleFormatTool.valueFormatWithTwo(item.sendAmt));
            helper.setText(R.id.tv_coupon_price, price);

            // A null or empty appDisplay shows the default drawable directly; otherwise the image
            // is loaded with that drawable as its placeholder.
            if (TextUtils.isEmpty(item.appDisplay)) {
                helper.setImageResource(R.id.iv_coupon, R.drawable.ic_supply_default);
            } else {
                ImageLoadUtil.loadPlaceImage((ImageView) helper.getView(R.id.iv_coupon),
                        R.drawable.ic_supply_default, item.appDisplay);
            }

        }
    }

}
