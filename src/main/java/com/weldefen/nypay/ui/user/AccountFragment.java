/*
 * Shows the signed-in user's welfare accounts and header balance, and lets the user ask for each
 * account's balance or start an exchange. `onAttach` reads the balance argument, builds
 * `UserPresenter` and asks for the account types. The answer comes back through `responseSuccess`
 * with action 23 and fills `WelfareAdapter`. A row's query button starts a balance request whose
 * answer (action 22) is written back into the row stored in `pos`. The exchange button uses
 * `TransPresenter`, built later in `onActivityCreated`, and its answer arrives in `fragmentResult`
 * with action 7.
 */
package com.weldefen.nypay.ui.user;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weldefen.commons.util.DoubleFormatTool;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.Error;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.model.vo.Account;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.TransContract;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerTransComponent;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.TransPresenterModule;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.TransPresenter;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.ui.details.ReceiptDisbursementFragment;
import com.weldefen.nypay.ui.exchange.ExchangeMainFragment;
import com.weldefen.nypay.ui.welfare.QuotaActivity;
import com.weldefen.nypay.widget.NoticeWidget;
import com.weldefen.nypay.widget.decoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both view contracts, so the user presenter and the trans presenter each report their
 * results and errors back into this one fragment.
 */
public class AccountFragment extends BaseFragment implements UserContract.View, TransContract.View {

    private View rootView;
    @BindView(R.id.tv_account_welfare_value)
    TextView mWelfareValueText;
    @BindView(R.id.notice)
    NoticeWidget notice;
    @BindView(R.id.rv_accounts)
    RecyclerView mAccountRecyclerView;

    private WelfareAdapter mWelfareAdapter;
    private UserPresenter mUserPresenter;
    /**
     * Balance string taken from the arguments; it is passed on to `QuotaActivity` and
     * `ExchangeMainFragment`, while the header text shows `Constant.mBalance` instead.
     */
    private String mAccountBalance;
    private TransPresenter mTransPresenter;
    /**
     * Index of the row whose balance query is in flight; it stays -1 until the first query click,
     * and a later click overwrites it before the earlier answer arrives.
     */
    private int pos = -1;

    /**
     * Stores the balance under "extra_balance", the key `onAttach` reads back.
     */
    public static AccountFragment getInstance(String accountBalance) {
        AccountFragment fragment = new AccountFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("extra_balance", accountBalance);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mAccountBalance = getArguments().getString("extra_balance");
        mUserPresenter = DaggerUserComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build()
                .getUserPresenter();
        // The answer arrives in `responseSuccess` with action 23; the empty-list notice retries
        // this same call.
        mUserPresenter.queryAccountType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept, so a fragment coming back from the back stack reuses it
        // without binding again or adding a second divider and adapter.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.user_fragment_account, null);
            ButterKnife.bind(this, rootView);
            initView();
            initRecyclerView();
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Built only here, after `onAttach`, so the exchange click depends on this step having
        // run.
        mTransPresenter = DaggerTransComponent.builder()
                .applicationComponent(getAppComponent())
                .transPresenterModule(new TransPresenterModule(this))
                .build()
                .getTransPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header follows the shared balance and shows it to two
        // decimals; an empty value leaves the previous text in place.
        if (!TextUtils.isEmpty(Constant.mBalance)) {
            mWelfareValueText.setText(DoubleFormatTool.valueFormatWithTwo(Constant.mBalance));
        }
    }

    private void initView() {
        setStandAloneToolbar(rootView, R.drawable.bar_ic_back_white);
        setStandaloneToolbarTitle(R.string.mine_title_account_show);
        setStandToolbarTextColor(R.color.white_primary);
        setStandaloneToolbarBackground(R.color.transparent);
        title_right.setVisibility(View.VISIBLE);
        title_right.setText(R.string.mine_title_order_detail);
        title_right.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_primary));
        // The right toolbar text pushes the receipt and disbursement details screen.
        title_right.setOnClickListener(v -> pushFragment(ReceiptDisbursementFragment.getInstance()));
    }

    private void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mAccountRecyclerView.setLayoutManager(mLayoutManager);
        mAccountRecyclerView.addItemDecoration(
                new DividerItemDecoration(ContextCompat.getDrawable(getContext(), R.drawable.rv_account_divider)));
        // Starts with no data; `setNewData` in `responseSuccess` supplies the rows later.
        mWelfareAdapter = new WelfareAdapter(null);
        mAccountRecyclerView.setAdapter(mWelfareAdapter);

        // Whole-row taps do nothing; only the child buttons registered in `convert` act.
        mWelfareAdapter.setOnItemClickListener((adapter, view, position) -> {
        });

        // 列表的子控件点击事件
        mWelfareAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Account account = ((Account) adapter.getData().get(position));
            switch (view.getId()) {
                case R.id.btn_exchange:
                    // Without a trade password only the dialog is shown; with one, the loading
                    // state is cleared later by `fragmentResult` or `showError`.
                    if (UserRepository.hasTradePwd(mContext)) {
                        displayLoading(true);
                        mTransPresenter.queryExchangePro();
                    } else {
                        showPayPwdDialog();
                    }
                    break;
                case R.id.btn_convert_query:
                    // Example: tapping query on row 1 sets `pos` to 1 and the row's status to 1,
                    // which hides its query button. The request uses that row's accType, and the
                    // action 22 answer fills row 1.
                    pos = position;
                    mWelfareAdapter.getData().get(position).queryStatus = 1;
                    mWelfareAdapter.notifyItemChanged(position);
                    displayLoading(true);
                    mUserPresenter.queryAccountBalance(account.accType);
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * A bound bank card is checked first, then the trade password; only with both does
     * `QuotaActivity` open, with type 0 and the argument balance.
     */
    @OnClick(R.id.tv_account_welfare_value)
    void welFareClick(View view) {

        if (!UserRepository.hasBindBank(mContext)) {
            showBindBankDialog();
            return;
        }
        if (UserRepository.hasTradePwd(mContext)) {
            QuotaActivity.show(getBaseActivity(), 0, mAccountBalance);
        } else {
            showPayPwdDialog();
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void responseSuccess(int action, Object data) {
        // Action 23 carries the account list requested by `queryAccountType`.
        if (action == 23) {
            ApiResponse response = (ApiResponse) data;
            if (response.isSuccess()) {
                List<Account> accounts = (List<Account>) response.getT();
                List<Account> newAccount = new ArrayList<>();
                // Keeps only accounts whose accType is "100007" or "100008", in their original
                // order; for example, types [100001, 100008, 100007] give [100008, 100007].
                for (Account account : accounts) {
                    if (TextUtils.equals(account.accType, "100007")) {
                        newAccount.add(account);
                    } else if (TextUtils.equals(account.accType, "100008")) {
                        newAccount.add(account);
                    }
                }

                // An empty filtered list swaps the list for the notice, whose retry runs the
                // account-type query again.
                if (newAccount.size() > 0) {
                    notice.setVisibility(View.GONE);
                    mWelfareAdapter.setNewData(newAccount);
                    mAccountRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    notice.displayError(new Error(Error.ERROR_EMPTY_ACCOUNT), () -> mUserPresenter.queryAccountType());
                    notice.setVisibility(View.VISIBLE);
                    mAccountRecyclerView.setVisibility(View.GONE);
                }
            } else {
                // A failed response hides the list without showing the notice.
                mAccountRecyclerView.setVisibility(View.GONE);
            }
        } else if (action == 22) {

            // Action 22 is the balance answer for the row stored in `pos`.
            displayLoading(false);
            ApiResponse response = (ApiResponse) data;
            if (response.getT() != null) {
                // The string result is parsed as a double, then passed through
                // `formatIntegerString` and `valueFormatWithIntegerTwo`; a null result shows "0".
                mWelfareAdapter.getItem(pos).balance = DoubleFormatTool.valueFormatWithIntegerTwo(
                        DoubleFormatTool.formatIntegerString(Double.parseDouble((String) response.getT())));
            } else {
                mWelfareAdapter.getItem(pos).balance = "0";
            }
            // Status 2 makes `convert` hide both buttons and show the stored balance.
            mWelfareAdapter.getItem(pos).queryStatus = 2;
            mWelfareAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void showError(Error error) {
        // Errors only clear the loading state; a row waiting on a balance keeps status 1.
        displayLoading(false);
    }

    @Override
    public void fragmentResult(int action, ApiResponse t) {
        displayLoading(false);
        // Action 7 carries the exchange products requested from the exchange button.
        if (action == 7) {
            if (t.isSuccess() && t.getT() != null) {
                try {
                    List<?> products = (List<?>) t.getT();
                    // A non-empty product list opens the exchange screen with the argument balance
                    // and accType "100007", whichever row was tapped; an empty or failed result
                    // shows a toast instead.
                    if (products != null && products.size() > 0) {
                        pushFragment(ExchangeMainFragment.getInstance(mAccountBalance, "100007"));
                    } else {
                        ToastUtil.toastShort(mContext, R.string.p_error_account_jf_value);
                    }
                } catch (Exception e) {
                    // A result that is not a list is only printed, so no toast appears in that
                    // case.
                    e.printStackTrace();
                }
            } else {
                ToastUtil.toastShort(mContext, R.string.p_error_account_jf_value);
            }
        }
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public boolean isInactive() {
        // Always reports the view as active.
        return false;
    }

    /**
     * Binds each `Account` into a `list_item_account` row.
     */
    private static class WelfareAdapter extends BaseQuickAdapter<Account, BaseViewHolder> {

        WelfareAdapter(List<Account> mWelfareList) {
            super(R.layout.list_item_account, mWelfareList);
        }

        @Override
        protected void convert(BaseViewHolder helper, Account item) {

            helper.setText(R.id.tv_account_name, item.acctName);
            // `queryStatus` 0 shows the query button, 1 shows the in-progress button, and 2 shows
            // the balance; any other value leaves the buttons as they are.
            if (item.queryStatus == 0) {
                helper.setVisible(R.id.btn_convert_query, true);
            } else if (item.queryStatus == 1) {
                helper.setVisible(R.id.btn_convert_query, false);
                helper.setVisible(R.id.btn_query_status, true);
            } else if (item.queryStatus == 2) {
                helper.setVisible(R.id.btn_convert_query, false);
                helper.setVisible(R.id.btn_query_status, false);
                helper.setText(R.id.tv_account_value, item.balance);
            }

            // These registrations are what route the two buttons' taps to
            // `setOnItemChildClickListener`.
            helper.addOnClickListener(R.id.btn_exchange);
            helper.addOnClickListener(R.id.btn_convert_query);
        }
    }
}
