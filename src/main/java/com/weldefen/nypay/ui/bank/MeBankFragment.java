/*
 * Shows the customer's bound bank cards: onCreate reads the launch mode from the arguments and
 * builds the presenter through Dagger, onCreateView inflates and themes the layout once, and every
 * onResume asks the presenter for the card list. The presenter answers through responseSuccess or
 * showError, which end the loading state and switch between the empty view and the list. Tapping a
 * card either opens its detail page or, when launched for selection, posts the card on RxBus and
 * closes this screen.
 */
package com.weldefen.nypay.ui.bank;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.DensityUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.BankInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.MeBankAdapter;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.BankContract;
import com.weldefen.nypay.di.component.BankComponent;
import com.weldefen.nypay.di.component.DaggerBankComponent;
import com.weldefen.nypay.di.module.BankPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.listener.event.BankInfoEvent;
import com.weldefen.nypay.presenter.BankPresenter;
import com.weldefen.nypay.utils.DrawableUtils;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.lai.library.ButtonStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的银行卡
 */

public class MeBankFragment extends BaseFragment implements BankContract.View {


    /**
     * Inflated layout kept across view recreation, so returning to this fragment reuses it instead
     * of inflating and binding again.
     */
    private View mRootView;

    @BindView(R.id.ll_me_bank_no)
    View ll_me_bank_no;
    @BindView(R.id.bank_me_list)
    RecyclerView recyclerView;
    @BindView(R.id.me_bind_bank_msg)
    TextView me_bind_bank_msg;
    @BindView(R.id.add_bank)
    Button add_bank;
    @BindView(R.id.btn_add_bank)
    Button btn_add_bank;
    @BindView(R.id.nsv_bank_list)
    NestedScrollView nsv_bank_list;

    /**
     * Starts empty and is replaced by the server list; item clicks index into it, so it must be
     * the same list the adapter shows.
     */
    private List<BankInfo> list = new ArrayList<BankInfo>();
    private MeBankAdapter adapter;
    private BankPresenter mPresenter;

    /**
     * fromResult 0 makes a tapped card open its details; 1 makes the tap hand the card to an RxBus
     * listener and close this page.
     */
    public static BaseFragment getInstance(int fromResult) {
        MeBankFragment meBankFragment = new MeBankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from_type", fromResult);
        meBankFragment.setArguments(bundle);
        return meBankFragment;
    }

    private int mFromResult = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the mode set by getInstance; a missing extra_from_type falls back to 0.
        mFromResult = getArguments().getInt("extra_from_type", 0);
        BankComponent component = DaggerBankComponent.builder()
                .applicationComponent(getAppComponent())
                .bankPresenterModule(new BankPresenterModule(this))
                .build();
        mPresenter = component.getBankPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates, binds and themes; later calls return the cached view, so
        // initView runs once per fragment instance.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_me_bank, container, false);
            ButterKnife.bind(this, mRootView);
            String title = getString(R.string.me_bankcard_title);
            initBaseTitle(mRootView, R.drawable.bar_ic_back, title,  getString(R.string.add_bank_know));
            // The right title action shows the pop_bind_card popup built by getShowView, centered
            // on screen.
            title_right.setOnClickListener(v -> { PopupWindowUtils.showPopWindowCenter(getActivity(),getShowView());
            });
            initWhiteStatus(null);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        String bgColor = Constant.mThemeBgColor;
        String fontColor = Constant.mThemeFontColor;
        int bindBankTextColor = ContextCompat.getColor(getActivity(), R.color.colorAccent);
        // With a theme background such as FF6600, the text span and button use #FF6600 and
        // #88FF6600 (alpha 0x88) gives the button's second state; without a theme the accent color
        // is kept.
        if (!TextUtils.isEmpty(bgColor)) {
            bindBankTextColor = Color.parseColor("#" + bgColor);
            btn_add_bank.setBackground(DrawableUtils.INSTANCE.getBtnBgSelector("#" + bgColor, "#88" + bgColor,  DensityUtil.dip2px(mContext,25f)));
        }
        if (!TextUtils.isEmpty(fontColor)) {
            // The second text color is the theme font color at alpha 0x80.
            btn_add_bank.setTextColor(DrawableUtils.INSTANCE.getTextColorStateList(Color.parseColor("#" + fontColor), Color.parseColor("#80" + Constant.mThemeFontColor)));
        }

        String fullMsg = String.format(getString(R.string.me_bind_bank_msg),"021-00000000");
        SpannableString spanText = new SpannableString(fullMsg);
        // Colors the formatted message from character 25 to its end with the theme or accent
        // color, so the message must be at least 25 characters long.
        spanText.setSpan(new ForegroundColorSpan(bindBankTextColor), 25, spanText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        me_bind_bank_msg.setText(spanText);
        // The adapter starts with no data; responseSuccess fills it.
        adapter = new MeBankAdapter(R.layout.ad_me_bank, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            // A mode other than 0 or 1 ignores item taps.
            if (mFromResult == 0) {
                pushFragment(BankBindDetailFragment.getInstance(list.get(position)));
            } else if (mFromResult == 1) {
                RxBus.getInstance().post(new BankInfoEvent(list.get(position)));
                popupTopFragment();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the add-card page.
        initEvent();
    }


    private void initEvent() {
        displayLoading(true);
        mPresenter.findCustomerCardByCustomerId();
    }

    /**
     * Both add buttons open the add-card page; tapping the bind message dials the number shown in
     * it.
     */
    @OnClick({R.id.add_bank, R.id.me_bind_bank_msg, R.id.btn_add_bank})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_bank:
            case R.id.btn_add_bank:
                pushFragment(BankAddBindFragment.getInstance());
                break;
            case R.id.me_bind_bank_msg:
                Intent intent = new Intent(Intent.ACTION_DIAL);
                Uri data = Uri.parse("tel:021-00000000");
                intent.setData(data);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    /**
     * Builds a fresh popup content view on each call, tinting its button with the theme colors
     * when set; the button only dismisses the popup.
     */
    public View getShowView() {

        View view = View.inflate(getActivity(), R.layout.pop_bind_card, null);
        ButtonStyle pop_btn = view.findViewById(R.id.pop_btn);
        String fontColor = Constant.mThemeFontColor;
        String bgColor = Constant.mThemeBgColor;
        if (!TextUtils.isEmpty(bgColor)) {
            pop_btn.setNormalColor( "#" + bgColor);
            pop_btn.setPressedColor("#" + bgColor);
        }
        if (!TextUtils.isEmpty(fontColor)) {
            pop_btn.setTextColor(Color.parseColor("#" + fontColor));
        }
        pop_btn.setOnClickListener(view2 -> PopupWindowUtils.dismiss());

        return view;
    }


    @Override
    public void responseSuccess(int requestCode, Object response) {
        switch (requestCode) {
            // Only request code 18 is handled; other codes leave the loading state unchanged.
            case 18: {
                displayLoading(false);
                ApiResponse<List<BankInfo>> res = (ApiResponse<List<BankInfo>>) response;
                // A non-empty list shows the cards and the bind message; an empty list or a failed
                // response shows the no-card view instead.
                if (res.isSuccess()) {
                    list = res.getT();
                    if (list.size() > 0) {
                        adapter.setNewData(list);
                        ll_me_bank_no.setVisibility(View.GONE);
                        nsv_bank_list.setVisibility(View.VISIBLE);
                        me_bind_bank_msg.setVisibility(View.VISIBLE);
                    } else {
                        ll_me_bank_no.setVisibility(View.VISIBLE);
                        nsv_bank_list.setVisibility(View.GONE);
                        me_bind_bank_msg.setVisibility(View.GONE);
                    }
                } else {
                    ll_me_bank_no.setVisibility(View.VISIBLE);
                    nsv_bank_list.setVisibility(View.GONE);
                    me_bind_bank_msg.setVisibility(View.GONE);

                }
                break;
            }
        }
    }

    @Override
    public boolean isInactive() {
        // Reports the view as active whatever the fragment's lifecycle state.
        return false;
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // Ends loading and shows the raw error cause as a short toast.
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets the presenter drop its subscriptions when the fragment ends.
        mPresenter.onUnSubscribe();
    }
}
