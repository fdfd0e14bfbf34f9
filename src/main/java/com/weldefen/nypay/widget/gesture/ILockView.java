/*
 * Lets GestureLockLayout place a dot view and switch it among its idle, touched, matched and
 * unmatched looks.
 */
package com.weldefen.nypay.widget.gesture;

import android.view.View;

/**
 * 手势密码的一个圆点：四种显示状态
 */
public interface ILockView {

    View getView();

    void onNoFinger();

    void onFingerTouch();

    void onFingerUpMatched();

    void onFingerUpUnmatched();
}
