/*
 * Declares one method, newLockView, that supplies an ILockView.
 */
package com.weldefen.nypay.widget.gesture;

/**
 * 滑动解锁接口
 */

public interface LockViewFactory {
    ILockView newLockView();
}
