/*
 * Handles topping up a fuel card of one type, chosen by the "extra_fuel_type" argument, from
 * card-number entry through payment. The user types the card number twice, or picks it from a
 * history popup. The text watchers or the reload button ask the presenter for denominations, and
 * the response fills a three-column grid. Tapping a denomination re-validates the input, creates
 * an order, saves the number to history, opens the payment dialog and finally pushes a result
 * page. Each step's answer comes back through responseSuccess, keyed by type, or through
 * showError. mCurrentCard and orderNo carry data from one step to the next.
 */
package com.weldefen.nypay.ui.convenience;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.model.vo.Order;
import com.weldefen.model.vo.OrderDetailEntity;
import com.weldefen.model.vo.OrderEntity;
import com.weldefen.model.vo.OrderGoodsEntity;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.FuelAdapter;
import com.weldefen.nypay.contract.CouponContract;
import com.weldefen.nypay.di.component.DaggerCouponComponent;
import com.weldefen.nypay.di.module.CouponPresenterModule;
import com.weldefen.nypay.framework.BasePageFragment;
import com.weldefen.nypay.presenter.CouponPresenter;
import com.weldefen.nypay.ui.pay.PayNoahCheckDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;
import com.weldefen.nypay.ui.welfare.KeyboardUtil;
import com.timmy.tdialog.TDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 加油 : 石油和石化
 */
public class FuelSinopecCnpcFragment extends BasePageFragment implements TextWatcher, CouponContract.View {

    @BindView(R.id.rv_fuel)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_icon)
    ImageView mIconView;

    @BindView(R.id.et_card_no)
    EditText mFuelNoEdit;

    @BindView(R.id.et_card_no_confirm)
    EditText mFuelNoConfirmEdit;

    /**
     * Hosts the history popup, which arrowClick inflates and adds on its first use.
     */
    @BindView(R.id.fl_window)
    FrameLayout mPopupLayout;

    // 历史卡号
    @BindView(R.id.btn_no_more)
    ImageButton mHistoryButton;

    private View mRootView;

    private FuelAdapter mAdapter;

    @BindView(R.id.ll_sever_error)
    LinearLayout mErrorLayout; // 服务器异常

    @BindView(R.id.tv_money_tip)
    TextView mTipView; // 充值面额提示

    private CouponPresenter mPresenter;

    /**
     * "SINOPEC" selects that icon, hint and a 19-character limit in initView; any other value,
     * null included, gets the other branch with 16.
     */
    private String mCardType; // 石油 && 石化

    /**
     * Inflated once, on the first arrowClick that finds history, and reused on later opens.
     */
    private View mNoPopupView;

    /**
     * Set only when the user confirms payment; the failure branch of case 54 reports it.
     */
    private String orderNo;

    /**
     * Set in createOrder and read by cases 40 and 54, so a payment result uses the denomination
     * that was tapped.
     */
    private CardCouponBean mCurrentCard;

    /**
     * These status codes go to displayContentView. SUCCESS shows the grid, SERVER_ERROR shows the
     * error layout, CARD_ERROR opens a message dialog, and DEFAULT hides the grid and the error
     * layout.
     */
    private static final int STATUS_SUCCESS = 1;

    private static final int STATUS_DEFAULT = 0;

    private static final int STATUS_SERVER_ERROR = -1;

    private static final int STATUS_CARD_ERROR = -2;

    /**
     * The key must match the one onAttach reads; without it mCardType stays null and the
     * non-SINOPEC branch applies.
     */
    public static FuelSinopecCnpcFragment getInstance(String cardType) {
        FuelSinopecCnpcFragment fragment = new FuelSinopecCnpcFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_fuel_type", cardType);
        fragment.setArguments(bundle);
        return fragment;
    }

    // 历史卡号列表的 ArrayAdapter
    private ArrayAdapter adapter = null;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is built here with this fragment as its view, so it exists before
        // onCreateView and onResume call it.
        mPresenter = DaggerCouponComponent.builder()
                .applicationComponent(getAppComponent())
                .couponPresenterModule(new CouponPresenterModule(this))
                .build()
                .getCouponPresenter();
        if (getArguments() != null) {
            mCardType = getArguments().getString("extra_fuel_type");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The keyboard and popup are closed first so they do not cover the results, which arrive as
     * response type 39 or through showError.
     */
    private void loadData(String fuelCardNo) {
        KeyboardUtil.hideKeyboard(getBaseActivity());
        hiddenPopupLayout();
        displaySimpleLoading(true, 0.1f, true);
        mPresenter.queryCardCoupon(fuelCardNo, mCardType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so a later onCreateView reuses it and skips rebinding and
        // the reset to the default state.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fuel_fragment_tab_detail, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
            initRecyclerView();
            displayContentView(STATUS_DEFAULT, null);
        }
        return mRootView;
    }

    private void initHistoryButton() {
        // 历史卡号
        List<String> history = mPresenter.getFuelCard(mCardType);
        // The button is hidden when the presenter returns null or an empty list.
        boolean exists = history != null && !history.isEmpty();
        mHistoryButton.setVisibility(exists ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The history button is refreshed on each resume so numbers saved by a successful order show
     * up when the user returns. The watchers are added here and removed in onPause, so they are
     * only active while the fragment is in front.
     */
    @Override
    public void onResume() {
        super.onResume();
        initHistoryButton();
        mFuelNoEdit.addTextChangedListener(this);
        mFuelNoConfirmEdit.addTextChangedListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mFuelNoEdit.removeTextChangedListener(this);
        mFuelNoConfirmEdit.removeTextChangedListener(this);
    }

    private void initView() {
        mIconView.setImageResource(TextUtils.equals(mCardType, "SINOPEC") ? R.drawable.ic_china_sh : R.drawable.ic_china_sy);
        if (TextUtils.equals(mCardType, "SINOPEC")) {
            mFuelNoEdit.setHint(R.string.fuel_hint_card_no_input_cheap_cnpc);
            mFuelNoConfirmEdit.setHint(R.string.fuel_hint_card_no_input_cheap_cnpc);
            InputFilter[] filters = {new InputFilter.LengthFilter(19)};
            mFuelNoEdit.setFilters(filters);
            mFuelNoConfirmEdit.setFilters(filters);
        } else { // 中石油
            mFuelNoEdit.setHint(R.string.fuel_hint_card_no_input_cheap);
            mFuelNoConfirmEdit.setHint(R.string.fuel_hint_card_no_input_cheap);
            InputFilter[] filters = {new InputFilter.LengthFilter(16)};
            mFuelNoEdit.setFilters(filters);
            mFuelNoConfirmEdit.setFilters(filters);
        }
    }

    private void initRecyclerView() {
        // Starts empty; case 39 fills it through setNewData.
        mAdapter = new FuelAdapter(R.layout.ad_fuel_cheap, null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, viewHolder, i) -> {
            // Only taps on the ll_cheap_fuel child start a recharge with that item.
            if (viewHolder.getId() == R.id.ll_cheap_fuel) {
                CardCouponBean bean = mAdapter.getItem(i);
                postRecharge(bean);
            }
        });
    }

    @OnClick(R.id.btn_no_more)
    void arrowClick() {
        // Does nothing when there is no saved number, so the popup never opens empty.
        List<String> history = mPresenter.getFuelCard(mCardType);
        if (history == null || history.size() == 0) {
            return;
        }

        if (mNoPopupView == null) {
            mNoPopupView = LayoutInflater.from(mContext).inflate(R.layout.layout_single_check_box, null, false);
            View closeImage = mNoPopupView.findViewById(R.id.iv_close);
            closeImage.setOnClickListener(v -> mPopupLayout.setVisibility(View.GONE));
            ListView mListView = mNoPopupView.findViewById(R.id.lv_no);
            adapter = new ArrayAdapter(getBaseActivity(), R.layout.simple_list_item_single_choice);
            mListView.setAdapter(adapter);
            mPopupLayout.addView(mNoPopupView);
            // The watchers are detached while both fields are filled, so the two setText calls do
            // not each fire afterTextChanged; the load then runs once, explicitly.
            mListView.setOnItemClickListener((parent, view, position, id) -> {
                mFuelNoEdit.removeTextChangedListener(this);
                mFuelNoConfirmEdit.removeTextChangedListener(this);
                mFuelNoEdit.setText(adapter.getItem(position).toString());
                mFuelNoConfirmEdit.setText(adapter.getItem(position).toString());
                mFuelNoEdit.addTextChangedListener(this);
                mFuelNoConfirmEdit.addTextChangedListener(this);
                mPopupLayout.setVisibility(View.GONE);
                afterTextChangedLoad(); // 加载
            });
        }
        // A second call while the popup is open closes it, so the method works as a toggle.
        if (mPopupLayout.getVisibility() == View.VISIBLE) {
            mPopupLayout.setVisibility(View.GONE);
            return;
        }
        // The list is refilled on each open, so numbers saved since the last open appear.
        adapter.clear();
        adapter.addAll(history);
        mPopupLayout.setVisibility(View.VISIBLE);
    }

    private void hiddenPopupLayout() {
        if (mPopupLayout != null && mPopupLayout.getVisibility() == View.VISIBLE) {
            mPopupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) { // 字符串有变动
        // Only text starting with "100011" or "9" triggers anything; for example "9" does, "8123"
        // does not.
        if (!TextUtils.isEmpty(editable)) {
            String str = editable.toString();
            // 过滤
            if (str.startsWith("100011")
                    || str.startsWith("9")) {
                // Both fields share this watcher, so an identity check on the Editable tells which
                // field changed; only the first field toggles the popup.
                if (editable == mFuelNoEdit.getEditableText()) {
                    arrowClick();
                }
                afterTextChangedLoad(); // 加载
            }
        }
    }

    private void afterTextChangedLoad() {
        String fuelCardNo = mFuelNoEdit.getEditableText().toString();
        String fuelCardNoConfirm = mFuelNoConfirmEdit.getEditableText().toString();
        // The load runs only when both fields pass checkFuelCard and are equal. Two valid but
        // different numbers only show a toast, while any invalid field resets to the default state
        // so stale denominations are hidden.
        if (mPresenter.checkFuelCard(fuelCardNo, mCardType) && mPresenter.checkFuelCard(fuelCardNoConfirm, mCardType)) {
            if (TextUtils.equals(fuelCardNoConfirm, fuelCardNo)) { // 加载数据
                loadData(fuelCardNo);
            } else {
                ToastUtil.toastShort(getBaseActivity(), "两次油卡输入不一致");
            }
        } else {
            displayContentView(STATUS_DEFAULT, null);
        }
    }

    /**
     * The checks run in order and the first failure shows its toast: empty first field, empty
     * confirm field, mismatch, then format. True means both fields are filled, equal and accepted
     * by checkFuelCard.
     */
    private boolean checkCardCode() { // 检查输入的有效性
        String fuelCardNo = mFuelNoEdit.getEditableText().toString();
        String fuelCardNoConfirm = mFuelNoConfirmEdit.getEditableText().toString();
        if (TextUtils.isEmpty(fuelCardNo)) {
            ToastUtil.toastShort(getBaseActivity(), "油卡号不能为空");
            return false;
        } else if (TextUtils.isEmpty(fuelCardNoConfirm)) {
            ToastUtil.toastShort(getBaseActivity(), "请再次输入油卡号");
            return false;
        } else {
            if (!TextUtils.equals(fuelCardNo, fuelCardNoConfirm)) {
                ToastUtil.toastShort(getBaseActivity(), "两次油卡输入不一致");
                return false;
            }
        }
        if (mPresenter.checkFuelCard(fuelCardNo, mCardType) && mPresenter.checkFuelCard(fuelCardNoConfirm, mCardType)) {
            return true;
        }
        ToastUtil.toastShort(getBaseActivity(), R.string.error_fuel_card_format);
        return false;
    }

    public void postRecharge(CardCouponBean bean) {
        // The fields can change after the grid loads, so they are checked again before an order is
        // made.
        if (checkCardCode()) {
            activeLoading(true);
            createOrder(bean);
        }
    }

    private void createOrder(CardCouponBean bean) {
        mCurrentCard = bean; // 当前的卡
        final OrderEntity entity = new OrderEntity();
        entity.res1 = "android";
        List<OrderGoodsEntity> goodsEntityList = new ArrayList<>();
        OrderGoodsEntity goodsEntity = new OrderGoodsEntity();
        goodsEntity.goodsCode = bean.cardCode; // 商品编码
        goodsEntity.goodsCount = "1"; // 充值数量
        // The first field is used alone because checkCardCode has just required the two fields to
        // match.
        goodsEntity.rechargeNo = mFuelNoEdit.getEditableText().toString();  // 充值号码
        goodsEntityList.add(goodsEntity);
        mPresenter.createOrder(new Gson().toJson(entity), new Gson().toJson(goodsEntityList), UserRepository.getMobile(getActivity()));
    }


    private void activeLoading(boolean active) {
        displaySimpleLoading(active, 0.4f, true);
    }

    private void clearText() {
        mFuelNoConfirmEdit.setText("");
        mFuelNoEdit.setText("");
    }

    @Override
    public void responseSuccess(int type, Object o) {
        // Loading is turned off before every response type is handled.
        activeLoading(false);
        ApiResponse resp = (ApiResponse) o;
        switch (type) {
            case 39: // 查询油卡面额
                if (resp.isSuccess()) {
                    List<CardCouponBean> couponList = (List<CardCouponBean>) resp.getT();
                    mAdapter.setNewData(couponList);
                    displayContentView(STATUS_SUCCESS, null);
                } else if (resp.isFail() && !TextUtils.isEmpty(resp.getMsg())) {
                    displayContentView(STATUS_CARD_ERROR, resp.getMsg()); // 显示错误
                } else {
                    displayContentView(STATUS_SERVER_ERROR, null); // 错误
                }
                break;
            case 40: // 创建订单
                if (resp.isSuccess()) {
                    // The number is saved only after an order is created, and the next onResume
                    // shows the history button for it.
                    mPresenter.saveFuelCard(mFuelNoEdit.getEditableText().toString(), mCardType);
                    final Order order = (Order) resp.getT();
                    // The dialog callback stores orderNo for the failure branch of case 54 and
                    // sends the payment with the chosen account type and password.
                    PayNoahCheckDialogFragment.showAllowingStateLoss(getChildFragmentManager(), mCurrentCard.cardCode, order.transAmt, order.orderNo).setOnPayTypeCheckListener((bean, money, payPwd) -> {
                        activeLoading(true);
                        orderNo = order.orderNo;
                        mPresenter.payExchangeFuelOrder(orderNo, bean.getAccType(), payPwd, "android");
                    });
                } else {
                    ToastUtil.toastShort(mContext, resp.getMsg());
                }
                break;
            case 54: // 支付订单
                int result = resp.getResponseStatus();
                OrderDetailEntity detailEntity = new OrderDetailEntity();
                detailEntity.cardNo = mFuelNoEdit.getEditableText().toString();
                // For 0 or 1 the order number comes from the response and both amounts from
                // mCurrentCard.initAmt; any other result reports the stored orderNo and the server
                // message.
                if (result == 0 || result == 1) {
                    detailEntity.orderNo = (String) resp.getT();
                    detailEntity.sendAmt = mCurrentCard.initAmt;
                    detailEntity.goodAmt = mCurrentCard.initAmt;
                } else { // 失败
                    detailEntity.orderNo = orderNo;
                    detailEntity.resultMessage = resp.getMsg();
                }
                // Inputs and grid are reset for every result except 2, which keeps the entered
                // number.
                if (result != 2) {
                    clearText(); // 清空输入
                    mAdapter.setNewData(null);
                    displayContentView(STATUS_DEFAULT, null);
                }
                pushFragment(PayResultFragment.getInstance(PayResultFragment.ResultType.RESULT_FUEL, result, detailEntity));
                break;
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error e) {
        activeLoading(false);
        // A null error only ends the loading. Code 1106 shows the reload layout, and other codes
        // toast the raw cause.
        if (e != null) {
            if (e.errorCode() == 1106) {
                displayContentView(STATUS_SERVER_ERROR, null); // 错误
            } else {
                ToastUtil.toastShort(getActivity(), e.mRawErrorCause);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFuelNoEdit.removeTextChangedListener(this);
        mFuelNoConfirmEdit.removeTextChangedListener(this);
    }

    @Override
    public void fetchData() {

    }

    @Override
    public void setPageInfo(PageInfo pageInfo) {

    }

    @Override
    protected void pageStart(String... tags) {
        super.pageStart(getClass().getCanonicalName(), getPageTag());
    }

    @Override
    protected void pageEnd(String... tags) {
        super.pageEnd(getClass().getCanonicalName(), getPageTag());
    }

    private String getPageTag() {
        // The tag is the first item's cardType in lowercase, for example "SINOPEC" gives
        // "sinopec"; with an empty grid it is "cnpc".
        int count = mAdapter.getItemCount();
        return count > 0 ? mAdapter.getData().get(0).cardType.toLowerCase() : "cnpc";
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @OnClick(R.id.btn_reload)
    void reloadCards() {
        checkAndLoadCard();
    }

    private void checkAndLoadCard() {
        if (checkCardCode()) {
            loadData(mFuelNoEdit.getEditableText().toString());
        }
    }

    private void showErrorDialog(String msg) {
        // Empty messages show nothing; the dialog takes 80% of the screen width.
        if (TextUtils.isEmpty(msg)) return;
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_fuel_error)
                .setCancelableOutside(true)
                .setOnBindViewListener(viewHolder -> viewHolder.setText(R.id.wm_toast_custom_text, msg))
                .setScreenWidthAspect(mContext, 0.80f)
                .setDimAmount(0.5f)
                .create()
                .show();
    }

    public void displayContentView(int type, String msg) {
        // All three builders run for every status, so each one resets the views it owns whenever
        // the status changes.
        buildTipView(type);
        buildServerView(type);
        buildCardErrorView(type, msg);
    }

    private void buildCardErrorView(int type, String msg) {
        if (type == STATUS_CARD_ERROR) {
            showErrorDialog(msg);
        }
    }

    private void buildServerView(int type) {
        boolean error = type == STATUS_SERVER_ERROR;
        boolean success = type == STATUS_SUCCESS;
        mErrorLayout.setVisibility(error ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(success ? View.VISIBLE : View.GONE);
    }

    private void buildTipView(int type) {
        // On success the tip shows its text at 32dp high; otherwise it is emptied and shrunk to
        // 10dp.
        if (type == STATUS_SUCCESS) {
            mTipView.setText(R.string.fuel_sub_money);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTipView.getLayoutParams();
            params.height = DensityUtil.dip2px(mContext, 32);
            mTipView.setLayoutParams(params);
        } else {
            mTipView.setText("");
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mTipView.getLayoutParams();
            params.height = DensityUtil.dip2px(mContext, 10);
            mTipView.setLayoutParams(params);
        }
    }
}
