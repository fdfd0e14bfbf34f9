/*
 * Shows fuel card coupons for one of two card types in a grid. A tapped coupon is checked against
 * a typed and re-typed card number, an order is created for it, and payment goes through a dialog
 * before a result page is pushed. fetchData asks the presenter for coupons, and the presenter
 * answers through responseSuccess or showError, keyed by an api number, so each step starts from
 * the previous response. The card type read from the arguments picks the icon, hint, length limit,
 * number pattern, saved-card key and page tag. Recently used card numbers are stored as a JSON
 * list in shared preferences and offered in an overlay list.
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
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldefen.commons.SharedPreferencesManager;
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
import com.weldefen.nypay.adapter.FuelCheapAdapter;
import com.weldefen.nypay.contract.CouponContract;
import com.weldefen.nypay.di.component.DaggerCouponComponent;
import com.weldefen.nypay.di.module.CouponPresenterModule;
import com.weldefen.nypay.framework.BasePageFragment;
import com.weldefen.nypay.presenter.CouponPresenter;
import com.weldefen.nypay.ui.pay.PayNoahCheckDialogFragment;
import com.weldefen.nypay.ui.pay.result.PayResultFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class FuelSinopecCheapCnpcFragment extends BasePageFragment implements TextWatcher, CouponContract.View {
    @BindView(R.id.rv_fuel)
    RecyclerView mRecyclerView;

    @BindView(R.id.iv_icon)
    ImageView mIconView;

    @BindView(R.id.et_fuel_no)
    EditText mFuelNoEdit;

    @BindView(R.id.et_fuel_no_comfirm)
    EditText mFuelNoConfirmEdit;

    @BindView(R.id.fl_window)
    FrameLayout mPopupLayout;

    private CouponPresenter mPresenter;

    /**
     * Every check compares this against "CHEAPSIN"; any other value, including null, takes the
     * second branch.
     */
    private String mCardType;

    /**
     * Set in createOrder and read again when the pay dialog and the result page are built, so the
     * later responses assume an order was created first.
     */
    private CardCouponBean mCurrentCard;
    /**
     * Set only when the user confirms payment; the failed-payment branch of the result page
     * reports this number.
     */
    private String orderNo;

    private FuelCheapAdapter mAdapter;

    /**
     * Cached so that inflating, binding and list setup run once even if the view is requested
     * again.
     */
    private View mRootView;

    /**
     * The card type travels in the arguments bundle and is read back in onAttach under the same
     * key.
     */
    public static FuelSinopecCheapCnpcFragment getInstance(String cardType) {
        FuelSinopecCheapCnpcFragment fragment = new FuelSinopecCheapCnpcFragment();
        Bundle args = new Bundle();
        args.putString("extra_fuel_type", cardType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter is built with this fragment as its view, which is why responses arrive in
        // responseSuccess and showError.
        mPresenter = DaggerCouponComponent.builder()
                .applicationComponent(getAppComponent())
                .couponPresenterModule(new CouponPresenterModule(this))
                .build()
                .getCouponPresenter();
        mCardType = getArguments().getString("extra_fuel_type");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void fetchData() {
        // Loading stays on until the coupon response or an error turns it off.
        displaySimpleLoading(true, 0.1f,true);
        mPresenter.queryCardCoupon(mCardType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fuel_coupon_fragment_tab_detail, container, false);
            ButterKnife.bind(this, mRootView);
            initView();
            initRecyclerView();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Added on resume and removed on stop, so typing only opens the saved-card list while the
        // page is in front.
        mFuelNoEdit.addTextChangedListener(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mFuelNoEdit.removeTextChangedListener(this);
    }

    private void initView() {
        // The card type also sets the hints and length limits below, which match the patterns in
        // checkFuelCard.
        mIconView.setImageResource(TextUtils.equals(mCardType, "CHEAPSIN") ? R.drawable.ic_china_sh : R.drawable.ic_china_sy);
        if (TextUtils.equals(mCardType, "CHEAPSIN")) {
            mFuelNoEdit.setHint(R.string.fuel_hint_card_no_input_cheap_cnpc);
            mFuelNoConfirmEdit.setHint(R.string.fuel_hint_card_no_input_cheap_cnpc);
            // 19 characters is the full length of the first pattern: "100011" plus 13 digits.
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(19)};
            mFuelNoEdit.setFilters(filters);
            mFuelNoConfirmEdit.setFilters(filters);

        }else {
            mFuelNoEdit.setHint(R.string.fuel_hint_card_no_input_cheap);
            mFuelNoConfirmEdit.setHint(R.string.fuel_hint_card_no_input_cheap);
            // 16 characters is the full length of the second pattern: "9" plus 15 digits.
            InputFilter[] filters = new InputFilter[]{new InputFilter.LengthFilter(16)};
            mFuelNoEdit.setFilters(filters);
            mFuelNoConfirmEdit.setFilters(filters);
        }
    }

    private void initRecyclerView() {
        // Starts with no data; the coupon response fills it through setNewData.
        mAdapter = new FuelCheapAdapter(R.layout.ad_fuel_cheap, null);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                // Only a tap on this child view starts a recharge for the coupon at that position.
                case R.id.ll_cheap_fuel:
                    postRecharge(mAdapter.getItem(position));
                    break;

            }
        });
    }

    @OnClick(R.id.btn_no_more)
    void arrowClick() {
        List<String> lists = getFuelCard();
        // With nothing saved, the overlay is not shown at all.
        if (lists == null || lists.size() == 0) {
            return;

        }
        // The overlay view and its adapter are built once and reused; later calls only refresh the
        // list contents.
        if (mNoPopupView == null) {
            mNoPopupView = LayoutInflater.from(mContext).inflate(R.layout.layout_single_check_box, null);
            mNoPopupView.findViewById(R.id.tv_close).setOnClickListener(v -> {
                mPopupLayout.setVisibility(View.GONE);
            });
            listView = mNoPopupView.findViewById(R.id.lv_no);
            listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            adapter = new ArrayAdapter<String>(getBaseActivity(), R.layout.simple_list_item_single_choice);
            listView.setAdapter(adapter);
            mPopupLayout.addView(mNoPopupView);
            listView.setOnItemClickListener((parent, view, position, id) -> {
                // Filling both fields means the two entries always match when a saved card is
                // picked.
                mFuelNoEdit.setText(((String) adapter.getItem(position)).toString());
                mFuelNoConfirmEdit.setText(((String) adapter.getItem(position)).toString());
                // This hide runs last because setting the first field can fire afterTextChanged,
                // which may show the overlay again.
                mPopupLayout.setVisibility(View.GONE);
            });
        }
        // Clearing first keeps entries from repeating when the overlay is opened more than once.
        adapter.clear();
        adapter.addAll(lists);
        mPopupLayout.setVisibility(View.VISIBLE);
    }

    ArrayAdapter adapter = null;
    ListView listView = null;
    private View mNoPopupView;

    /**
     * 保存常用油卡
     */
    private void saveFuelCard(String card) {
        // Saved cards are stored separately for each card type.
        List<String> lists = getFuelCard();
        if (lists == null) {
            lists = new ArrayList<>();
        }
        // A card already in the list is neither added again nor moved; a new card goes to the
        // front.
        if (isSave(lists, card)) {
            lists.add(0, card);
        }
        // Trims the tail once the list reaches six, so saving a sixth distinct card leaves five,
        // newest first.
        if (lists.size() >= 6) {
            lists.remove(lists.size() - 1);
        }
        String json = new Gson().toJson(lists);
        SharedPreferencesManager.putFuelCards(getBaseActivity(), json, mCardType);
    }

    /**
     * Returns true only when no entry equals the card, that is, when it should be added.
     */
    private boolean isSave(List<String> list, String card) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).equals(card)) {
                return false;
            }
        }
        return true;
    }


    private List<String> getFuelCard() {
        String getJson = SharedPreferencesManager.getFuelCards(getBaseActivity(), mCardType);
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> lists = new Gson().fromJson(getJson, type);
        return lists;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing that starts with either type's prefix opens the saved-card list, whichever card
        // type is active.
        if (!TextUtils.isEmpty(s) && (s.toString().startsWith("100") || s.toString().startsWith("9"))) {
            arrowClick();
        }
    }

    public static boolean checkFuelCard(String fuelCard, String fuelCardType) {

        // For "CHEAPSIN" the number must be "100011" followed by 13 digits, 19 in all; otherwise
        // "9" followed by 15 digits, 16 in all. For example, 9123456789012345 passes only the
        // second pattern.
        String pattern = (TextUtils.equals("CHEAPSIN", fuelCardType)) ?
                "^100011\\d{13}$" : "^9\\d{15}$";
        boolean isMatch = fuelCard.matches(pattern);
        return isMatch;

    }

    /**
     * The checks run in order and stop at the first failure with a toast: first field empty,
     * second field empty, fields differ, then pattern mismatch.
     */
    public void postRecharge(CardCouponBean card) {
        String fuelCard1 = mFuelNoEdit.getEditableText().toString();
        String fuelCard2 = mFuelNoConfirmEdit.getEditableText().toString();
        if (TextUtils.isEmpty(fuelCard1)) {
            ToastUtil.toastShort(getBaseActivity(), "油卡号不能为空");
            return;
        }
        if (TextUtils.isEmpty(fuelCard2)) {
            ToastUtil.toastShort(getBaseActivity(), "请再次输入油卡号");
            return;
        }

        if (!TextUtils.equals(fuelCard1, fuelCard2)) {
            ToastUtil.toastShort(getBaseActivity(), "两次油卡输入不一致");
            return;
        }
        if (!checkFuelCard(fuelCard1, mCardType) || !checkFuelCard(fuelCard2, mCardType)) {
            ToastUtil.toastShort(getBaseActivity(), R.string.error_fuel_card_format);
            return;
        }

        // Loading turns on here and is turned off by the order response or an error.
        activeLoading(true);
        createOrder(card);
    }

    /**
     * 生成order
     */
    private void createOrder(CardCouponBean card) {
        // Kept so the order and payment responses can read the coupon's code and amount.
        mCurrentCard = card;

        //generate order
        OrderEntity order = new OrderEntity();
        order.res1 = "android";
        List<OrderGoodsEntity> goodsList = new ArrayList<OrderGoodsEntity>();
        //generate childOrder
        OrderGoodsEntity goods = new OrderGoodsEntity();
        goods.goodsCode = mCurrentCard.cardCode;
        // Each order holds exactly one unit of the chosen coupon, charged to the card number in
        // the first field.
        goods.goodsCount = "1";
        goods.rechargeNo = mFuelNoEdit.getEditableText().toString();
        goodsList.add(goods);

        // Order and goods are sent as JSON strings together with the user's mobile number.
        mPresenter.createOrder(new Gson().toJson(order), new Gson().toJson(goodsList), UserRepository.getMobile(getActivity()));
    }

    private void activeLoading(boolean b) {
        displaySimpleLoading(b, 0.4f,true);
    }

    private void clearText() {
        mFuelNoConfirmEdit.setText("");
        mFuelNoEdit.setText("");
    }

    @Override
    public void responseSuccess(int api, Object data) {
        // Turned off before the api switch so every response, successful or not, ends the loading
        // state.
        activeLoading(false);
        ApiResponse apiResponse = (ApiResponse) data;
        switch (api) {
            case 39:
                if (apiResponse.isSuccess()) {
                    // The coupon list response replaces the grid contents; a failed one leaves the
                    // grid unchanged and shows no message.
                    mAdapter.setNewData((List) apiResponse.getT());
                }
                break;
            case 40:
                if (apiResponse.isSuccess()) {
                    // The card number is saved only after the server accepts the order.
                    saveFuelCard(mFuelNoEdit.getEditableText().toString());
                    Order order = (Order) apiResponse.getT();
                    PayNoahCheckDialogFragment
                            .showAllowingStateLoss(getChildFragmentManager(), mCurrentCard.cardCode, order.transAmt,order.orderNo)
                            .setOnPayTypeCheckListener((payTypeBean, money, payPwd) -> {
                                // Payment starts from the dialog's chosen account type and
                                // password, using the order number returned by the server.
                                activeLoading(true);
                                orderNo = order.orderNo;
                                mPresenter.payExchangeFuelOrder(orderNo, payTypeBean.getAccType(), payPwd, "android");
                            });
                } else {
                    ToastUtil.toastShort(mContext, apiResponse.getMsg());
                }
                break;
            case 54: {
                Timber.d((String) apiResponse.getT());
                int resultCode = apiResponse.getResponseStatus();
                OrderDetailEntity detailEntity = new OrderDetailEntity();
                detailEntity.cardNo = mFuelNoEdit.getEditableText().toString();
                // Status 0 or 1 is treated as success: the result uses the order number returned
                // in this response and the coupon's initial amount for both amounts; any other
                // status uses the stored order number and the server message.
                if (resultCode==0||resultCode==1){
                    resultCode = 1;
                    detailEntity.orderNo = (String) apiResponse.getT();
                    detailEntity.sendAmt = mCurrentCard.initAmt;
                    detailEntity.goodAmt = mCurrentCard.initAmt;
                }else {
                    detailEntity.orderNo = orderNo;
                    detailEntity.resultMessage = apiResponse.getMsg();
                }
                if (resultCode==0){
                    clearText();
                }
                pushFragment(PayResultFragment.getInstance(PayResultFragment.ResultType.RESULT_FUEL, resultCode,detailEntity));
            }
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // Every error ends loading and shows the raw cause as a toast.
        activeLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mFuelNoEdit.removeTextChangedListener(this);
        mFuelNoConfirmEdit.removeTextChangedListener(this);
    }

    @Override
    public void setPageInfo(PageInfo pageInfo) {

    }

    @Override
    protected void pageStart(String... extras) {
        // Both page events report the class name and the card-type tag instead of the passed
        // extras.
        super.pageStart(getClass().getCanonicalName(), getPageTag());
    }

    @Override
    protected void pageEnd(String... extras) {
        super.pageEnd(getClass().getCanonicalName(), getPageTag());
    }

    private String getPageTag() {
        // One of two tags, chosen by the same "CHEAPSIN" check as the rest of the page.
        return TextUtils.equals(mCardType, "CHEAPSIN") ? "sinopec" : "cnpc";
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
