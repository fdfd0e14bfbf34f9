/*
 * Lists the harbour cards from queryCardCoupon and lets the user type a rent price, deposit and
 * month count on each row. The exchange button is enabled only when all three are filled. Typed
 * values are written both into the row's CardCouponBean and into a static position-keyed map, so
 * recycled rows restore the right text. Tapping exchange builds a two-item order (the card and a
 * deposit line) and calls createOrder. On success, HarbourDetailFragment opens with the returned
 * Order and the chosen bean. When Constant.REFRESH_HARBOUR is set, onResume wipes all typed
 * values.
 */
package com.weldefen.nypay.ui.convenience;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.weldefen.commons.filter.CashierInputFilter;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.model.vo.Order;
import com.weldefen.model.vo.OrderEntity;
import com.weldefen.model.vo.OrderGoodsEntity;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.CouponContract;
import com.weldefen.nypay.di.component.DaggerCouponComponent;
import com.weldefen.nypay.di.module.CouponPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.CouponPresenter;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

//港湾
@SuppressLint("NonConstantResourceId")
public class HarbourFragment extends BaseFragment implements CouponContract.View {

    /**
     * Coupon presenter; replies come back through responseSuccess with tag 39 for the list and 40
     * for order creation.
     */
    private CouponPresenter mPresenter;
    private View mRootView;
    @BindView(R.id.rv_rent)
    RecyclerView mRecyclerView;
    private WelfareAdapter adapter;
    /**
     * Bean of the row whose exchange button was last tapped, kept so the tag 40 reply can pass it
     * to the detail page.
     */
    private CardCouponBean cardCouponBean;
    /**
     * Static, so it is shared by every instance of this fragment. It maps adapter position to
     * typed values and is cleared in onDestroy and on refresh.
     */
    private static SparseArray<RentAmt> amtSparseArray = new SparseArray<>();
    /**
     * Same list instance given to the adapter, so the watcher's edits to its beans are what the
     * click handler reads back.
     */
    private List<CardCouponBean> list;

    /**
     * fromType selects which cards are queried; both values fill the usage-instruction page URL.
     */
    public static BaseFragment getInstance(String targetType, String fromType) {
        BaseFragment fragment = new HarbourFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("extra_from_targetType", targetType);
        mBundle.putString("extra_from_type", fromType);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerCouponComponent.builder()
                .applicationComponent(getAppComponent())
                .couponPresenterModule(new CouponPresenterModule(this))
                .build()
                .getCouponPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.onUnSubscribe();
        // Clearing the static map means a later instance does not show this one's typed values.
        amtSparseArray.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.rent_fg_harbour, container, false);
            ButterKnife.bind(this, mRootView);
            initBaseTitle(mRootView,R.drawable.bar_ic_back,getString(R.string.harbour_title),getString(R.string.txt_use_instruction));
            title_right.setText(R.string.harbour_title);
            title_right.setText(R.string.txt_use_instruction);
            title_right.setOnClickListener(v -> {
                WebInfo webInfo = new WebInfo();
                // H5_ENTITY_CARD is formatted with targetType first and fromType second; swapping
                // them changes the URL.
                webInfo.url = String.format(ApiGenerator.H5_ENTITY_CARD,getArguments().getString("extra_from_targetType"),getArguments().getString("extra_from_type"));
                pushFragment(WebViewFragment.newInstance(webInfo));
            });
            initView();
        }
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is global. When set, every bean's three inputs and the map are emptied, and the
        // rows redraw blank. The flag is then reset, so this happens once per set.
        if (Constant.REFRESH_HARBOUR) {
            // Before the first list reply, list is null; nothing is cleared, but the flag is still
            // reset.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).initAmt = null;
                    list.get(i).goodsDiscount = null;
                    list.get(i).welfareAmt  = null;
                }
                amtSparseArray.clear();
                adapter.notifyDataSetChanged();
            }
            Constant.REFRESH_HARBOUR = false;
        }

    }

    private void initView() {
        initWhiteStatus(null);
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getBaseActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.rv_account_divider));
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setNestedScrollingEnabled(false);
        // The adapter starts with no data and is filled by setNewData when the tag 39 reply
        // succeeds.
        adapter = new WelfareAdapter(null);
        mRecyclerView.setAdapter(adapter);
        // position indexes list directly, which holds because list is the adapter's own data.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_exchange) {
                cardCouponBean = list.get(position);
                OrderEntity orderEntity = new OrderEntity();
                orderEntity.res1 = "android";
                List<OrderGoodsEntity> goodsList = new ArrayList<>();
                OrderGoodsEntity goodsEntity = new OrderGoodsEntity();
                // The card line carries the month count as goodsCount and the rent price as
                // goodsAmt. Typing 1500, 2000 and 3 yields [{cardCode,"3","1500"},
                // {"WLRENT","1","2000"}] as goods JSON.
                goodsEntity.goodsCode = cardCouponBean.cardCode;
                goodsEntity.goodsCount = cardCouponBean.goodsDiscount;
                goodsEntity.goodsAmt = cardCouponBean.initAmt;
                goodsList.add(goodsEntity);
                //押金
                OrderGoodsEntity goodsEntity2 = new OrderGoodsEntity();
                goodsEntity2.goodsCode = "WLRENT";
                goodsEntity2.goodsCount = "1";
                goodsEntity2.goodsAmt = cardCouponBean.welfareAmt;
                goodsList.add(goodsEntity2);
                // The loading indicator is hidden again by responseSuccess or showError.
                displayLoading(true);
                mPresenter.createOrder(new Gson().toJson(orderEntity), new Gson().toJson(goodsList), UserRepository.getMobile(getActivity()));
            }
        });
        displayLoading(true);
        mPresenter.queryCardCoupon(getArguments().getString("extra_from_type"));

    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void setPageInfo(PageInfo pageInfo) {

    }

    @Override
    public void responseSuccess(int tag, Object response) {
        displayLoading(false);
        ApiResponse orderResponse = (ApiResponse) response;
        switch (tag) {
            case 39://列表查询
                if (orderResponse.isSuccess()) {
                    // Unchecked cast of the payload. Server values for the three input fields are
                    // nulled so every row starts empty.
                    list = (List<CardCouponBean>) orderResponse.getT();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).initAmt = null;
                            list.get(i).goodsDiscount = null;
                            list.get(i).welfareAmt  = null;
                        }
                    }
                    adapter.setNewData(list);
                }
                break;
            case 40://创建订单
                if (orderResponse.isSuccess()) {
                    // The bean now holds the user's typed price, deposit and months, which the
                    // detail page reads to compute the total.
                    pushFragment(HarbourDetailFragment.getInstance((Order)orderResponse.getT(),cardCouponBean));
                }
                break;
        }


    }


    @Override
    public boolean isInactive() {
        return false;
    }

    /**
     * Binds one card per row. It keeps a single TextWatcher per row view, shared by the price,
     * deposit and month fields, and swaps it on each rebind so edits land on the current item.
     */
    private static class WelfareAdapter extends BaseQuickAdapter<CardCouponBean, BaseViewHolder> {

        WelfareAdapter(List<CardCouponBean> data) {
            super(R.layout.list_item_harbour, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CardCouponBean item) {
            ImageView iv_house = helper.getView(R.id.iv_house);
            ImageLoadUtil.loadImage(iv_house, item.cardAppPicUrl);
            TextView tv_title = helper.getView(R.id.tv_title);
            TextView tv_price = helper.getView(R.id.tv_price);
            EditText mRentPriceEdit = helper.getView(R.id.et_rent_price);
            EditText mDepositEdit = helper.getView(R.id.et_rent_deposit);
            EditText mRentNumber = helper.getView(R.id.tv_rent_number);
            TextView tv_rent_info = helper.getView(R.id.tv_rent_info);
            RelativeLayout rl_rent_item = helper.getView(R.id.rl_rent_item);
            // Tapping the row background gives focus to the row container itself.
            rl_rent_item.setOnClickListener(v -> rl_rent_item.requestFocus());
            Button btn_exchange = helper.getView(R.id.btn_exchange);
            // Registers btn_exchange so taps reach the fragment's setOnItemChildClickListener.
            helper.addOnClickListener(R.id.btn_exchange);
            tv_title.setText(item.cardName);
            // The price range is formatted from lowPrice and upperPrice, each to two decimals.
            tv_price.setText(String.format(mContext.getString(R.string.format_money_range),
                    DoubleFormatTool.valueFormatWithTwo(item.lowPrice),
                    DoubleFormatTool.valueFormatWithTwo(item.upperPrice)));
            tv_rent_info.setText(item.cardDetail);
            // Looks up typed values by position and creates an empty entry if none exists. The
            // watcher below depends on this entry being present.
            RentAmt amt = amtSparseArray.get(helper.getAdapterPosition());
            if (null == amt) {
                amt = new RentAmt();
                amtSparseArray.put(helper.getAdapterPosition(), amt);
            }
            // The previous watcher is kept as a tag on the price field. Removing it from all three
            // fields before setText stops the restored text from writing into the item this view
            // showed before.
            Object oldWatcher = mRentPriceEdit.getTag(R.id.et_rent_price);
            if (oldWatcher instanceof TextWatcher) {
                mRentPriceEdit.removeTextChangedListener((TextWatcher) oldWatcher);
                mDepositEdit.removeTextChangedListener((TextWatcher) oldWatcher);
                mRentNumber.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            // Text is restored from the map entry, not from the bean.
            mRentPriceEdit.setText(amt.initAmt);
            mDepositEdit.setText(amt.welfareAmt);
            mRentNumber.setText(amt.goodsDiscount);
            // The filter is built with upperPrice for both price and deposit; parseDouble needs
            // upperPrice to be numeric.
            mRentPriceEdit.setFilters(new InputFilter[]{new CashierInputFilter(Double.parseDouble(item.upperPrice))});
            mDepositEdit.setFilters(new InputFilter[]{new CashierInputFilter(Double.parseDouble(item.upperPrice))});

            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,
                                              int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    // One watcher serves three fields, so the field that changed is found by
                    // comparing Editable identity.
                    if (s == mRentPriceEdit.getEditableText()) {
                        // Each change is written to both the map entry and the bean, then the
                        // button state is recomputed.
                        amtSparseArray.get(helper.getAdapterPosition()).initAmt = mRentPriceEdit.getText().toString();
                        item.initAmt = mRentPriceEdit.getText().toString();
                        Timber.e("--1---"+item.initAmt+">>"+helper.getAdapterPosition());
                        showBtn(mDepositEdit, mRentPriceEdit, mRentNumber, btn_exchange);
                    } else if (s == mDepositEdit.getEditableText()) {
                        amtSparseArray.get(helper.getAdapterPosition()).welfareAmt = mDepositEdit.getText().toString();
                        item.welfareAmt  = mDepositEdit.getText().toString();
                        showBtn(mDepositEdit, mRentPriceEdit, mRentNumber, btn_exchange);
                    } else if (s == mRentNumber.getEditableText()) {
                        amtSparseArray.get(helper.getAdapterPosition()).goodsDiscount = mRentNumber.getText().toString();
                        item.goodsDiscount = mRentNumber.getText().toString();
                        showBtn(mDepositEdit, mRentPriceEdit, mRentNumber, btn_exchange);
                    }
                }
            };
            mRentPriceEdit.addTextChangedListener(watcher);
            mDepositEdit.addTextChangedListener(watcher);
            mRentNumber.addTextChangedListener(watcher);
            // Stored so the next bind of this view can find and remove this watcher.
            mRentPriceEdit.setTag(R.id.et_rent_price, watcher);
            // Sets the button state from the restored text before any typing.
            showBtn(mDepositEdit, mRentPriceEdit, mRentNumber, btn_exchange);
        }

        /**
         * Only checks that each field is non-empty. Text such as "." still enables the button.
         */
        private void showBtn(EditText mDepositEdit, EditText mRentPriceEdit, EditText mRentNumber, Button btn_exchange) {
            if (TextUtils.isEmpty(mDepositEdit.getEditableText().toString())
                    || TextUtils.isEmpty(mRentPriceEdit.getEditableText().toString())
                    || TextUtils.isEmpty(mRentNumber.getEditableText().toString())) {

                btn_exchange.setEnabled(false);
            } else {
                btn_exchange.setEnabled(true);
            }
        }
    }


    /**
     * 租房信息对象
     */
    static class RentAmt {

        /**
         * Holds the three typed strings exactly as entered; each is null until that field is first
         * edited.
         */
        public String initAmt;
        public String welfareAmt;
        public String goodsDiscount;
    }

}
