/*
 * Shows a bottom sheet that, once created, asks the presenter for invite share data and stores the
 * first returned item in shareInfo. Button clicks then read that stored item. The two WeChat
 * buttons build a web-link ShareParams and hand it to JShare, in some cases after Picasso fetches
 * a thumbnail. The copy button puts the URL on the clipboard. A progress dialog is shown before
 * the query and hidden when the presenter answers through responseSuccess or showError; until
 * then, sharing shows a toast and copying does nothing.
 */
package com.weldefen.nypay.ui.share;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jiguang.share.android.api.PlatActionListener;
import cn.jiguang.share.android.api.Platform;
import cn.jiguang.share.android.api.ShareParams;
import cn.jiguang.share.wechat.Wechat;
import cn.jiguang.share.wechat.WechatMoments;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.vo.InviteShareInfo;
import com.weldefen.nypay.NYApplication;
import com.weldefen.nypay.R;
import com.weldefen.nypay.contract.BaseInfoContract;
import com.weldefen.nypay.di.component.DaggerBaseInfoComponent;
import com.weldefen.nypay.di.module.BaseInfoPresenterModule;
import com.weldefen.nypay.framework.BaseActivity;
import com.weldefen.nypay.presenter.BaseInfoPresenter;
import com.weldefen.nypay.utils.NyProgressDialog;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 邀请分享底部弹窗：微信好友、微信朋友圈、复制链接
 */
public class CustomerShareFragment extends BottomSheetDialogFragment implements BaseInfoContract.View {
    /**
     * Activity captured in onCreate; it is used for toasts, the clipboard service and string
     * lookups.
     */
    private Context mContext;
    /**
     * Set only by a successful invite-share reply and null until then, which the click handlers
     * check.
     */
    private InviteShareInfo shareInfo;
    /**
     * Picasso holds targets weakly, so this field keeps the anonymous Target reachable until its
     * callback runs.
     */
    private Target shareTarget;
    private BaseInfoPresenter mPresenter;

    /**
     * 显示Fragment
     *
     * @param context 上下文
     */
    public static void show(Context context) {
        CustomerShareFragment customerShareFragment = new CustomerShareFragment();
        // The context must be a BaseActivity, or the cast throws ClassCastException; the class's
        // simple name serves as the fragment tag.
        FragmentManager supportFragmentManager = ((BaseActivity) context).getSupportFragmentManager();
        customerShareFragment.show(supportFragmentManager, CustomerShareFragment.class.getSimpleName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (mContext == null) {
            return;
        }
        NYApplication app = (NYApplication) mContext.getApplicationContext();
        // Built with this fragment as the contract view, so the presenter's replies come back to
        // responseSuccess and showError.
        mPresenter = DaggerBaseInfoComponent.builder()
                .applicationComponent(app.getApplicationComponent())
                .baseInfoPresenterModule(new BaseInfoPresenterModule(this))
                .build()
                .getBaseInfoPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_custom_share, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Forces the sheet fully open each time the dialog shows, instead of the behavior's
        // default collapsed height.
        getDialog().setOnShowListener(dialog -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });
        // The dialog stays up until responseSuccess or showError calls displayLoading(false).
        displayLoading(true);
        mPresenter.queryInviteShareInfo("01");
    }

    @OnClick({R.id.btn_share_wx_friend, R.id.btn_share_wx_comment, R.id.btn_share_copy_link, R.id.tv_share_cancel})
    void shareClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share_wx_friend:
            case R.id.btn_share_wx_comment:
                // Both WeChat buttons take one path; the id passed along picks friend chat or
                // Moments.
                wxShare(v.getId());
                break;
            case R.id.btn_share_copy_link:
                copyLink();
                break;
            case R.id.tv_share_cancel:
                dismiss();
                break;
            default:
                break;

        }
    }

    private void wxShare(int resId) {
        // Only the WeChat client is checked, also for Moments sharing; without it nothing is
        // shared.
        if (!JShareInterface.isClientValid(Wechat.Name)) {
            ToastUtil.toastShort(mContext, "设备不支持微信分享");
            return;
        }
        // Covers the query not having answered yet, having failed, or having returned an empty
        // list.
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.getShUrl())) {
            ToastUtil.toastShort(mContext, "数据异常，请稍后在试");
            return;
        }
        String wxShareName = Wechat.Name;
        if (resId == R.id.btn_share_wx_comment) {
            wxShareName = WechatMoments.Name;
        }

        ShareParams shareParams = new ShareParams();
        shareParams.setTitle(shareInfo.getShTitle());
        shareParams.setText(shareInfo.getShDesc());
        // 网页链接分享
        shareParams.setShareType(3);
        shareParams.setUrl(shareInfo.getShUrl());
        if (!TextUtils.isEmpty(shareInfo.getShImg())) {
            // With an image URL, sharing waits for the bitmap; the thumbnail is attached and the
            // share starts only in onBitmapLoaded.
            Picasso.get().load(shareInfo.getShImg()).into(shareTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    // wxShareName is reassigned above, so it is not effectively final and cannot
                    // be read inside this anonymous class; the same choice is rebuilt here from
                    // resId.
                    String shName = Wechat.Name;
                    if (resId == R.id.btn_share_wx_comment) {
                        shName = WechatMoments.Name;
                    }
                    shareParams.setImageData(bitmap);
                    wxShare(shName, shareParams);
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            });
        } else {
            wxShare(wxShareName, shareParams);
        }
    }

    private void wxShare(String wxShareName, ShareParams shareParams) {
        JShareInterface.share(wxShareName, shareParams, new PlatActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> map) {
            }

            @Override
            public void onError(Platform platform, int i, int i1, Throwable throwable) {
                ToastUtil.toastShort(mContext, "分享失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
            }
        });
        // The sheet closes right after the share is started, not when JShare reports a result;
        // only onError gives feedback, through the saved activity context.
        this.dismiss();
    }

    /**
     * 复制链接
     */
    private void copyLink() {
        // No-op before share data has loaded.
        if (shareInfo == null) {
            return;
        }
        ClipData copyLink = ClipData.newPlainText("", shareInfo.getShUrl());
        ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        // requireNonNull turns a missing clipboard service into a NullPointerException here rather
        // than at the later call.
        Objects.requireNonNull(clipboardManager).setPrimaryClip(copyLink);
        ToastUtil.toastLong(mContext, mContext.getString(R.string.share_message_copy_succ));
        dismiss();
    }

    @Override
    public void actionLogin() {

    }

    @Override
    public void responseSuccess(int what, Object data) {
        // Any reply code closes the loading dialog, including codes this sheet ignores.
        displayLoading(false);
        // The code 63 marks the reply to queryInviteShareInfo; only the first list item is used,
        // so an empty list leaves shareInfo unset.
        if (what == 63) {
            // Unchecked cast; the reply for code 63 is taken to carry a list of InviteShareInfo.
            ApiResponse<List<InviteShareInfo>> response = (ApiResponse<List<InviteShareInfo>>) data;
            if (response.isSuccess()) {
                if (!response.getT().isEmpty()) {
                    shareInfo = response.getT().get(0);
                }
            } else {
                ToastUtil.toastShort(getActivity(), response.getMsg());
            }
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error e) {
        displayLoading(false);
        // Shows the error's raw cause text; shareInfo stays null, so later clicks toast or return.
        ToastUtil.toastShort(getActivity(), e.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        return false;
    }

    /**
     * NyProgressDialog is shown with the host activity and dismissed without arguments.
     */
    protected void displayLoading(boolean bool) {
        if (bool) {
            NyProgressDialog.show(getActivity());
        } else {
            NyProgressDialog.dismiss();
        }
    }
}
