/*
 * Shows the verified user's masked name and masked ID card number, and picks where the back icon
 * goes from the from-type passed to getInstance. initEvent reads the from-type once, when the
 * first view is built. onNavigationIconClicked switches on it to pop to a given fragment, to the
 * first fragment, or back two fragments.
 */
package com.weldefen.nypay.ui.set;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.weldefen.commons.util.RegexUtil;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

//实名信息
public class RealNameInfoFragment extends BaseFragment {

    private View mRootView;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_cardNo)
    TextView tv_cardNo;

    /**
     * Holds -1 until initEvent reads the argument. A value that matches no constant, including the
     * 0 Bundle.getInt returns for a missing key, makes the back icon do nothing.
     */
    private int type = -1;

    public static RealNameInfoFragment getInstance(int fromType) {
        RealNameInfoFragment fragment = new RealNameInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extra_from_type", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (null == mRootView) {
            mRootView = inflater.inflate(R.layout.set_fg_real_name_info, container, false);
            ButterKnife.bind(RealNameInfoFragment.this, mRootView);
            //标准ToolBar
            setStandAloneToolbar(mRootView, R.drawable.bar_ic_back);
            setStandaloneToolbarTitle(R.string.set_title_real_name_card);
            initEvent();
        }
        return mRootView;
    }

    private void initEvent() {
        type = getArguments().getInt("extra_from_type");
        String name = UserRepository.getGlobalCustomer(getActivity()).getCustomerName();
        String cardNo = UserRepository.getCertNo(getActivity());
        // Empty values leave the default text from the layout in place instead of a masked empty
        // string.
        if (!TextUtils.isEmpty(name)) {
            tv_name.setText(RegexUtil.hideSimpleUserName(name));
        }
        if (!TextUtils.isEmpty(cardNo)) {
            tv_cardNo.setText(RegexUtil.idCardNoHide(cardNo));
        }
    }


    @Override
    protected void onNavigationIconClicked() {
        switch (type) {
            case RealNameFromType.FROM_PERSON_INFO_FG:
                popup2Fragment(PersonInfoFragment.class);
                break;
            case RealNameFromType.FROM_SET_FG:
                popup2Fragment(SetFragment.class);
                break;
            case RealNameFromType.FROM_MINE_FG:
                popBackToFirstFragment();
                break;
            // Pops a fixed count of two fragments instead of naming a target class.
            case RealNameFromType.FROM_TWO:
                popBackCountFragment(2);
                break;

        }
    }

    /**
     * Source-retained annotation that holds the int constants for the from-type. Its fields are
     * implicitly static and final, so they can serve as case labels in the switch above.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.FIELD, ElementType.PARAMETER, ElementType.METHOD, ElementType.LOCAL_VARIABLE})
    public @interface RealNameFromType {
        int FROM_PERSON_INFO_FG = 1;
        int FROM_SET_FG = 2;
        int FROM_MINE_FG = 3;
        int FROM_TWO = 4;

        int type() default -1;
    }
}
