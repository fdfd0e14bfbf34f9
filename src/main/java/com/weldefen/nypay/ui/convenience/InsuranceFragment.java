/*
 * Lists insurance coupon cards for one card type and opens each card's detail. onAttach reads the
 * card type and menu name from the arguments, builds a CouponPresenter through Dagger and starts
 * queryCardCoupon. The result comes back through responseSuccess, which fills the RecyclerView
 * adapter set up in initView. Tapping an item logs a CardWebTrack event, then opens the detail in
 * a browser when it is an http address, or shows it in a centred dialog otherwise. Page start and
 * end reports carry the card type.
 */
package com.weldefen.nypay.ui.convenience;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.CardCouponBean;
import com.weldefen.model.vo.PageInfo;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.InsuranceAdapter;
import com.weldefen.nypay.contract.CouponContract;
import com.weldefen.nypay.di.component.DaggerCouponComponent;
import com.weldefen.nypay.di.module.CouponPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.CouponPresenter;
import com.weldefen.nypay.track.CardWebTrack;
import com.weldefen.nypay.utils.PopupWindowUtils;

import java.util.List;

/**
 * @ClassName: InsuranceFragment
 * @Description: 险种信息
 *
 */
public class InsuranceFragment extends BaseFragment implements CouponContract.View {

    @BindView(R.id.insurance_recycle)
    RecyclerView insurance_recycle;

    private InsuranceAdapter adapter;

    private View mRootView;
    /**
     * Card type from the arguments, sent with the coupon query and with the page start and end
     * reports.
     */
    private String mCardType;
    /**
     * Menu name from the arguments, shown as the page title.
     */
    private String mMenuName;
    //发券
    private CouponPresenter mPresenter;

    /**
     * Both values must be in the bundle before attach, since onAttach reads them and onCreateView
     * uses the menu name as the title.
     */
    public static InsuranceFragment getInstance(String cardType, String menuName) {
        InsuranceFragment insuranceFragment = new InsuranceFragment();
        Bundle bundle = new Bundle();
        bundle.putString("extra_obj", cardType);
        bundle.putString("extra_obj_two", menuName);
        insuranceFragment.setArguments(bundle);
        return insuranceFragment;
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
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reading the arguments here puts the card type in place before the query below and before
        // onCreateView needs the title.
        mCardType = getArguments().getString("extra_obj");
        mMenuName = getArguments().getString("extra_obj_two");
        mPresenter = DaggerCouponComponent.builder()
                .applicationComponent(getAppComponent())
                .couponPresenterModule(new CouponPresenterModule(this))
                .build()
                .getCouponPresenter();
        //请求数据 responseSuccess  code 39
        displayLoading(true);
        // Either responseSuccess or showError hides the loading indicator shown just above.
        mPresenter.queryCardCoupon(mCardType);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_insurance, container, false);
            ButterKnife.bind(this, mRootView);
            //设置protal顶部专用布局
            initBaseTitle(mRootView, R.drawable.bar_ic_back, mMenuName);
            initWhiteStatus(null);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // Starts with no data; responseSuccess supplies the list.
        adapter = new InsuranceAdapter(R.layout.ad_insurance, null);
        insurance_recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        insurance_recycle.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            CardCouponBean cardCouponBean = (CardCouponBean) adapter.getData().get(position);
            if (cardCouponBean != null) {
                CardWebTrack.webEvent(mContext, cardCouponBean.cardType, cardCouponBean.cardName, cardCouponBean.cardCode);
                String cardDetail = cardCouponBean.cardDetail;
                // Only details starting with http are opened through ACTION_VIEW, and the return
                // skips the dialog. Empty or other details fall through and are shown as plain
                // text in the dialog.
                if (!TextUtils.isEmpty(cardDetail) && cardDetail.startsWith("http")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(cardDetail));
                    startActivity(intent);
                    return;
                }
                View view1 = LayoutInflater.from(getBaseActivity()).inflate(R.layout.dialog_single_content, null);
                TextView tv_dialog_title = view1.findViewById(R.id.tv_dialog_title);
                //将标题中的字面 \n 替换为换行符
                tv_dialog_title.setText(cardCouponBean.cardName.replaceAll("\\\\n", "\\\n"));
                TextView tv_content = view1.findViewById(R.id.tv_content);
                tv_content.setText(cardDetail);
                PopupWindowUtils.showDialogCenter(getBaseActivity(), view1);
            }
        });
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        displayLoading(false);
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public void responseSuccess(int code, Object object) {
        displayLoading(false);
        // Other codes are ignored. A failed response, or a null or empty list, leaves the
        // adapter's current data unchanged.
        if (code == 39) {
            ApiResponse<List<CardCouponBean>> apiResponse = (ApiResponse<List<CardCouponBean>>) object;
            if (apiResponse.isSuccess()) {
                List<CardCouponBean> list = apiResponse.getT();
                if (list != null && list.size() > 0) {
                    adapter.setNewData(list);
                }
            }
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void setPageInfo(PageInfo pageInfo) {

    }

    @Override
    protected void pageStart(String... ids) {
        // The ids passed in are ignored, and the class name and card type are reported instead.
        super.pageStart(this.getClass().getCanonicalName(), mCardType);
    }

    @Override
    protected void pageEnd(String... ids) {
        super.pageEnd(this.getClass().getCanonicalName(), mCardType);
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
