/*
 * Shows a pull-to-refresh list of card coupons for one group and card type, lets the user pick a
 * quantity per row, totals the price, then creates and pays an order. onAttach reads the
 * arguments, sets the group flags, builds the presenter and starts the coupon query before any
 * view exists. Every server result comes back through responseSuccess, which branches on a method
 * code: 39 fills the list, 40 opens a payment-check dialog whose confirmation starts a pay call,
 * and 52 or 61 opens the result page. Selected quantities live in mHashMap, keyed by adapter
 * position. The adapter callback writes to it, while displayButton and buyClick read it. buyLimit
 * and isBuySingleType are static, so every instance shares them.
 */
package com.weldefen.nypay.ui.coupon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.jakewharton.rxbinding2.view.RxView;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.model.vo.Order;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.OrderEntity;
import com.weldefen.model.vo.OrderGoodsEntity;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.CouponContract;
import com.weldefen.nypay.di.component.DaggerCouponComponent;
import com.weldefen.nypay.di.module.CouponPresenterModule;
import com.weldefen.nypay.framework.RxFragment;
import com.weldefen.nypay.presenter.CouponPresenter;
import com.weldefen.nypay.ui.pay.PayNoahCheckDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.widget.NoticeWidget;
import com.weldefen.nypay.widget.custom.VoucherAddSubView;
import com.weldefen.nypay.widget.decoration.DividerItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import timber.log.Timber;

/**
 * 卡券列表页面
 */

public class VoucherListFragment extends RxFragment implements CouponContract.View, OnRefreshListener {

    /**
     * Set inside the buyClick loop, so after a purchase it holds the coupon of the last selected
     * row. The method-40 branch passes its cardCode to the payment dialog and to the welfare pay
     * call.
     */
    private CardCouponBean mCurrentCoupon;

    /**
     * Static, so all instances share it. onAttach sets it true for groups "12", "03", "01" and
     * "29". convert reads it to decide whether a per-item purchase limit applies.
     */
    private static boolean buyLimit;//是否限制购买数量的商品

    /**
     * Reassigned on every onAttach and true only for group "12". When true, changing one row
     * clears the quantity of the previously changed row, so only one row keeps a quantity.
     */
    private static boolean isBuySingleType;//是否只可单条购买，不可多条累加购买

    /**
     * Holds the last list returned by a successful query (method 39). onResume treats non-null as
     * "rows are loaded".
     */
    private List<CardCouponBean> list;//保存数据用于刷新

    private static final String EXTRA_CARD_TYPE = "type";

    private static final String EXTRA_GROUP = "group";

    /**
     * Read from the "extra_obj" argument and passed as the title text to initBaseTitle.
     */
    private String menuName;//菜单名称，用作页面标题

    @BindView(R.id.rv_voucher)
    RecyclerView mRecyclerView;

    private String mCardType, mGroup;//mCardType：卡券类型 mGroup:卡券分组

    //购买的总金额
    @BindView(R.id.tv_total_amount)
    TextView mTotalAmountText;

    //购买或者付款按钮
    @BindView(R.id.btn_vouch_buy)
    Button mBuyButton;

    @BindView(R.id.notice_widget)
    NoticeWidget mNotice;

    @BindView(R.id.tv_tip)
    TextView mTipView;
    //查看我的卡券
    @BindView(R.id.tv_bar_right)
    TextView mBarRightView;

    //下拉刷新
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout mSmartRefreshLayout;

    private WelfareAdapter mWelfareAdapter;

    /**
     * String form of the sum built in displayButton. It is handed to the payment dialog as the
     * amount.
     */
    private String mTotalAmt;
    //记录每个item选中的数量，key为position
    private SparseArray<Integer> mHashMap = new SparseArray<>();

    /**
     * Adapter position of the row whose quantity changed last, or -1 before any change. Single-buy
     * mode uses it to find the row it must clear.
     */
    private int mLastPosition = -1;

    private CouponPresenter mPresenter;
    /**
     * Set only when the user confirms payment in the dialog, so the pay-result branch can put it
     * on the result page.
     */
    private String mOrderNo;//订单号
    /**
     * Kept across view recreation, so onCreateView inflates and binds the layout only once.
     */
    private View mRootView;


    /**
     * The menu name goes under the "extra_obj" key, and onAttach reads it back under that same
     * key.
     */
    public static VoucherListFragment getInstance(String group, String type, String menuName) {
        VoucherListFragment fragment = new VoucherListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_GROUP, group);
        bundle.putString(EXTRA_CARD_TYPE, type);
        bundle.putString("extra_obj", menuName);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs before onCreateView, so the query may start while views are still unbound. Its result
     * arrives in responseSuccess (method 39). Example: group "12" gives isBuySingleType true and
     * buyLimit true, group "03" gives only buyLimit true, and group "05" changes neither flag.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            mGroup = getArguments().getString(EXTRA_GROUP);
            mCardType = getArguments().getString(EXTRA_CARD_TYPE);
            menuName = getArguments().getString("extra_obj");
            isBuySingleType = mGroup != null && TextUtils.equals(mGroup, "12");
            if (TextUtils.equals(mGroup, "12") || TextUtils.equals(mGroup, "03") ||
                    TextUtils.equals(mGroup, "01") || TextUtils.equals(mGroup, "29")) {//这些分组限制购买数量
                buyLimit = true;
            }
        }
        // Built here so the presenter exists before onRefresh, buyClick or any pay call can use
        // it.
        mPresenter = DaggerCouponComponent.builder()
                .applicationComponent(getAppComponent())
                .couponPresenterModule(new CouponPresenterModule(this)).build().getCouponPresenter();
        //请求网络获取数据
        displaySimpleLoading(true, 0.0f, true);
        mPresenter.queryCardCoupon(mCardType);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        //需要刷新时清空已选数量
        if (Constant.REFRESH_VOUCHER_LIST) {
            // Clearing quantities and redrawing only makes sense once rows are loaded. The bottom
            // total and button are not recomputed here.
            if (list != null) {
                mHashMap.clear();
                mWelfareAdapter.notifyDataSetChanged();
            }
            Constant.REFRESH_VOUCHER_LIST = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When the fragment returns from a pushed page, the cached root view is returned as is.
        // Bindings, adapter and selected quantities survive, and initView does not run again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.voucher_fragment_list, container, false);
            //绑定黄油刀
            ButterKnife.bind(this, mRootView);
            //初始化views
            initView();
        }
        return mRootView;
    }

    private void initView() {

        ClassicsHeader classicsHeader = new ClassicsHeader(mContext);
        classicsHeader.setEnableLastTime(false);
        classicsHeader.setBackgroundColor(ContextCompat.getColor(mContext, R.color.page_background_color));
        mSmartRefreshLayout.setRefreshHeader(classicsHeader);

        mSmartRefreshLayout.setEnableLoadMore(false);//不支持上拉加载
        mSmartRefreshLayout.setOnRefreshListener(this);

        // Hides the empty notice and the whole buy bar until the first query result decides what
        // to show.
        displayNotice(false, true);

        initWhiteStatus(null);

        initBaseTitle(mRootView, R.drawable.bar_ic_back, menuName, getString(R.string.fuel_pay_menu));

        // The URL template is filled with group and card type in that order, so the template's
        // placeholders must match that order.
        title_right.setOnClickListener(v -> {
            //查看我的卡券，跳转h5卡券页面
            WebInfo webInfo = new WebInfo();
            webInfo.url = String.format(ApiGenerator.H5_ENTITY_CARD, mGroup, mCardType);
            pushFragment(WebViewFragment.newInstance(webInfo));

        });

        if (mGroup != null && (mGroup.equals("03") || mGroup.equals("12"))) {//只有这两个分组显示查看卡券
            title_right.setVisibility(View.VISIBLE);
        } else {
            title_right.setVisibility(View.GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration decoration = new DividerItemDecoration(ContextCompat.getDrawable(mContext, R.drawable.rv_account_divider));
        mRecyclerView.addItemDecoration(decoration);

        mRecyclerView.setHasFixedSize(true);
        // Example in single-buy mode: changing row 2 sets mLastPosition to 2 and stores 2. Then
        // changing row 5 removes key 2, redraws row 2 so its counter resets from the map, and
        // stores 5. Outside single-buy mode, rows accumulate. A number of 0 removes the key, so
        // the map's size counts only rows with a positive quantity.
        mWelfareAdapter = new WelfareAdapter(null, (number, position) -> {
            if (isBuySingleType) {
                if (mLastPosition == -1) {
                    //记录最初的position
                    mLastPosition = position;
                }

                if (position != mLastPosition) {
                    //移除前一个数据
                    mHashMap.remove(mLastPosition);
                    //刷新上一个item的内容
                    mWelfareAdapter.notifyItemChanged(mLastPosition);
                    mLastPosition = position;
                }
            }
            mLastPosition = position;
            if (number == 0) {
                mHashMap.remove(position);
            } else {
                mHashMap.put(position, number);
            }
            displayButton();
        });
        // Rows fade in with the library's alpha animation as they appear.
        mWelfareAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mWelfareAdapter);

        // Tapping a row itself does nothing. Only the detail child view, registered in convert,
        // reacts.
        mWelfareAdapter.setOnItemClickListener((adapter, view, position) -> {

        });

        // A cardDetail starting with "http" is opened by whichever app handles ACTION_VIEW. Any
        // other non-empty text is shown in a centered popup titled with the card name.
        mWelfareAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CardCouponBean couponBean = mWelfareAdapter.getItem(position);
            String detail = couponBean.cardDetail;
            if (!TextUtils.isEmpty(detail) && detail.startsWith("http")) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri uri = Uri.parse(detail);
                intent.setData(uri);
                startActivity(intent);
            } else {
                View layout = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_single_content, null);
                TextView title = layout.findViewById(R.id.tv_dialog_title);
                TextView content = layout.findViewById(R.id.tv_content);
                // The regex matches a literal backslash followed by n. The replacement yields a
                // real newline, so an escaped "\n" in the name becomes a line break.
                title.setText(couponBean.cardName.replaceAll("\\\\n", "\\\n"));
                content.setText(detail);
                PopupWindowUtils.showDialogCenter(getBaseActivity(), layout);
            }
        });

        // throttleFirst drops further taps for 2 seconds after one is accepted. The subscription
        // goes through addDisposable.
        addDisposable(RxView.clicks(mBuyButton).throttleFirst(2, TimeUnit.SECONDS).subscribe(o ->
                buyClick()));
    }

    /**
     * 初始化按钮点击状态和赋值
     */
    private void displayButton() {
        // Each entry adds quantity × rounded welfareAmt of that row. Example: row 0 with quantity
        // 2 at 12.5 plus row 3 with quantity 1 at 3.0 gives 28.0, so mTotalAmt is "28.0". That
        // value is then formatted to two decimals.
        if (mHashMap.size() > 0) {
            mBuyButton.setEnabled(true);
            double totalAmount = 0;
            for (int i = 0, j = mHashMap.size(); i < j; i++) {
                totalAmount += mHashMap.get(mHashMap.keyAt(i)) * DoubleFormatTool.getRoundHalfUpDouble((mWelfareAdapter.getItem(mHashMap.keyAt(i))).welfareAmt);
            }
            mTotalAmt = String.valueOf(totalAmount);
            String format = String.format(getString(R.string.format_total_price), DoubleFormatTool.valueFormatWithTwo(mTotalAmt));
            mTotalAmountText.setTextColor(ContextCompat.getColor(mContext, R.color.yellow_primary));
            //前三个字符使用普通文字颜色
            SpannableStringBuilder builder = new SpannableStringBuilder(format);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.textColor));
            // The first three characters of the formatted string keep the normal text color and
            // the rest stays yellow. This needs the format to produce at least three characters
            // before the amount.
            builder.setSpan(span, 0, 3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mTotalAmountText.setText(builder);
        } else {
            mTotalAmountText.setText(R.string.voucher_button_hint);
            mTotalAmountText.setTextColor(ContextCompat.getColor(mContext, R.color.black_primary));
            mBuyButton.setEnabled(false);
        }
    }

    /**
     * Returns early while a loading indicator is showing, so a tap during a pending request adds
     * no second order. Only positions with a positive quantity appear in mHashMap, so each one
     * becomes one goods entry. The created order comes back as method 40.
     */
    void buyClick() {
        if (isDisplayLoading()) {
            return;
        }
        displaySimpleLoading(true, 0.0f, true);
        OrderEntity orderEntity = new OrderEntity();
        orderEntity.res1 = "android";
        List<OrderGoodsEntity> orderGoodsEntitys = new ArrayList<>();
        for (int i = 0, j = mHashMap.size(); i < j; i++) {
            int index = mHashMap.keyAt(i);
            // SparseArray keys iterate in ascending order, so the coupon left here is the one at
            // the highest selected position.
            mCurrentCoupon = mWelfareAdapter.getItem(index);
            OrderGoodsEntity entity = new OrderGoodsEntity();
            entity.goodsCode = mCurrentCoupon.cardCode;
            entity.goodsCount = String.valueOf(mHashMap.get(index));
            orderGoodsEntitys.add(entity);
        }
        // The order and the goods list go to the presenter as two separate JSON strings, together
        // with the user's mobile number.
        mPresenter.createOrder(new Gson().toJson(orderEntity),
                new Gson().toJson(orderGoodsEntitys), UserRepository.getMobile(mContext));
    }

    @Override
    public void responseSuccess(int method, Object object) {
        // Refresh and loading indicators stop first, whatever the method code and whether or not
        // the call succeeded.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        displaySimpleLoading(false, 0.0f, true);
        if (method == 39) {
            ApiResponse response = (ApiResponse) object;
            if (response.isSuccess()) {
                list = (List<CardCouponBean>) response.getT();
                // An empty or missing list shows the notice and hides the buy bar. setNewData is
                // not called in that case.
                if (list != null && list.size() > 0) {
                    mWelfareAdapter.setNewData(list);
                    displayNotice(false, false);
                } else {
                    displayNotice(true, true);
                }
            }
        } else if (method == 40) {
            ApiResponse response = (ApiResponse) object;
            if (response.isSuccess()) {
                Order order = (Order) response.getT();
                PayNoahCheckDialogFragment.showAllowingStateLoss(getChildFragmentManager(),
                        mCurrentCoupon.cardCode, mTotalAmt, order.orderNo)
                        .setOnPayTypeCheckListener((accountInfo, payPass, type) -> {
                            mOrderNo = order.orderNo;
                            displaySimpleLoading(true, 0.4f, true);
                            if (TextUtils.equals(mGroup, "12")) {
                                mPresenter.payOuterExchangeOrder(type, mOrderNo, accountInfo.getAccType());
                            } else {
                                mPresenter.payExchangeWelfareOrder(order.orderNo, accountInfo.getAccType(), type, mCurrentCoupon.cardCode);
                            }
                        });

            } else {
                ToastUtil.toastShort(mContext, response.getMsg());
            }
        } else if (method == 52 || method == 61) {
            ApiResponse response = (ApiResponse) object;
            int status = response.getResponseStatus();

            OrderDetailEntity orderDetailEntity = new OrderDetailEntity();
            orderDetailEntity.orderNo = mOrderNo;
            if (status == 0 || status == 1) {//状态0或1时带回卡券并重置
                orderDetailEntity.mCoupons = (List<OrderDetailEntity>) response.getT();
                reset();
            } else {
                orderDetailEntity.resultMessage = response.getMsg();
            }
            pushFragment(PayResultFragment.getInstance(PayResultFragment.ResultType.RESULT_COUPON, response.getResponseStatus(), orderDetailEntity));
        }
    }

    /**
     * 重置状态
     */
    private void reset() {
        // Only the bar's text, color and button change here. mHashMap and the row counters keep
        // their values.
        mTotalAmountText.setText(R.string.voucher_button_hint);
        mTotalAmountText.setTextColor(ContextCompat.getColor(mContext, R.color.black_primary));
        mBuyButton.setEnabled(false);
    }

    /**
     * Only stops the indicators. No message is shown and the list stays as it was.
     */
    @Override
    public void showError(com.weldefen.model.api.Error error) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        displaySimpleLoading(false, 0.0f, true);
    }

    /**
     * 显示空数据提示，控制底部购买栏的显示
     */
    private void displayNotice(boolean needDisplay, boolean isGone) {
        mNotice.setVisibility(needDisplay ? View.VISIBLE : View.GONE);
        if (isGone) {
            mTipView.setVisibility(View.INVISIBLE);
            mBuyButton.setVisibility(View.GONE);
            mTotalAmountText.setVisibility(View.GONE);
        } else {
            mTipView.setVisibility(View.VISIBLE);
            mBuyButton.setVisibility(View.VISIBLE);
            mTotalAmountText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds each coupon to a row with a quantity counter. It reports every quantity change through
     * the listener as (number, current adapter position).
     */
    private class WelfareAdapter extends BaseQuickAdapter<CardCouponBean, BaseViewHolder> {

        private OnVoucherChangeListener onVoucherChangeListener;

        WelfareAdapter(List<CardCouponBean> list, OnVoucherChangeListener onVoucherChangeListener) {
            super(R.layout.list_item_voucher, list);
            this.onVoucherChangeListener = onVoucherChangeListener;
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            super.onBindViewHolder(holder, position);

        }

        @Override
        protected void convert(final BaseViewHolder helper, CardCouponBean item) {
            helper.setText(R.id.tv_vouch_name, item.cardName.replaceAll("\\\\n", "\\\n"));

            helper.setText(R.id.tv_vouch_price, String.format(mContext.getString(R.string.format_sell_price),
                    DoubleFormatTool.valueFormatWithTwo(String.valueOf(item.welfareAmt))));//售价

            final VoucherAddSubView addSubView = helper.getView(R.id.vas_voucher);
            // An empty cardCount or "999" means unlimited stock (Integer.MAX_VALUE). Any other
            // value must parse as an int.
            String currentNumber = item.cardCount;//服务端限定库存
            int inventory = Integer.MAX_VALUE;
            //为空或999时不限制库存
            if (TextUtils.isEmpty(currentNumber) || TextUtils.equals(currentNumber, "999")) {

            } else {
                inventory = Integer.parseInt(item.cardCount);//库存
            }
            int proLimit = Integer.MAX_VALUE;
            // The limit applies only in buyLimit groups and is capped by stock. Example:
            // proNumLimit "5" and cardCount "3" give 3, and cardCount "999" gives 5. Outside those
            // groups it stays Integer.MAX_VALUE.
            if (buyLimit) {//判断是否限制购买数量
                if (item.proNumLimit == null || TextUtils.equals(item.proNumLimit, "999")) {

                } else {
                    proLimit = Integer.parseInt(item.proNumLimit);//购买限制数量
                }

                if (proLimit > inventory) {
                    proLimit = inventory;
                }
            }

            // Rows are recycled, so the counter is restored from mHashMap on every bind. Otherwise
            // it would show a quantity left from a different coupon.
            Integer value = mHashMap.get(helper.getAdapterPosition());
            if (value != null && value != 0) {
                addSubView.setCurrentNumber(value);
            } else {
                addSubView.resetSubView();
            }

            Timber.d("proLimit====" + proLimit + ">>>inventory=" + inventory);
            // Effectively final copy, so the anonymous listener below can capture the limit.
            int finalProLimit = proLimit;
            addSubView.setInventory(inventory)
                    .setBuyMax(proLimit)
                    .setOnChangeValueListener(v -> {
                        if (onVoucherChangeListener != null) {
                            onVoucherChangeListener.onVoucherChangeListener(v, helper.getAdapterPosition());
                        }
                    }).setOnWarnListener(new VoucherAddSubView.OnWarnListener() {
                @Override
                public void onWarningForInventory(int limit) {
                    Timber.d("--------onWarningForInventory---------" + limit);
                    ToastUtil.toastShort(mContext, R.string.error_inventory);
                }

                @Override
                public void onWarningForBuyMax(int limit) {
                    Timber.d("--------onWarningForBuyMax---------" + limit);
                    addSubView.setCurrentNumber(finalProLimit);
                    if (onVoucherChangeListener != null) {
                        onVoucherChangeListener.onVoucherChangeListener(finalProLimit, helper.getAdapterPosition());
                    }

                    ToastUtil.toastShort(mContext, R.string.error_buy_max);
                }

                @Override
                public void onWarningForBuyMin(int limit) {
                }
            });

            helper.setVisible(R.id.tv_vouch_detail, !TextUtils.isEmpty(item.cardDetail));

            // An empty or 0 count disables the plus button and shows out of stock. Counts from 1
            // to 4 show low stock. Counts of 5 and up, "999" included, hide the status.
            if (TextUtils.isEmpty(currentNumber) || Integer.parseInt(currentNumber) == 0) {
                addSubView.setPlusEnable(false);
                helper.setVisible(R.id.tv_vouch_status, true);
                helper.setText(R.id.tv_vouch_status, R.string.coupon_stock_none);
            } else if (!TextUtils.isEmpty(currentNumber) && Integer.parseInt(currentNumber) < 5) {
                addSubView.setPlusEnable(true);
                helper.setVisible(R.id.tv_vouch_status, true);
                helper.setText(R.id.tv_vouch_status, R.string.coupon_stock_less);
            } else {
                addSubView.setPlusEnable(true);
                helper.setVisible(R.id.tv_vouch_status, false);
            }
            // Routes taps on the detail view to the child-click listener set in initView.
            helper.addOnClickListener(R.id.tv_vouch_detail);
        }
    }

    /**
     * number is the row's new quantity, with 0 meaning deselected. position is the row's adapter
     * position, which is the key used in mHashMap.
     */
    public interface OnVoucherChangeListener {
        public void onVoucherChangeListener(int number, int position);
    }

    /**
     * Re-runs the initial query. Its result, or an error, calls finishRefresh on the layout.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.queryCardCoupon(mCardType);
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    protected void pageStart(String... pageName) {
        // Ignores the names passed in and always reports the class's canonical name with the card
        // type.
        super.pageStart(this.getClass().getCanonicalName(), mCardType);
    }

    @Override
    protected void pageEnd(String... pageName) {
        super.pageEnd(this.getClass().getCanonicalName(), mCardType);
    }

    @Override
    public boolean isInactive() {
        // Always reports the view as active.
        return false;
    }

    @Override
    public void setPageInfo(PageInfo pageInfo) {

    }
}
