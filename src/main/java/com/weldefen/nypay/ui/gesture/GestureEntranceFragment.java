/*
 * Shows the gesture-password entry screen: a switch for whether a pattern is set and a row for
 * changing it. onResume rereads the stored gesture state from UserRepository each time the screen
 * returns, so both controls reflect whatever GestureSetActivity did. Tapping either control opens
 * GestureSetActivity, and only the switch passes an action code. Of the presenter results, only
 * the disable code is handled.
 */
package com.weldefen.nypay.ui.gesture;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldefen.commons.util.ToastUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.config.Constant;
import com.weldefen.nypay.contract.UserContract;
import com.weldefen.nypay.di.component.DaggerUserComponent;
import com.weldefen.nypay.di.module.UserPresenterModule;
import com.weldefen.nypay.framework.BaseFragment;
import com.weldefen.nypay.presenter.UserPresenter;
import com.weldefen.nypay.ui.Navigation;

public class GestureEntranceFragment extends BaseFragment implements UserContract.View {

    @BindView(R.id.switch_gesture)
    SwitchCompat mGestureSwitch;

    @BindView(R.id.tv_gesture_up)
    TextView mGestureLayoutText;

    private View mRootView;
    UserPresenter mPresenter;


    public static GestureEntranceFragment getInstance() {
        GestureEntranceFragment view = new GestureEntranceFragment();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = DaggerUserComponent.builder()
                .applicationComponent(getAppComponent())
                .userPresenterModule(new UserPresenterModule(this))
                .build()
                .getUserPresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is reused on later calls, so binding, toolbar setup and theming happen
        // only once.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.gesture_fragment_main, container, false);
            ButterKnife.bind(this, mRootView);
            //titlebar
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_gesture_pwd_add);
            initView();
        }
        return mRootView;
    }

    private void initView() {
        // Tinting applies only when a theme colour is configured, given as hex digits without '#';
        // otherwise the switch keeps its default look. The checked state is listed first in each
        // list because the empty state set matches every state.
        if (!TextUtils.isEmpty(Constant.mThemeBgColor)) {
            mGestureSwitch.setThumbTintList(new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{},
                    }, new int[]{Color.parseColor("#" + Constant.mThemeBgColor), ContextCompat.getColor(mContext, R.color.color_999)}
            ));
            // The track uses the same colour with 40 prepended as the alpha byte. For example,
            // theme 1A2B3C gives #401A2B3C, about a quarter opacity.
            mGestureSwitch.setTrackTintList(new ColorStateList(
                    new int[][]{
                            new int[]{android.R.attr.state_checked},
                            new int[]{},
                    }, new int[]{Color.parseColor("#40" + Constant.mThemeBgColor), ContextCompat.getColor(mContext, R.color.color_999_40)}
            ));
        }
        initWhiteStatus(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        //是否开启手势密码
        if (UserRepository.hasGesturePwd(getBaseActivity())) {
            // The row text depends on the stored state: change when a pattern exists, set when
            // there is none.
            mGestureLayoutText.setText(R.string.gesture_pwd_up);
        } else {
            mGestureLayoutText.setText(R.string.user_gesture_title_set);
        }
        mGestureSwitch.setChecked(UserRepository.hasGesturePwd(getBaseActivity()));
        // The change row is visible only while the switch shows a stored pattern.
        mGestureLayoutText.setVisibility(mGestureSwitch.isChecked() ? View.VISIBLE : View.GONE);//是否显示设置按钮
    }

    @OnClick({R.id.switch_gesture, R.id.tv_gesture_up})
    void gestureClick(View view) {
        switch (view.getId()) {
            case R.id.switch_gesture://开启/关闭手势密码
                Bundle bundle = new Bundle();
                // The switch has already toggled when the click arrives, so checked means turning
                // gestures on (GESTURE_SET) and unchecked means turning them off (GESTURE_CLOSE).
                // If the user backs out, onResume resets the switch from the stored state.
                if (mGestureSwitch.isChecked()) {
                    bundle.putInt("extra_gesture_action", GestureConfigFragment.GestureAction.GESTURE_SET);
                } else {
                    bundle.putInt("extra_gesture_action", GestureConfigFragment.GestureAction.GESTURE_CLOSE);
                }
                Navigation.intentCommonAct(getBaseActivity(), GestureSetActivity.class, bundle);
                break;
            case R.id.tv_gesture_up://修改手势密码
                // The change row opens the same activity with no extras.
                Navigation.intentCommonAct(getBaseActivity(), GestureSetActivity.class, null);
                break;
        }
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }


    @Override
    public void responseSuccess(int requestCode, Object response) {
        switch (requestCode) {
            case 9://禁用手势密码
                // Code 9 only hides the change row; the response value is not examined.
                mGestureLayoutText.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void showError(com.weldefen.model.api.Error error) {
        ToastUtil.toastShort(getActivity(), error.mRawErrorCause);
    }

    @Override
    public boolean isInactive() {
        return false;
    }
}
