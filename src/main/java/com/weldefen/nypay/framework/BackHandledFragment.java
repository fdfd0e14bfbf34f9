/*
 * Fragment base that joins the back-key chain: its onBackPressed passes itself to
 * BackHandlerHelper.handleBackPress and returns that result.
 */
package com.weldefen.nypay.framework;

import com.weldefen.commons.core.backhandler.BackHandlerHelper;
import com.weldefen.commons.core.backhandler.FragmentBackHandler;

public abstract class BackHandledFragment extends RxFragment implements FragmentBackHandler {
    /**
     * 所有继承BackHandledFragment的子类都将在这个方法中实现物理Back键按下后的逻辑
     */
    @Override
    public boolean onBackPressed() {
        return BackHandlerHelper.handleBackPress(this);
    }
}
