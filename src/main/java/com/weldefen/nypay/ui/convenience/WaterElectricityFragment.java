/*
 * Lets the user choose a water, electricity or gas payment unit and enter an account number, typed
 * or scanned from a QR code, then opens WaterElectricityPayFragment with that unit and text. The
 * list of units arrives as a List over RxBus. Its pay mode ids decide whether the text field is
 * enabled, whether the QR icon is shown, and which hint appears. payUnitBean is picked from that
 * list when the field gains focus (IS_DOOR mode) or after a scan (IS_QR mode), so the unit sent on
 * "next" depends on the user's last action. The static flag Constant.REFRESH_WATER, checked in
 * onResume, clears all of this state.
 */
package com.weldefen.nypay.ui.convenience;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.vo.PayUnitBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.framework.RxBus;
import com.weldefen.nypay.utils.EditTextUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;
import com.weldefen.nypay.utils.zxing.activity.CaptureActivity;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class WaterElectricityFragment extends BaseFragment {

    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.et_door)
    EditText et_door;
    @BindView(R.id.iv_qr)
    ImageView iv_qr;
    @BindView(R.id.iv_water_title)
    ImageView iv_water_title;
    @BindView(R.id.tv_water_title)
    TextView tv_water_title;
    private View mRootView;
    /**
     * One of "WATERFEE", "ELECTFEE" or "GASFEE" in the switches below; any other value keeps the
     * default water title and gives a null page tag.
     */
    private String fromType;
    //水电气缴费是否支持门号
    private final String IS_DOOR = "v2620";
    /**
     * Pay mode id marking a unit that accepts a scanned QR code; it is compared with getPayModeId
     * in the same way as IS_DOOR.
     */
    private final String IS_QR = "v2580";
    private PayUnitBean payUnitBean;//水电煤缴费机构
    /**
     * Units from the most recent RxBus event; null until one arrives and reset to null on refresh.
     */
    private List<PayUnitBean> list;
    /**
     * Kept so that onDestroy can dispose the bus subscription.
     */
    Disposable subscribe;


    /**
     * fromType is stored in the arguments so it survives recreation; onCreate and initView both
     * read it from there.
     */
    public static BaseFragment getInstance(String fromType) {
        WaterElectricityFragment waterElectricityFragment = new WaterElectricityFragment();
        Bundle args = new Bundle();
        args.putString("extra_from_type", fromType);
        waterElectricityFragment.setArguments(args);
        return waterElectricityFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromType = getArguments().getString("extra_from_type");
    }

    @Override
    public void onResume() {
        super.onResume();
        //如果是刷新界面,重置数据
        if (Constant.REFRESH_WATER) {
            // On refresh the units and selection are cleared, the field is disabled, the QR icon
            // is hidden and the texts are emptied; the flag is then reset so this happens once per
            // request.
            list = null;
            payUnitBean = null;
            EditTextUtils.editTextEnable(et_door, false);
            iv_qr.setVisibility(View.GONE);
            tv_unit.setText(null);
            et_door.setText(null);
            Constant.REFRESH_WATER = false;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so coming back from a pushed fragment keeps the entered
        // state and does not bind views or subscribe to RxBus a second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_water_electricity, container, false);
            ButterKnife.bind(this, mRootView);
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.water_title);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // Links btn_next to the contents of tv_unit and et_door through ShowBtnTextWatcher.
        ShowBtnTextWatcher.getInstance().initInputEvent(btn_next, tv_unit, et_door);
        String fromType = getArguments().getString("extra_from_type");
        // Only the title, icon and label change here; an unmatched type keeps the water title set
        // in onCreateView.
        switch (fromType) {
            case "WATERFEE":
                setStandaloneToolbarTitle(R.string.water_title);
                iv_water_title.setImageResource(R.drawable.icon_water);
                tv_water_title.setText(R.string.water_rate);
                break;
            case "ELECTFEE":
                setStandaloneToolbarTitle(R.string.electricity_title);
                iv_water_title.setImageResource(R.drawable.icon_electricity);
                tv_water_title.setText(R.string.electricity_rate);
                break;
            case "GASFEE":
                setStandaloneToolbarTitle(R.string.coal_title);
                iv_water_title.setImageResource(R.drawable.icon_coal);
                tv_water_title.setText(R.string.coal_rate);
                break;
        }
        // Input stays disabled and the QR icon hidden until a unit list arrives.
        EditTextUtils.editTextEnable(et_door, false);
        iv_qr.setVisibility(View.GONE);
        // Focusing the field selects the IS_DOOR unit; if the list has none, payUnitBean becomes
        // null.
        et_door.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                payUnitBean = getPayUnitBean(IS_DOOR);
            }
        });

        // Any List posted on the bus reaches this subscriber; it acts only when the first element
        // is a PayUnitBean.
        subscribe = RxBus.getInstance().toObserverable(List.class).subscribe(list -> {
            if (list.get(0) instanceof PayUnitBean) {
                this.list = list;
                EditTextUtils.editTextEnable(et_door, false);
                iv_qr.setVisibility(View.GONE);
                boolean isDoor = false;
                boolean isQR = false;
                // Each entry overwrites tv_unit, so the last unit's name is shown, while the flags
                // accumulate. Example: unit A with IS_DOOR and unit B with IS_QR give an enabled
                // field, a visible QR icon and the please_door_or_QR hint.
                for (int i = 0; i < list.size(); i++) {
                    PayUnitBean unitBean = (PayUnitBean) list.get(i);
                    tv_unit.setText(unitBean.getPayUnitName());
                    String payModeId = unitBean.getPayModeId();
                    if (payModeId != null && payModeId.equals(IS_DOOR)) {
                        EditTextUtils.editTextEnable(et_door, true);
                        isDoor = true;
                    } else if (payModeId != null && payModeId.equals(IS_QR)) {
                        iv_qr.setVisibility(View.VISIBLE);
                        isQR = true;
                    }
                }
                // If neither mode is present, the previous hint stays.
                if (isDoor && isQR) {
                    et_door.setHint(getString(R.string.please_door_or_QR));
                } else if (isDoor) {
                    et_door.setHint(getString(R.string.please_door));
                } else if (isQR) {
                    et_door.setHint(getString(R.string.please_qr));
                }
            }
        });
    }

    //按缴费方式查找对应的缴费机构
    private PayUnitBean getPayUnitBean(String payModel) {
        // Returns the first unit whose pay mode id equals payModel, or null if none matches; it
        // reads list, which is set by the bus subscriber.
        for (int i = 0; i < list.size(); i++) {
            PayUnitBean unitBean = list.get(i);
            String payModeId = unitBean.getPayModeId();
            if (payModeId != null && payModeId.equals(payModel)) {
                return unitBean;
            }
        }
        return null;
    }

    @OnClick({R.id.select_unit, R.id.btn_next, R.id.iv_qr})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // payUnitBean is whatever the last focus or scan selected, and it is null if
                // neither has happened.
                String door = et_door.getText().toString();
                pushFragment(WaterElectricityPayFragment.getInstance(fromType, payUnitBean, door));
                break;
            case R.id.select_unit:
                pushFragment(SelectWaterCityFragment.getInstance(fromType));
                break;
            case R.id.iv_qr:
                startQR();
                break;
            default:
                break;
        }
    }


    /**
     * Asks for the camera permission with request code 1. Only a grant opens CaptureActivity for
     * REQUEST_QR, whose result onActivityResult handles; a denial or a rationale shows a toast.
     */
    private void startQR() {
        Permissions4M.get(getActivity())
                .requestForce(true)
                .requestPermissions(Manifest.permission.CAMERA)
                .requestCodes(1)
                .requestListener(new ListenerWrapper.PermissionRequestListener() {
                    @Override
                    public void permissionGranted(int requestCode) {
                        Intent intent1 = new Intent(getActivity(), CaptureActivity.class);
                        startActivityForResult(intent1, Constant.REQUEST_QR);
                    }

                    @Override
                    public void permissionDenied(int requestCode) {
                        ToastUtil.toastShort(getActivity(), getString(R.string.get_permission_denied));
                    }

                    @Override
                    public void permissionRationale(int requestCode) {
                        ToastUtil.toastShort(getActivity(), getString(R.string.please_open_permission));
                    }
                })
                .request();
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed scans leave the field and the selection unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Constant.REQUEST_QR:
                    // A scan switches the selection to the IS_QR unit and then writes the
                    // "qr_scan_result" extra into the field.
                    payUnitBean = getPayUnitBean(IS_QR);
                    String s = data.getExtras().getString("qr_scan_result");
                    et_door.setText(s);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops bus events from touching views after the fragment is destroyed.
        if (subscribe != null && !subscribe.isDisposed()) {
            subscribe.dispose();
        }
    }

    @Override
    protected void pageStart(String... pageName) {
        // Ignores the passed names and reports the class name plus the fee-type tag instead.
        super.pageStart(getClass().getCanonicalName(), getPageTag());
    }

    @Override
    protected void pageEnd(String... pageName) {
        super.pageEnd(getClass().getCanonicalName(), getPageTag());
    }

    /**
     * Maps fromType to a page tag; other values give null.
     */
    private String getPageTag() {
        String pageTag = null;
        switch (fromType) {
            case "WATERFEE":
                pageTag = "waterFee";
                break;
            case "ELECTFEE":
                pageTag = "electFee";
                break;
            case "GASFEE":
                pageTag = "gasFee";
                break;
        }
        return pageTag;
    }
}
