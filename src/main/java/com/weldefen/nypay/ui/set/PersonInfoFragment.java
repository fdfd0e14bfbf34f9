/*
 * Shows the signed-in user's avatar, masked name, masked mobile number and real-name status, and
 * lets the user replace the avatar or open the real-name screens. Tapping the avatar opens a
 * bottom popup whose camera or gallery choice goes to PhotoUtils. The activity result is forwarded
 * back to PhotoUtils, and its callback compresses the chosen file with Luban and hands it to the
 * presenter for upload. The presenter reports back through responseSuccess, where request type 21
 * puts the returned image into the avatar view. Real-name status is read again from UserRepository
 * on every resume.
 */
package com.weldefen.nypay.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.RegexUtil;
import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.api.response.ApiResponse;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.utils.ImageLoadUtil;
import com.weldefen.nypay.utils.PhotoUtils;
import com.weldefen.nypay.utils.PopupWindowUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.shaohui.advancedluban.Luban;
import me.shaohui.advancedluban.OnCompressListener;

import timber.log.Timber;

/**
 * 个人信息
 */
public class PersonInfoFragment extends BaseFragment implements UserContract.View {

    /**
     * Cached root view: onCreateView inflates, binds and sets up events only while this is null,
     * so coming back to the fragment reuses the same views and listeners.
     */
    private View mRootView;

    /**
     * Built in onCreate with this fragment as its view, so its results arrive in showError and
     * responseSuccess.
     */
    UserPresenter presenter;
    /**
     * Created in initEvent; the popup buttons and onActivityResult both use it, so they depend on
     * onCreateView having run first.
     */
    private PhotoUtils photoUtils;

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.set_real_name)
    LinearLayout mRealNameLayout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.real_name_info)
    TextView real_name_info;

    public static PersonInfoFragment getInstance(int fromType) {
        PersonInfoFragment fragment = new PersonInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from_type", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = DaggerUserComponent.builder().applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build().getUserPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.set_fg_person_info, container, false);
            ButterKnife.bind(PersonInfoFragment.this, mRootView);
            //标准ToolBar
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_real_name_info);
            initWhiteStatus(null);
            initEvent();
        }
        return mRootView;
    }

    /**
     * Runs on every resume, so after returning from RealNameFragment the label and name show a
     * newly completed verification without rebuilding the view.
     */
    @Override
    public void onResume() {
        super.onResume();
        //是否已经实名了
        if (UserRepository.hasCertNo(mContext)) {
            real_name_info.setText(R.string.set_verified_sure);
            String name = UserRepository.getGlobalCustomer(getActivity()).getCustomerName();
            tv_name.setText(RegexUtil.hideSimpleUserName(name));
        } else {
            real_name_info.setText("去认证");
            tv_name.setText(R.string.set_no_certified);
        }
    }

    private void initEvent() {
        // The avatar is loaded only when the stored URL is not empty; otherwise the image from the
        // layout stays.
        if (!TextUtils.isEmpty(UserRepository.getGlobalCustomer(mContext).avatar)) {
            ImageLoadUtil.loadLowerImage(iv_head, R.drawable.ic_head_default, UserRepository.getGlobalCustomer(mContext).avatar);
        }

        tv_mobile.setText(RegexUtil.phoneNoHide(UserRepository.getMobile(getActivity())));

        // The callback receives the file PhotoUtils produced, and posting to the root view runs
        // the compression from the view's message queue.
        photoUtils = new PhotoUtils(this, true, file -> {
            try {
                mRootView.post(() -> {
                    // Compresses with gear 4 toward at most 99 KB, then uploads a one-element list
                    // holding the compressed file; the upload result comes back as request type
                    // 21.
                    Luban.compress(mContext, file)
                            .putGear(4)//压缩比
                            .setMaxSize(99)//单位KB
                            .launch(new OnCompressListener() {

                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onSuccess(File compressedFile) {
                                    file.deleteOnExit();
                                    Timber.e("file path = " + compressedFile.getAbsolutePath());
                                    Timber.e("file size = " + compressedFile.length());
                                    List<File> files = new ArrayList<File>();
                                    files.add(compressedFile);
                                    presenter.upLoadHead(files);
                                }

                                @Override
                                public void onError(Throwable e) {

                                }
                            });
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // Output width and height of 100 are set here, before the popup that starts a capture can
        // be opened.
        photoUtils.setOutputX(100);
        photoUtils.setOutputY(100);
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }

    @OnClick({R.id.iv_head, R.id.set_real_name})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_head://头像
                PopupWindowUtils.showPopWindowBottom(getActivity(), getHeadView());
                break;
            case R.id.set_real_name://实名认证

                // Both branches pass FROM_PERSON_INFO_FG, so the back icon in RealNameInfoFragment
                // pops straight back to this fragment, even when it is reached after verifying in
                // RealNameFragment.
                if (UserRepository.hasCertNo(mContext)) {//实名信息
                    pushFragment(RealNameInfoFragment.getInstance(RealNameInfoFragment.RealNameFromType.FROM_PERSON_INFO_FG));
                } else {//实名认证
                    pushFragment(RealNameFragment.getInstance(RealNameInfoFragment.RealNameFromType.FROM_PERSON_INFO_FG));
                }
                break;
        }
    }


    /**
     * Inflates the avatar popup; each button first dismisses the popup, then camera and gallery
     * start the matching PhotoUtils flow.
     */
    private View getHeadView() {
        View inflate = View.inflate(getActivity(), R.layout.pop_head_set, null);
        View photoCamera = inflate.findViewById(R.id.photo_camera);
        View photoSelect = inflate.findViewById(R.id.photo_select);
        View photoCancel = inflate.findViewById(R.id.photo_cancel);
        photoCamera.setOnClickListener(v -> {
            PopupWindowUtils.dismiss();
            photoUtils.startToCameraPhoto();
        });
        photoSelect.setOnClickListener(v -> {
            PopupWindowUtils.dismiss();
            //选择相册
            photoUtils.startToSelectPhoto();
        });
        photoCancel.setOnClickListener(v -> PopupWindowUtils.dismiss());
        return inflate;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets PhotoUtils handle the camera or gallery result and call the callback set
        // in initEvent.
        photoUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        // Only hides the loading indicator; this fragment shows no message for errors.
        displayLoading(false);
    }

    @Override
    public void responseSuccess(int requestType, Object response) {

        // 21: avatar upload result
        if (requestType == 21) {
            ApiResponse apiResponse = (ApiResponse) response;
            if (apiResponse.isSuccess()) {
                // On success the payload is read as the new image URL and shown at once. On
                // failure the server message is shown as a toast and the old avatar stays.
                String img = (String) apiResponse.getT();
                ImageLoadUtil.loadImage(iv_head, img);
            } else {
                ToastUtil.toastShort(mContext, apiResponse.getMsg());
            }
        }

    }


    @Override
    public boolean isInactive() {
        return false;
    }
}
