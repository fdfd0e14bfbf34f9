/*
 * Shared base for order list pages that sit under a two-tab bar with a status tab and a time tab.
 * Checking either tab opens an OrderTabMenu drop-down below the tab group. A menu pick goes
 * through menuClick, which updates the state or date filter fields, then closes the menu and
 * unchecks both tabs; subclasses override menuClick to reload. Loading goes through a presenter
 * built in onAttach, which must run before loadData, and the page counters are read and written
 * both here and by subclasses in their result callbacks.
 */
package com.weldefen.nypay.ui.order;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

import com.weldefen.commons.util.DateTimeUtil;
import com.weldefen.nypay.R;
import com.weldefen.nypay.contract.MyOrderContract;
import com.weldefen.nypay.di.component.DaggerMyOrderComponent;
import com.weldefen.nypay.di.module.MyOrderPresenterModule;
import com.weldefen.nypay.framework.BasePageFragment;
import com.weldefen.nypay.presenter.MyOrderPresenter;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.widget.OrderTabMenu;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.Calendar;

import timber.log.Timber;

/**
 * @Description: 带有tab栏的TabFragement基类
 */
public abstract class BaseOrderTabFragment extends BasePageFragment implements MyOrderContract.View {

    @BindView(R.id.rb_status)
    RadioButton mStatusRadio;
    @BindView(R.id.rb_time)
    RadioButton mTimeRadio;
    @BindView(R.id.rg_tab)
    RadioGroup mRadioGroup;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Built in onAttach with this fragment as its view, so it is still null before attach.
     */
    protected MyOrderPresenter mPresenter;
    /**
     * Page last requested or reported, with 1 meaning the first page. It starts at 0 until
     * loadData or a page report sets it.
     */
    protected int mCurrentPage;
    protected int mTotalPage;
    /**
     * Filter values sent with every query. They stay null until a menu pick sets them, and a
     * refresh keeps them.
     */
    protected String mOrderState;
    protected String mStartDate;
    protected String mEndDate;
    OrderTabMenu mTabView;

    protected abstract int getFragmentTab();

    /**
     * Order type codes sent with each query. This is null here, and subclasses return their own
     * set.
     */
    protected String[] getTypes() {
        return null;
    }

    protected abstract void onRefresh();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mPresenter = DaggerMyOrderComponent.builder()
                .applicationComponent(getAppComponent())
                .myOrderPresenterModule(new MyOrderPresenterModule(this))
                .build()
                .getMyOrderPresenter();
    }

    protected void initSmartRefresh() {
        // Pull-to-refresh goes to the subclass's onRefresh, and this layout does not drive paging
        // past the first page.
        mSmartRefreshLayout.setOnRefreshListener(refreshLayout -> onRefresh());
        mSmartRefreshLayout.setEnableLoadMore(false);
    }

    protected void loadData(int page, String startDate, String endDate, String orderState) {
        mCurrentPage = page;
        // The query takes getTypes(), the page, and the filter fields mStartDate, mEndDate and
        // mOrderState as menuClick last set them.
        mPresenter.queryOrderList(getTypes(), mCurrentPage, mStartDate, mEndDate, mOrderState);
    }

    @OnCheckedChanged({R.id.rb_status, R.id.rb_time})
    void tabCheckChanged(CompoundButton button, boolean isCheck) {
        // Unchecks are ignored, so the setChecked(false) calls in resetRadioButton do not reopen
        // the menu.
        if (isCheck) {
            if (button.getId() == R.id.rb_time) {
                show(getBaseActivity(), mRadioGroup, getFragmentTab(), OrderTabMenu.TAB_TIME);
            } else {
                show(getBaseActivity(), mRadioGroup, getFragmentTab(), OrderTabMenu.TAB_STATUS);
            }
        }
    }

    public void show(Context context, View rootView, int tab, int page) {
        // If the menu is already open, switching tabs only flips the existing menu to the other
        // page instead of stacking a second popup.
        if (PopupWindowUtils.isShowing() && mTabView != null) {
            mTabView.display(page == OrderTabMenu.TAB_TIME);
            return;
        }
        mTabView = new OrderTabMenu(context);
        // The menu is filled for this fragment's tab kind and opened on the page that matches the
        // tapped tab.
        mTabView.addData(tab, page);
        // Dismissal routes to resetRadioButton, and picks route to menuClick, which subclasses may
        // override.
        mTabView.setOnMenuDismissListener(() -> resetRadioButton());
        mTabView.setOnMenuClickListener((fg, tabType, tabValue, position) -> menuClick(fg, tabType, tabValue, position));
        PopupWindowUtils.showAsDropDown(context, mTabView, rootView, 0, 0, false);
    }

    /**
     * PopWindow消失以及tab切换，需要重置radio button的选中
     */
    protected void resetRadioButton() {
        // This acts only while a popup is open and both radios are bound, so calls after unbind or
        // with no menu shown do nothing.
        if (PopupWindowUtils.isShowing() && mStatusRadio != null && mTimeRadio != null) {
            PopupWindowUtils.dismiss();
            mStatusRadio.setChecked(false);
            mTimeRadio.setChecked(false);
        }
    }

    protected void menuClick(int fg, int tabType, String tabValue, int position) {
        if (tabType == OrderTabMenu.TAB_TIME) {
            // Time picks end today, formatted as yyyyMMdd, and start a fixed span back: position 0
            // one week, 1 one month, 2 three months, 3 six months. Any other position keeps the
            // previous start date, e.g. picking position 2 sets the start three months before
            // today.
            mEndDate = DateTimeUtil.formatMills(System.currentTimeMillis(), "yyyyMMdd");

            if (position == 0) {
                mStartDate = DateTimeUtil.getBeforeDateFromCurrent(Calendar.WEEK_OF_YEAR, -1);
            } else if (position == 1) {
                mStartDate = DateTimeUtil.getBeforeDateFromCurrent(Calendar.MONTH, -1);
            } else if (position == 2) {
                mStartDate = DateTimeUtil.getBeforeDateFromCurrent(Calendar.MONTH, -3);
            } else if (position == 3) {
                mStartDate = DateTimeUtil.getBeforeDateFromCurrent(Calendar.MONTH, -6);
            }
            Timber.d("startDate = " + mStartDate);
        } else {
            // Status picks map the position to a state code through the table for this fragment
            // kind. Consumption and gift pages share one table, and any other kind leaves
            // mOrderState unchanged.
            if (fg == OrderTabMenu.FG_CONSUMPTION || fg == OrderTabMenu.FG_GIFT) {
                mOrderState = OrderTabMenu.sendSparse.get(position);
            } else if (fg == OrderTabMenu.FG_TRANS) {
                mOrderState = OrderTabMenu.transSparse.get(position);
            } else if (fg == OrderTabMenu.FG_BUY) {
                mOrderState = OrderTabMenu.buySparse.get(position);
            }
            Timber.d("mOrderState = " + mOrderState);
        }

        // Time picks and status picks alike end by closing the menu and unchecking both tabs.
        resetRadioButton();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the fragment stops being visible to the user, an open menu is closed and the tabs
        // are unchecked.
        if (!isVisibleToUser) {
            resetRadioButton();
        }
    }

    @Override
    public void displayLoading(boolean show) {
        if (!isAdded()) {
            return;
        }
        if (mCurrentPage == 1) {
            if (show) {
                mSmartRefreshLayout.finishRefresh();
            }
        }
    }


    /**
     * A failed later page steps the page back and marks load-more failed, so a tap asks for it
     * again. An error while no load-more is in flight (a failed cancel or payment) leaves paging
     * alone.
     */
    protected void loadMoreFailed(BaseQuickAdapter<?, ?> adapter) {
        if (adapter.getLoadMoreView().getLoadMoreStatus() == LoadMoreView.STATUS_LOADING) {
            mCurrentPage--;
            adapter.loadMoreFail();
        }
    }

    /**
     * 撤单
     */
    protected void showWithdrawOrder(int position) {
        withdrawOrder(position);
    }

    protected void withdrawOrder(int position) {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The popup is handled through static PopupWindowUtils calls, so it is dismissed here so
        // that it does not outlive the fragment.
        PopupWindowUtils.dismiss();
    }
}
