/*
 * Shows a payment QR code for offline payment and polls for the transaction it produces. Each
 * onResume calls queryGoodsPayTypeList. When a nonempty list comes back in responseSuccess, the
 * entry at pos is selected and startRefreshQRcode starts a 3-second timer. That timer fetches a
 * new auth code every 60 seconds and checks the transaction status on every tick. Answers arrive
 * in responseSuccess keyed by request code: an auth code is drawn as a QR bitmap, and a
 * transaction with status "03" opens QRPayOfflineResultFragment. The pay-type picker,
 * pull-to-refresh and a successful list reload all restart the timer, and onDestroy cancels it.
 */
package com.weldefen.nypay.ui.pay;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.DeviceUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.ApiGenerator;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.OffLineOrderEntity;
import com.weldefen.model.vo.PayTypeBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.adapter.QRPayAdapter;
import com.weldefen.nypay.bean.WebInfo;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.ui.web.WebViewFragment;
import com.weldefen.nypay.utils.BitmapUtils;
import com.weldefen.nypay.utils.PopupWindowUtils;
import com.weldefen.nypay.utils.zxing.encoding.EncodingHandler;
import com.weldefen.nypay.widget.refresh.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class QRPayFragment extends BaseFragment implements BaseInfoContract.View {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.title_back)
    ImageView title_back;

    @BindView(R.id.title_center)
    TextView title_center;

    @BindView(R.id.title_right)
    TextView title_right;

    @BindView(R.id.iv_qr_pay)
    ImageView iv_qr_pay;

    @BindView(R.id.select_pay_style)
    View select_pay_style;

    @BindView(R.id.qr_pay_type)
    TextView qr_pay_type;

    /**
     * Stays null until the list answer arrives, and onClick returns early while it is null, so the
     * picker cannot open without data.
     */
    private List<PayTypeBean> list;

    private BaseInfoPresenter mPresenter;

    /**
     * Holds the chosen pay type. Every timer tick reads its account type, so it must be set before
     * startRefreshQRcode runs.
     */
    private PayTypeBean payTypeBean;

    /**
     * 再次使用当前页面，保持状态
     */
    private int pos = 0;

    /**
     * Cached root view. onCreateView inflates and binds only while this is null, so returning to
     * the fragment reuses the same views and selection instead of rebuilding them.
     */
    private View mRootView;

    public static BaseFragment getInstance() {
        return new QRPayFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 构建presenter
        mPresenter = DaggerBaseInfoComponent.builder().applicationComponent(getAppComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build().getBaseInfoPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        initWhiteStatus(null, R.color.yellow_primary, null);
        // This runs on every resume, so each return to the page reloads the pay-type list and, on
        // success, restarts the QR timer.
        mPresenter.queryGoodsPayTypeList("OFFLINEPAY", null, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unsubscribes the presenter and stops the timer, so no further tick sends requests after
        // the fragment is destroyed.
        mPresenter.onUnSubscribe();
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_qr_pay, container, false);
            ButterKnife.bind(this, mRootView);
            initTitleView();
            initView();
        }
        return mRootView;
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    private void initTitleView() {
        // initBaseTitle sets up the shared title bar, and the lines after it restyle the back
        // icon, the texts and the colors for the yellow page theme.
        initBaseTitle(mRootView, R.drawable.bar_ic_back_white, getString(R.string.qr_pay_title), getString(R.string.qr_pay_agreement_title));
        rl_title.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.yellow_primary));
        title_back.setImageResource(R.drawable.bar_ic_back_white);
        title_center.setText(getString(R.string.qr_pay_title));
        title_center.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_primary));
        title_right.setText(getString(R.string.qr_pay_agreement_title));
        title_right.setTextColor(ContextCompat.getColor(getActivity(), R.color.white_primary));

        title_back.setOnClickListener(view -> popupTopFragment());
        // The right-hand title pushes a WebViewFragment that loads ApiGenerator.H5_OFFLINE_PAY.
        title_right.setOnClickListener(view -> {
            WebInfo webInfo = new WebInfo();
            webInfo.url = ApiGenerator.H5_OFFLINE_PAY;
            pushFragment(WebViewFragment.newInstance(webInfo));
        });
    }

    private void initView() {
        refreshLayout.setRefreshHeader(new MaterialHeader(getBaseActivity()).setShowBezierWave(false));
        refreshLayout.setEnableLoadMore(false);
        // A pull restarts the timer, and its first tick runs at once and requests a new code. The
        // spinner stops when the code answer or an error arrives, through finishRefresh in
        // responseSuccess and in showError.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            startRefreshQRcode();
        });

    }

    @OnClick({R.id.select_pay_style})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_pay_style:
                if (list == null) return;
                View layout = getSelectPayView(list);
                PopupWindowUtils.showPopWindowBottom(getActivity(), layout);
                break;
        }
    }

    /**
     * Builds the content of the bottom popup: a close icon, a title and a single-choice list whose
     * adapter also receives the current payTypeBean.
     */
    public View getSelectPayView(final List<PayTypeBean> list) {
        View layout = View.inflate(getActivity(), R.layout.pop_qr_select_pay, null);
        View iv_dialog_back = layout.findViewById(R.id.iv_close);
        TextView tv_title = layout.findViewById(R.id.tv_title);
        RecyclerView lv = layout.findViewById(R.id.lv_pay_counter);

        iv_dialog_back.setOnClickListener(view -> {
            PopupWindowUtils.dismiss();
        });

        tv_title.setText(getString(R.string.pay_mode_title));

        QRPayAdapter adapter = new QRPayAdapter(R.layout.simple_list_item_single_choice_large, list, payTypeBean);
        lv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lv.setAdapter(adapter);
        // Picking an entry stores its index in pos, so a later list reload keeps the same choice.
        // It then updates the shown pay type and restarts the timer with the new account type.
        adapter.setListener((position, baseQuickAdapter) -> {
            pos = position;
            PopupWindowUtils.dismiss();
            payTypeBean = list.get(pos);
            qr_pay_type.setText(payTypeBean.getAcctName());
            startRefreshQRcode();
        });
        return layout;
    }


    @Override
    public void responseSuccess(int code, Object object) {
        ApiResponse response = (ApiResponse) object;
        switch (code) {
            case 41: // 支付方式列表
                if (response.isSuccess()) {
                    list = (List<PayTypeBean>) response.getT();
                    if (list != null && !list.isEmpty()) {
                        // If the stored index is past the end of a shorter new list, the first
                        // entry is used. An empty list is skipped.
                        payTypeBean = list.size() > pos ? list.get(pos) : list.get(0);
                        select_pay_style.setVisibility(View.VISIBLE);
                        qr_pay_type.setText(payTypeBean.getAcctName());
                        startRefreshQRcode();
                    }
                } else {
                    ToastUtil.toastShort(getActivity(), response.getMsg());
                }
                break;
            case 48: // 付款码
                // The spinner is stopped before the success check, so it also ends when the code
                // request fails.
                refreshLayout.finishRefresh();
                if (response.isSuccess()) {
                    Map resultMap = (Map) response.getT();
                    // If the map or its "AuthCode" entry is missing, the image stays invisible,
                    // because the timer hid it before sending the request.
                    if (resultMap != null && resultMap.get("AuthCode") != null) {
                        iv_qr_pay.setVisibility(View.VISIBLE);
                        // The auth-code string is encoded as a QR bitmap, together with the
                        // launcher icon converted to a bitmap. The image is made visible again
                        // just before the new bitmap is set.
                        Bitmap qrCodeBitmap = EncodingHandler.createQRCode(resultMap.get("AuthCode").toString(), BitmapUtils.resId2Bitmap(getActivity(), R.mipmap.ic_launcher));
                        iv_qr_pay.setImageBitmap(qrCodeBitmap);
                    }
                }
                break;
            case 59: // 线下交易状态
                if (response.isSuccess()) {
                    // A success with no body only shows the message, and no result page opens.
                    if (response.getT() == null) {
                        ToastUtil.toastShort(getActivity(), response.getMsg());
                        return;
                    }
                    OffLineOrderEntity transBean = (OffLineOrderEntity) response.getT();
                    // Only status "03" opens the result page with the transaction and the chosen
                    // pay type. Any other status shows the transaction's result message, and the
                    // timer keeps polling on its next tick.
                    if (transBean.getStatus().equals("03")) {
                        pushFragment(QRPayOfflineResultFragment.getInstance(transBean, payTypeBean));
                    } else {
                        ToastUtil.toastShort(getActivity(), transBean.getResMessage());
                    }
                }
                break;
        }
    }

    /**
     * Shared by startRefreshQRcode and onDestroy. At most one timer is kept, because each start
     * cancels the previous one first.
     */
    Timer refreshTimer;

    private void startRefreshQRcode() {
        // Cancelling first stops the picker, pull-to-refresh and list reload from stacking several
        // timers that would each send their own requests.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        refreshTimer = new Timer();
        refreshTimer.schedule(new TimerTask() {
            // Counts seconds and is local to each timer, so every restart begins at 0 and fetches
            // a fresh code on its first tick.
            int count = 0;

            @Override
            public void run() {
                // TimerTask runs on a background thread, so the work is posted to the UI thread,
                // where it changes views and calls the presenter.
                getActivity().runOnUiThread(() -> {
                    // 每60秒重新生成一次二维码
                    if (count % 60 == 0) {
                        // count grows by 3 per tick, so count % 60 == 0 holds at 0, 60 and 120,
                        // that is on the 1st, 21st and 41st tick: every 20 ticks of 3 s. The image
                        // stays hidden until the new code's answer shows it.
                        iv_qr_pay.setVisibility(View.INVISIBLE);
                        mPresenter.acqAuthCode(payTypeBean.getAccType(), DeviceUtil.getAndroidId(getActivity()));
                    }
                    // 3秒查询一次交易状态
                    mPresenter.acqOffLineTrans(payTypeBean.getAccType(), DeviceUtil.getAndroidId(getActivity()));
                    // The count rises only after the requests, so the very first tick, with count
                    // 0, fetches a code.
                    count += 3;
                });
            }
        }, 0, 3 * 1000);
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // An error only stops the refresh spinner. The timer keeps running and sends its requests
        // again on the next tick.
        refreshLayout.finishRefresh();
    }

    @Override
    public void actionLogin() {
    }
}
