/*
 * Loads welfare order data for one screen through OrderRepository: a high-quality order list, a
 * paged and filtered transaction order list, and barrage entries for one order. The boolean passed
 * to displayWelFare tells the view which list arrived: true for the high-quality list, false for
 * the paged list. Unsuccessful responses are adapted into errors from the response itself, and
 * stream errors from the throwable. onUnSubscribe detaches the view.
 */
package com.weldefen.nypay.presenter;

import com.weldefen.model.api.Error;
import com.weldefen.model.api.RxSchedulerHepler;
import com.weldefen.model.data.OrderRepository;
import com.weldefen.model.data.UserRepository;
import com.weldefen.nypay.contract.MainWelfareContract;
import com.weldefen.nypay.framework.BasePresenter;

import javax.inject.Inject;

import timber.log.Timber;

public class MainWelfarePresenter extends BasePresenter<MainWelfareContract.View> implements MainWelfareContract.Presenter {

    private final UserRepository mRepository;
    private MainWelfareContract.View mView;
    private final OrderRepository mOrderRepository;

    @Inject
    public MainWelfarePresenter(MainWelfareContract.View view, UserRepository repository, OrderRepository orderRepository) {
        mRepository = repository;
        mView = attachView(view);
        mOrderRepository = orderRepository;
    }

    @Override
    public void onUnSubscribe() {
        detachView();
    }

    @Override
    public void queryHighQualityOrderList() {
        addRx(mOrderRepository.queryHighQualityOrderList()
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    // Logs the success flag of every response at warning level before it is
                    // branched on.
                    Timber.w("success: " + model.isSuccess());
                    if (model.isSuccess()) {
                        mView.displayWelFare(model.getT(), true);
                    } else {
                        mView.showError(Error.adapt(model));
                    }
                }, error -> {
                    mView.showError(Error.adapt(error));
                    Timber.e(error.getMessage());
                }));
    }

    @Override
    public void queryWelTransOrderList(int startFetchPage, int pageSize, String orderNo, String transState,String startTime,String endTime,String channel, String tradeType) {
        // All paging and filter arguments are forwarded to the repository unchanged and in the
        // same order.
        addRx(mOrderRepository.queryWelTransOrderList(startFetchPage, pageSize, orderNo, transState, startTime, endTime, channel, tradeType)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    if (model.isSuccess()) {
                        mView.displayWelFare(model.getT(), false);
                    } else {
                        mView.showError(Error.adapt(model));
                    }
                    // displayRefresh(true) is called on success, on an unsuccessful response and
                    // on a stream error, so the view's refresh state is updated whatever the
                    // outcome.
                    mView.displayRefresh(true);
                }, error -> {
                    mView.showError(Error.adapt(error));
                    mView.displayRefresh(true);
                }));
    }

    @Override
    public void queryBarrage(String orderNo) {
        // The first query argument is always null here; only orderNo is supplied.
        addRx(mOrderRepository.queryBarrage(null, orderNo)
                .compose(RxSchedulerHepler.io_main())
                .subscribe(model -> {
                    // Unsuccessful responses are ignored and stream errors are only logged, so the
                    // view gets no callback when barrage data is unavailable.
                    if (model.isSuccess()) {
                        mView.displayBarrage(model.getT());
                    }
                }, error -> {
                    error.printStackTrace();
                    Timber.e(error.getMessage());
                }));
    }

}
