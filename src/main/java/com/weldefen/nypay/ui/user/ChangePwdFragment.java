/*
 * A screen that only shows a toolbar titled for changing the password, and pops itself when its
 * back icon is pressed.
 */
package com.weldefen.nypay.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.weldefen.nypay.R;
import com.weldefen.nypay.framework.BaseFragment;

public class ChangePwdFragment extends BaseFragment {

    private View rootView;

    public static ChangePwdFragment getInstance() {
        return new ChangePwdFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is cached, so the toolbar is set up once, even when the view is requested
        // again.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_change_pwd, null);
            ButterKnife.bind(this, rootView);
            setStandAloneToolbar(rootView, R.drawable.ic_vector_arrow_back_black);
            setStandaloneToolbarTitle(R.string.text_change_pwd);
        }
        return rootView;
    }

    @Override
    protected void onNavigationIconClicked() {
        popupTopFragment();
    }
}
