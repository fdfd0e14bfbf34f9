/*
 * Holds the BaseActivity handed to its constructor in a private field; openFullScreenModel takes
 * no arguments and returns nothing.
 */
package com.weldefen.nypay.view;

import com.weldefen.nypay.framework.BaseActivity;

public class DisplayCutoutView {

    private BaseActivity mAc;

    public DisplayCutoutView(BaseActivity ac) {
        this.mAc = ac;
    }

    public void openFullScreenModel() {
    }

}
