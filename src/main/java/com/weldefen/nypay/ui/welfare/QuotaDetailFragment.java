/*
 * Shows the user's welfare balance, a list and a clickable quota area, each leading to
 * QuotaActivity. The balance text comes from the global Constant.mBalance on each resume, while
 * the balance passed on to QuotaActivity comes from the fragment arguments. Clicking the quota
 * area opens QuotaActivity only if a bank card is bound; otherwise it shows the bind-bank dialog.
 * A background copy of the subtitle appears once the scroll passes the subtitle's top, measured
 * after layout. The root view is cached so that binding and setup run once.
 */
package com.weldefen.nypay.ui.welfare;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.StringUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.widget.decoration.DividerItemDecoration;

import java.util.List;

public class QuotaDetailFragment extends BaseFragment implements NestedScrollView.OnScrollChangeListener {

    @BindView(R.id.rv_welfare)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_info_volume)
    TextView mWelfareValueText;
    @BindView(R.id.nsv_quota)
    NestedScrollView mScrollView;
    @BindView(R.id.tv_subtitle)
    TextView mSubTitleText;
    @BindView(R.id.tv_subtitle_bk)
    TextView mSubTitleBk;


    /**
     * Taken from the arguments and passed on to QuotaActivity. It is not used for the on-screen
     * value.
     */
    private String mBalance;

    /**
     * Set only after layout. While it is 0, onScrollChange changes nothing.
     */
    private int mSubTitleTop;

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    public static QuotaDetailFragment getInstance(String balance) {
        QuotaDetailFragment fragment = new QuotaDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_balance", balance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Arguments exist only when the fragment was built by getInstance; otherwise this line
        // throws.
        mBalance = getArguments().getString("extra_balance");
    }


    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated, bound and set up only on the first call. Later calls return the
        // same view with the same bindings. Inflating with a null parent ignores the root
        // element's layout parameters.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.welfare_fragment_quota, null);
            ButterKnife.bind(this, rootView);
            initView();
            initRecyclerView();
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When Constant.mBalance is empty, the text set by the layout is left unchanged.
        if (!TextUtils.isEmpty(Constant.mBalance)) {
            mWelfareValueText.setText(DoubleFormatTool.valueFormatWithTwo(StringUtil.endEllipsize(Constant.mBalance, 8)));
        }
    }

    @OnClick(R.id.fl_quota_common)
    void quotaClick() {
        if (UserRepository.hasBindBank(mContext) == true) {
            // Tab 0 is always requested from this screen.
            QuotaActivity.show(getBaseActivity(), 0, mBalance);
        } else {
            showBindBankDialog();
        }
    }


    private void initView() {
        setStandAloneToolbar(rootView, R.drawable.bar_ic_back);
        setStandaloneToolbarTitle(R.string.mine_desc_welfare_value);
        mScrollView.setOnScrollChangeListener(this);
        // Posting defers getTop until after layout; read earlier, it would return 0.
        mSubTitleText.post(() -> mSubTitleTop = mSubTitleText.getTop());
    }

    private void initRecyclerView() {
        LinearLayoutManager orderListLayoutManager = new LinearLayoutManager(getBaseActivity());
        orderListLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        orderListLayoutManager.setSmoothScrollbarEnabled(true);
        orderListLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(orderListLayoutManager);

        mRecyclerView.addItemDecoration(new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.rv_account_divider)));
        mRecyclerView.setHasFixedSize(true);
        // The list does not scroll itself, so the enclosing NestedScrollView scrolls the whole
        // page.
        mRecyclerView.setNestedScrollingEnabled(false);

        // The adapter is created with null data, and this class never adds items to it.
        WelfareAdapter mallRVAdapter = new WelfareAdapter(null);
        mRecyclerView.setAdapter(mallRVAdapter);
        mallRVAdapter.setOnItemClickListener((adapter, view, position) -> QuotaActivity.show(getBaseActivity(), 0, mBalance));
    }


    static class WelfareItems {
        private int index;

        WelfareItems(int i) {
            this.index = i;
        }
    }

    private static class WelfareAdapter extends BaseQuickAdapter<WelfareItems, BaseViewHolder> {
        WelfareAdapter(List<WelfareItems> data) {
            super(R.layout.list_item_mall_quota, data);
        }

        /**
         * Nothing is bound, so each row shows the layout's content as is.
         */
        @Override
        protected void convert(BaseViewHolder helper, WelfareItems item) {
        }
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // For example, with the subtitle top at 300, a scrollY of 320 shows the background copy
        // and 250 hides it. Until the top has been measured, neither branch runs.
        if (scrollY >= mSubTitleTop && mSubTitleTop > 0) {
            mSubTitleBk.setVisibility(View.VISIBLE);
        } else if (scrollY < mSubTitleTop && mSubTitleTop > 0) {
            mSubTitleBk.setVisibility(View.GONE);
        }

    }
}
