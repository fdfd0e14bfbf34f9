/*
 * Attaches its view on construction and detaches it in onUnSubscribe. makeRealName has an empty
 * body, so calling it sends no request and produces no view callback.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.RealNameContract;
import com.weldefen.nypay.framework.BasePresenter;

import javax.inject.Inject;

public class RealNamePresenter extends BasePresenter<RealNameContract.View>
    implements RealNameContract.Presenter {

  private final UserRepository mRepository;
  private RealNameContract.View mView;

  @Inject
  public RealNamePresenter(RealNameContract.View view, UserRepository dataRepository) {
    this.mRepository = dataRepository;
    this.mView = attachView(view);
  }

  @Override
  public void onUnSubscribe() {
    detachView();
  }

  @Override
  public void makeRealName(String realName) {}
}
