/*
 * Creates a shipping address, or edits and deletes one, depending on whether an AddressVo.ListBean
 * was passed in the "extra_obj" argument. initView fills the form from that bean and parses its
 * area string into three CityBean entries in list. The city dialog replaces list with the user's
 * choice. sureShippingAddress validates the fields, rebuilds the area string from list and saves
 * it. Save and delete both set Constant.REFRESH_DELIVERY_ADDRESS and pop the fragment. The
 * Constant.mThemeBgColor and mThemeFontColor theme strings recolour the submit button and switch
 * when they are non-empty.
 */
package com.weldefen.nypay.ui.set;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.vo.AddressVo;
import com.weldefen.model.vo.CityBean;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.http.HttpConfigAppGw;
import com.weldefen.nypay.http.RxUtils;
import com.weldefen.nypay.utils.SelectPhoneBookUtils;
import com.weldefen.nypay.utils.ShowBtnTextWatcher;
import com.lai.library.ButtonStyle;
import com.timmy.tdialog.TDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能说明：添加收货地址
 */
public class AddShippingAddressFragment extends BaseFragment {
    @BindView(R.id.set_shipping_address_sure)
    ButtonStyle set_shipping_address_sure;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.et_detail_address)
    EditText et_detail_address;
    @BindView(R.id.switch_defalut_address)
    SwitchCompat switch_defalut_address;
    @BindView(R.id.iv_delete_address)
    ImageView iv_delete_address;
    @BindView(R.id.layout_check)
    LinearLayout layout_check;

    /**
     * Holds the province, city and district, in that order, and sureShippingAddress reads indexes
     * 0 to 2. It is filled by getShowAddress when editing and is replaced whole by the city
     * dialog's listener.
     */
    List<CityBean> list = new ArrayList<>();

    private View mRootView;
    /**
     * Stays true unless an address argument is present. It chooses the title, whether the city
     * dialog gets the current list, and whether the save call sends a null id.
     */
    private boolean isCreate = true;
    AddressVo.ListBean address;
    public static BaseFragment getInstance(AddressVo.ListBean objList) {
        AddShippingAddressFragment phoneCheckFragment = new AddShippingAddressFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_obj", objList);
        phoneCheckFragment.setArguments(bundle);
        return phoneCheckFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView runs only on the first inflation, so list is filled once and does not collect
        // duplicate entries when the view is shown again.
        if(mRootView == null) {
            mRootView = inflater.inflate(R.layout.fg_add_shipping_address,container,false);
            ButterKnife.bind(this, mRootView);
            initView();
        }
        return mRootView;
    }
    private void initView(){
        initWhiteStatus(null);
        // The theme strings are hex colours without the leading "#", which is added before each
        // use.
        if(!TextUtils.isEmpty(Constant.mThemeBgColor)){
            String color = "#" + Constant.mThemeBgColor;
            set_shipping_address_sure.setNormalColor(color);
            set_shipping_address_sure.setPressedColor(color);

            switch_defalut_address.setThumbTintList(new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{}
                    },
                    new int[]{
                            Color.parseColor("#" + Constant.mThemeBgColor),
                            ContextCompat.getColor(mContext,R.color.color_999)
                    }
            ));
            // Prefixing "40" turns a six-digit colour into an eight-digit ARGB one, with alpha
            // 0x40 = 64/255, about 25% opacity. For example "#40" + "FF0000" gives a faint red
            // track when checked.
            switch_defalut_address.setTrackTintList(new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{}
                    },
                    new int[]{
                            Color.parseColor("#40" + Constant.mThemeBgColor),
                            ContextCompat.getColor(mContext,R.color.color_999_40)
                    }
            ));
        }
        if(!TextUtils.isEmpty(Constant.mThemeFontColor)){
            String color = "#" + Constant.mThemeFontColor;
            set_shipping_address_sure.setTextColor(Color.parseColor(color));
        }
        iv_delete_address.setVisibility(View.GONE);
        // The submit button is wired to the four inputs, and the city TextView is among them, so a
        // chosen region counts as input.
        ShowBtnTextWatcher.getInstance().initInputEvent(set_shipping_address_sure,new TextView[]{
                et_name,et_mobile,tv_city,et_detail_address
        });
        // Edit mode: show the delete icon, keep the bean for its id, and prefill every field from
        // it.
        if(getArguments()!=null && getArguments().getSerializable("extra_obj")!=null){
            iv_delete_address.setVisibility(View.VISIBLE);
            isCreate = false;
            address = (AddressVo.ListBean) getArguments().getSerializable("extra_obj");
            et_name.setText(address.getName());
            et_mobile.setText(address.getPhone());
            tv_city.setText(getShowAddress(address));
            et_detail_address.setText(address.getAddr());
            boolean def_addr = address.getDef_addr()!=null && address.getDef_addr().equals("1");//默认地址0-否，1-是
            switch_defalut_address.setChecked(def_addr);
            // The default-address switch row is hidden when the address is already the default, so
            // it cannot be switched off here.
            if(address.getDef_addr()!=null && address.getDef_addr().equals("1")) layout_check.setVisibility(View.GONE);
        }
        if(isCreate){
            initBaseTitle(mRootView,R.drawable.bar_ic_back,getString(R.string.set_title_add_address));
        }else{
            initBaseTitle(mRootView,R.drawable.bar_ic_back,getString(R.string.set_title_modify_address));
        }
    }

    @OnClick({R.id.select_mobile_book, R.id.select_city, R.id.set_shipping_address_sure,R.id.iv_delete_address})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_mobile_book://选择手机通讯录
                SelectPhoneBookUtils.getInstance().selectPhoneBook(AddShippingAddressFragment.this, Constant.ADDRESS_BOOK);
                break;
            case R.id.select_city://选择省市
                // When creating, the dialog gets null; when editing, it gets the current three
                // entries. The listener replaces list and shows the names of entries 0, 1 and 2
                // separated by spaces.
                SelectAddressDialogFragment.showAllowingStateLoss(getChildFragmentManager(), isCreate?null:new SelectAddressDialogFragment.ObjList(list));
                SelectAddressDialogFragment.setListener(list -> {
                    this.list = list;
                    tv_city.setText(list.get(0).getName() + " " + list.get(1).getName() + " " + list.get(2).getName());
                });
                break;
            case R.id.set_shipping_address_sure://确定
                sureShippingAddress();
                break;
            case R.id.iv_delete_address://删除地址
                showDialog();
                break;
        }
    }

    /**
     * 记录省市区代码，并返回省市区显示文本
     */
    private String getShowAddress(AddressVo.ListBean bean) {
        // The area format is "codes:names" with three "/"-separated parts on each side. For
        // example "a/b/c:X/Y/Z" gives codes a, b and c, paired with the bean's province, city and
        // district names under levels "01" to "03". Fewer than three codes makes str3[1] or
        // str3[2] throw.
        String str[] = bean.getArea().split(":");
        String str2 = str[0];

        String str3[] = str2.split("/");
        list.add(new CityBean(bean.province,str3[0],"01"));
        list.add(new CityBean(bean.city,str3[1],"02"));
        list.add(new CityBean(bean.district,str3[2],"03"));
        StringBuffer sb = new StringBuffer();
        if (!TextUtils.isEmpty(bean.province)) {
            sb.append(bean.province);
        }
        if (!TextUtils.isEmpty(bean.city)) {
            sb.append(" " + bean.city);
        }
        if (!TextUtils.isEmpty(bean.district)) {
            sb.append(" " + bean.district);
        }
        return sb.toString();
    }

    /**删除地址*/
    private void showDialog() {
        // The confirmation dialog cannot be closed by an outside tap. The key listener consumes
        // the back key, so only the two buttons act.
        new TDialog.Builder(getChildFragmentManager())
                .setLayoutRes(R.layout.dialog_stand)
                .setScreenWidthAspect(getBaseActivity(),0.9f)
                .setDimAmount(0.3f)
                .setOnBindViewListener(viewHolder -> {
                    viewHolder.setText(R.id.btn_confirm,getString(R.string.cancel));
                    viewHolder.setText(R.id.btn_cancel,getString(R.string.sure));
                    viewHolder.setText(R.id.title,getString(R.string.set_msg_delete_address));
                    viewHolder.setVisible(R.id.tv_content,false);
                })
                .addOnClickListener(R.id.btn_confirm, R.id.btn_cancel)
                .setCancelableOutside(false)
                .setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK)
                .setOnViewClickListener((viewHolder, view, tDialog) -> {
                    switch (view.getId()) {
                        case R.id.btn_confirm:
                            tDialog.dismiss();
                            break;
                        // btn_cancel carries the "sure" label and runs the delete request for the
                        // stored address id. btn_confirm carries the "cancel" label and only
                        // dismisses.
                        case R.id.btn_cancel:
                            HttpConfigAppGw.INSTANCE.getApiService().receiverAddsDel(address.getAddrId())
                                    .compose(RxUtils.INSTANCE.main())
                                    .subscribe(new RxUtils.ObserverFragment<Object>(AddShippingAddressFragment.this,true) {
                                        @Override
                                        public void onSuccess(Object o) {
                                            Constant.REFRESH_DELIVERY_ADDRESS = true;
                                            popupTopFragment();
                                        }
                                    });
                            break;
                    }
                }).create().show();

    }

    /**
     * 确定提交
     */
    private void sureShippingAddress() {
        String name = et_name.getText().toString().trim();
        String mobile = et_mobile.getText().toString().trim();
        String addr = tv_city.getText().toString();
        String detail_addr = et_detail_address.getText().toString().trim();

        // The checks run in order and stop at the first failure with a toast: name, mobile
        // present, mobile format, region, detail address.
        if(TextUtils.isEmpty(name)){
            ToastUtil.toastShort(getActivity(),getString(R.string.set_msg_shipping_name));
            return;
        }
        if(TextUtils.isEmpty(mobile)){
            ToastUtil.toastShort(getActivity(),getString(R.string.set_msg_shipping_mobile));
            return;
        }
        if(!RegexUtil.checkMobile(mobile)){
            ToastUtil.toastShort(getActivity(),getString(R.string.set_msg_shipping_sure_mobile));
            return;
        }
        if(TextUtils.isEmpty(addr)){
            ToastUtil.toastShort(getActivity(),getString(R.string.set_msg_shipping_address));
            return;
        }
        if(TextUtils.isEmpty(detail_addr)){
            ToastUtil.toastShort(getActivity(),getString(R.string.set_msg_shipping_address_detail));
            return;
        }


        // Rebuilds the same "codes:names" format that getShowAddress parses, e.g. codes a, b, c
        // and names X, Y, Z give "a/b/c:X/Y/Z". It relies on list holding at least three entries.
        String area = list.get(0).getCode() + "/"
                + list.get(1).getCode() + "/"
                + list.get(2).getCode() + ":"
                + list.get(0).getName() + "/"
                + list.get(1).getName() + "/"
                + list.get(2).getName();

        // A null address id means create; otherwise the existing id is updated. The default flag
        // comes straight from the switch.
        HttpConfigAppGw.INSTANCE.getApiService().receiverAddsSave(isCreate?null:address.getAddrId(), mobile, name, area, detail_addr, switch_defalut_address.isChecked())
                .compose(RxUtils.INSTANCE.main())
                .subscribe(new RxUtils.ObserverFragment<Object>(this,true) {
                    @Override
                    public void onSuccess(Object o) {
                        Constant.REFRESH_DELIVERY_ADDRESS = true;
                        popupTopFragment();
                    }
                });

    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the contact picker started with Constant.ADDRESS_BOOK is
        // handled, and the returned number replaces the mobile field.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == Constant.ADDRESS_BOOK) {
                String mobile = SelectPhoneBookUtils.getInstance().onActivityResult(AddShippingAddressFragment.this, requestCode, resultCode, data);
                et_mobile.setText(mobile);
            }
        }
    }
}
